/*
 * Opens the manage web app at a deep-link target chosen by a redirect type, and passes the stored
 * user token in the link. The three public methods differ only in the type and optional asset id
 * they pass to redirectToManageApp. That method reads the selected backend's host URL and the
 * device's saved credentials, builds the link and hands it to IntentHelper. Without saved
 * credentials, no link opens and a short message shows instead.
 */
package com.se.struxureon.views.manage;

import android.app.Activity;
import android.widget.Toast;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.IntentHelper;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.server.configuration.StaticBackendContainer;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.baseclasses.VisibilityManager;

public class ManageAppRedirect {
    public static void startActivityOrContiuneIfAccepted(Activity activity, String clickedAssetId) {
        redirectToManageApp(activity, clickedAssetId, RedirectType.UPGRADE_TO_PREMIUM);
    }

    public static void manageHierarchy(Activity activity) {
        redirectToManageApp(activity, null, RedirectType.MANAGE_HIERARCHY);
    }

    public static void upgradeGateway(Activity activity) {
        redirectToManageApp(activity, null, RedirectType.UPGRADE_GATEWAY);
    }

    private static void redirectToManageApp(Activity activity, String clickedAssetId, RedirectType redirectType) {
        StaticBackendContainer currentEnv = Backends.getSelectedStaticEnvironment(activity);

        UserCredentials userCredentials = DeviceSettings.getInstance(activity).getUserCredentials();
        if (userCredentials != null) {
            String token = userCredentials.getToken();
            String url;
            // Each branch appends a different "to" target: the hierarchy, the gateways, or
            // premium; any type other than the first two, which here is only UPGRADE_TO_PREMIUM,
            // takes the premium branch.
            if (RedirectType.MANAGE_HIERARCHY.equals(redirectType)) {
                url = currentEnv.getHostUrl() + "manage/deep_link" + "?token=" + token + "&to=/manage-hierarchy";
            } else if (RedirectType.UPGRADE_GATEWAY.equals(redirectType)) {
                url = currentEnv.getHostUrl() + "manage/deep_link" + "?token=" + token + "&to=/gateways";
            } else {
                // An asset id adds an assetId parameter, so id A1 gives to=/premium&assetId=A1; a
                // null id leaves the parameter off.
                if (clickedAssetId != null) {
                    url = currentEnv.getHostUrl() + "manage/deep_link" + "?token=" + token + "&to=/premium&assetId=" + clickedAssetId;
                } else {
                    url = currentEnv.getHostUrl() + "manage/deep_link" + "?token=" + token + "&to=/premium";
                }
            }
            IntentHelper.presentUrlHttp(url, activity);
        } else {
            safeToast(activity, R.string.manage_site_not_available);
        }
    }

    private static void safeToast(Activity activity, int resourceId) {
        // The message is skipped while VisibilityManager reports the app as not visible.
        if (VisibilityManager.getVisible()) {
            Toast.makeText(activity, resourceId, Toast.LENGTH_SHORT).show();
        }
    }
}
