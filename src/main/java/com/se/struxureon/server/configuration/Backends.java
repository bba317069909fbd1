package com.se.struxureon.server.configuration;

import android.content.Context;

import com.se.struxureon.settings.ChooseEnvironmentSettings;
import com.se.struxureon.settings.DeviceSettings;

/**
 * The fixed environments and the one selected in ChooseEnvironmentActivity.
 */
public class Backends {
    // The real hosts of Dev, Staging and Prod are not known here: these are placeholders on
    // example domains. Partner login uses its own sign-in tenant.
    public static final StaticBackendContainer dev = new StaticBackendContainer(BackendType.Dev,
            "https://dev.example/", "https://dev.example/", "guardian.dev.example",
            "https://login.dev.example/", "dev-client-id");
    public static final StaticBackendContainer staging = new StaticBackendContainer(BackendType.Staging,
            "https://staging.example/", "https://staging.example/", "guardian.staging.example",
            "https://login.staging.example/", "staging-client-id");
    public static final StaticBackendContainer prod = new StaticBackendContainer(BackendType.Prod,
            "https://prod.example/", "https://prod.example/", "guardian.prod.example",
            "https://login.prod.example/", "prod-client-id");
    private static final StaticBackendContainer devPartner = new StaticBackendContainer(BackendType.Dev,
            dev.getBaseUrl(), dev.getHostUrl(), dev.getGuardianDomain(),
            "https://partner-login.dev.example/", "dev-partner-client-id");
    private static final StaticBackendContainer stagingPartner = new StaticBackendContainer(BackendType.Staging,
            staging.getBaseUrl(), staging.getHostUrl(), staging.getGuardianDomain(),
            "https://partner-login.staging.example/", "staging-partner-client-id");
    private static final StaticBackendContainer prodPartner = new StaticBackendContainer(BackendType.Prod,
            prod.getBaseUrl(), prod.getHostUrl(), prod.getGuardianDomain(),
            "https://partner-login.prod.example/", "prod-partner-client-id");

    /**
     * The selected environment. DeviceSettings sets it when a choice is saved; until then it is
     * read from DeviceSettings on first use.
     */
    public static ChooseEnvironmentSettings chooseEnvironmentSettings;

    public static StaticBackendContainer getSelectedStaticEnvironment(Context context) {
        return getSelectedStaticEnvironment(context, false);
    }

    /**
     * IpAddress and SmallCloud take their sign-in settings from the saved authentication
     * configuration, the same for partner and customer login.
     */
    public static StaticBackendContainer getSelectedStaticEnvironment(Context context, boolean isPartnerLogin) {
        if (chooseEnvironmentSettings == null) {
            chooseEnvironmentSettings = DeviceSettings.getInstance(context).getChooseEnvironmentSettings();
        }
        ChooseEnvironmentSettings settings = chooseEnvironmentSettings;
        switch (settings.getType()) {
            case Staging:
                return isPartnerLogin ? stagingPartner : staging;
            case Prod:
                return isPartnerLogin ? prodPartner : prod;
            case IpAddress:
                return fromSettings(settings, "http://" + settings.getIpAddress() + "/");
            case SmallCloud:
                return fromSettings(settings, "https://" + settings.getSmallCloudName() + ".sc.cloud.example/");
            default:
                return isPartnerLogin ? devPartner : dev;
        }
    }

    private static StaticBackendContainer fromSettings(ChooseEnvironmentSettings settings, String url) {
        return new StaticBackendContainer(settings.getType(), url, url, settings.getAuth0GuardianDomain(),
                settings.getAuth0Domain(), settings.getAuth0ClientId());
    }

    /**
     * A push is shown only when its source names the selected environment's type.
     */
    public static boolean acceptPushSource(String pushSource, Context context) {
        return getSelectedStaticEnvironment(context).getType().name().equalsIgnoreCase(pushSource);
    }
}
