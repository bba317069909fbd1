/*
 * Implements AuthComponent by wiring the three modules into field injection for the login, push
 * and main screens. The Builder collects AuthModule, CommonModule and ApiModule, build() rejects
 * any that is missing, and the constructor then runs initialize once. initialize wraps the
 * GuardianService and AuthStateService factories in DoubleCheck, so each is created at most once
 * per component and shared by every target. CommonModule and ApiModule are only stored and asked
 * for an object at each injection. Each public inject delegates to a private helper that hands
 * those objects to the target's members injector.
 */
package com.se.struxureon.module.auth;

import com.se.struxureon.module.api.ApiModule;
import com.se.struxureon.module.api.ApiModule_ProvideDashboardAPiFactory;
import com.se.struxureon.module.api.ApiModule_ProvideOfflineGatewaysApiFactory;
import com.se.struxureon.module.api.ApiModule_ProvideUserAPiFactory;
import com.se.struxureon.module.api.ApiModule_ProvideVersionCheckV4ApiFactory;
import com.se.struxureon.module.common.CommonModule;
import com.se.struxureon.module.common.CommonModule_ProvideBannerStateServiceFactory;
import com.se.struxureon.module.common.CommonModule_ProvideDeviceSettingsServiceFactory;
import com.se.struxureon.module.common.CommonModule_ProvideGooglePlayHelperServiceFactory;
import com.se.struxureon.module.common.CommonModule_ProvidePermissionServiceFactory;
import com.se.struxureon.module.common.CommonModule_ProvideTimerServiceFactory;
import com.se.struxureon.push.GuardianActionIntentReceiver;
import com.se.struxureon.push.GuardianActionIntentReceiver_MembersInjector;
import com.se.struxureon.push.PushFcmListenerService;
import com.se.struxureon.push.RegistrationIntentService;
import com.se.struxureon.push.RegistrationIntentService_MembersInjector;
import com.se.struxureon.views.ContactsFragment;
import com.se.struxureon.views.ContactsFragment_MembersInjector;
import com.se.struxureon.views.DashboardFragment;
import com.se.struxureon.views.DashboardFragment_MembersInjector;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.MainActivity_MembersInjector;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.MyFlutterActivity_MembersInjector;
import com.se.struxureon.views.login.AuthenticationAcceptRejectFragment;
import com.se.struxureon.views.login.AuthenticationAcceptRejectFragment_MembersInjector;
import com.se.struxureon.views.login.AuthenticationAcceptedRejectedFragment;
import com.se.struxureon.views.login.AuthenticationAcceptedRejectedFragment_MembersInjector;
import com.se.struxureon.views.login.AuthenticationFragment;
import com.se.struxureon.views.login.AuthenticationFragment_MembersInjector;
import com.se.struxureon.views.login.AuthenticationGetOneTimeCodeFragment;
import com.se.struxureon.views.login.AuthenticationGetOneTimeCodeFragment_MembersInjector;
import com.se.struxureon.views.login.AuthenticationNotEnrolledFragment;
import com.se.struxureon.views.login.AuthenticationNotEnrolledFragment_MembersInjector;
import com.se.struxureon.views.login.AuthenticationQRFragment;
import com.se.struxureon.views.login.AuthenticationQRFragment_MembersInjector;
import com.se.struxureon.views.login.AuthenticationResetDeleteFragment;
import com.se.struxureon.views.login.AuthenticationResetDeleteFragment_MembersInjector;
import com.se.struxureon.views.login.AuthenticationWaitComputerFragment;
import com.se.struxureon.views.login.AuthenticationWaitComputerFragment_MembersInjector;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.login.MainLoginActivity_MembersInjector;
import com.se.struxureon.views.login.MfaRejectAcceptActivity;
import com.se.struxureon.views.login.MfaRejectAcceptActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAuthComponent implements AuthComponent {
  /**
   * Caching provider over AuthModule.provideGuardianService; the first get builds the
   * GuardianServiceImpl and later gets return that same one, which AuthStateService also receives.
   */
  private Provider<GuardianService> provideGuardianServiceProvider;

  /**
   * Caching provider for the single AuthStateService; it depends on
   * provideGuardianServiceProvider, so that field must be assigned first in initialize.
   */
  private Provider<AuthStateService> authStateServiceProvider;

  /**
   * Kept from the builder so the device settings, timer, permission, banner and Google Play
   * lookups can reach the module at each injection.
   */
  private CommonModule commonModule;

  /**
   * Kept from the builder for the version check, offline gateways, dashboard and user API lookups,
   * which are called anew at each injection.
   */
  private ApiModule apiModule;

  /**
   * Only reached through Builder.build, which has already checked that all three modules are
   * non-null.
   */
  private DaggerAuthComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component; callers set each module on the returned builder and
   * then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor; no GuardianService or AuthStateService is created here,
   * because DoubleCheck defers the first factory call to the first get.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider makes provideGuardianService run at most once per component, even
    // though the module itself returns a new GuardianServiceImpl on each call.
    this.provideGuardianServiceProvider =
        DoubleCheck.provider(AuthModule_ProvideGuardianServiceFactory.create(builder.authModule));

    // Must follow the assignment above: the factory captures provideGuardianServiceProvider at
    // creation, so if that field were still null the first AuthStateService get would fail. The
    // service's constructor calls isEnrolled on the shared GuardianService to start in ENROLLED or
    // NOT_ENROLLED.
    this.authStateServiceProvider =
        DoubleCheck.provider(AuthStateService_Factory.create(provideGuardianServiceProvider));

    // These modules are not wrapped in providers; the inject helpers call the module lookups
    // directly every time.
    this.commonModule = builder.commonModule;

    this.apiModule = builder.apiModule;
  }

  /**
   * Every inject override forwards to a private helper of matching name; the helper's returned
   * instance is discarded here.
   */
  @Override
  public void inject(AuthenticationGetOneTimeCodeFragment fragment) {
    injectAuthenticationGetOneTimeCodeFragment(fragment);
  }

  @Override
  public void inject(AuthenticationFragment fragment) {
    injectAuthenticationFragment(fragment);
  }

  @Override
  public void inject(AuthenticationQRFragment fragment) {
    injectAuthenticationQRFragment(fragment);
  }

  @Override
  public void inject(MainLoginActivity activity) {
    injectMainLoginActivity(activity);
  }

  @Override
  public void inject(MyFlutterActivity activity) {
    injectMyFlutterActivity(activity);
  }

  @Override
  public void inject(AuthenticationAcceptRejectFragment fragment) {
    injectAuthenticationAcceptRejectFragment(fragment);
  }

  @Override
  public void inject(AuthenticationWaitComputerFragment fragment) {
    injectAuthenticationWaitComputerFragment(fragment);
  }

  @Override
  public void inject(AuthenticationAcceptedRejectedFragment fragment) {
    injectAuthenticationAcceptedRejectedFragment(fragment);
  }

  @Override
  public void inject(AuthenticationNotEnrolledFragment fragment) {
    injectAuthenticationNotEnrolledFragment(fragment);
  }

  @Override
  public void inject(AuthenticationResetDeleteFragment fragment) {
    injectAuthenticationResetDeleteFragment(fragment);
  }

  @Override
  public void inject(MfaRejectAcceptActivity mfaRejectAcceptActivity) {
    injectMfaRejectAcceptActivity(mfaRejectAcceptActivity);
  }

  @Override
  public void inject(GuardianActionIntentReceiver intentReceiver) {
    injectGuardianActionIntentReceiver(intentReceiver);
  }

  @Override
  public void inject(RegistrationIntentService intentService) {
    injectRegistrationIntentService(intentService);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(DashboardFragment fragment) {
    injectDashboardFragment(fragment);
  }

  @Override
  public void inject(ContactsFragment fragment) {
    injectContactsFragment(fragment);
  }

  /**
   * Sets GuardianService, AuthStateService and a device settings service; the first two come from
   * the cached providers, so this fragment shares them with every other target of this component.
   */
  private AuthenticationGetOneTimeCodeFragment injectAuthenticationGetOneTimeCodeFragment(AuthenticationGetOneTimeCodeFragment instance) {
    AuthenticationGetOneTimeCodeFragment_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    AuthenticationGetOneTimeCodeFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    // The device settings service is fetched from CommonModule at each injection with no caching
    // in this component, so whether targets share one depends on the module alone.
    AuthenticationGetOneTimeCodeFragment_MembersInjector.injectDeviceSettingsService(instance, CommonModule_ProvideDeviceSettingsServiceFactory.proxyProvideDeviceSettingsService(commonModule));
    return instance;
  }

  private AuthenticationFragment injectAuthenticationFragment(AuthenticationFragment instance) {
    AuthenticationFragment_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    AuthenticationFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    return instance;
  }

  private AuthenticationQRFragment injectAuthenticationQRFragment(AuthenticationQRFragment instance) {
    AuthenticationQRFragment_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    AuthenticationQRFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    return instance;
  }

  /**
   * Sets the shared AuthStateService and GuardianService, plus a version check API from ApiModule
   * and a permission service from CommonModule, both requested from their modules on every
   * injection.
   */
  private MainLoginActivity injectMainLoginActivity(MainLoginActivity instance) {
    MainLoginActivity_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    MainLoginActivity_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    MainLoginActivity_MembersInjector.injectVersionCheckApi(instance, ApiModule_ProvideVersionCheckV4ApiFactory.proxyProvideVersionCheckV4Api(apiModule));
    MainLoginActivity_MembersInjector.injectPermissionService(instance, CommonModule_ProvidePermissionServiceFactory.proxyProvidePermissionService(commonModule));
    return instance;
  }

  /**
   * Receives the same three kinds of objects as the one-time-code fragment: the two shared
   * services and a device settings service fetched anew from CommonModule.
   */
  private MyFlutterActivity injectMyFlutterActivity(MyFlutterActivity instance) {
    MyFlutterActivity_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    MyFlutterActivity_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    MyFlutterActivity_MembersInjector.injectDeviceSettingsService(instance, CommonModule_ProvideDeviceSettingsServiceFactory.proxyProvideDeviceSettingsService(commonModule));
    return instance;
  }

  private AuthenticationAcceptRejectFragment injectAuthenticationAcceptRejectFragment(AuthenticationAcceptRejectFragment instance) {
    AuthenticationAcceptRejectFragment_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    AuthenticationAcceptRejectFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    return instance;
  }

  /**
   * Apart from the two shared services, gets a timer service from CommonModule, looked up afresh
   * for each fragment instance.
   */
  private AuthenticationWaitComputerFragment injectAuthenticationWaitComputerFragment(AuthenticationWaitComputerFragment instance) {
    AuthenticationWaitComputerFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    AuthenticationWaitComputerFragment_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    AuthenticationWaitComputerFragment_MembersInjector.injectTimerService(instance, CommonModule_ProvideTimerServiceFactory.proxyProvideTimerService(commonModule));
    return instance;
  }

  /**
   * Gets no GuardianService, only the shared AuthStateService and a timer service.
   */
  private AuthenticationAcceptedRejectedFragment injectAuthenticationAcceptedRejectedFragment(AuthenticationAcceptedRejectedFragment instance) {
    AuthenticationAcceptedRejectedFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    AuthenticationAcceptedRejectedFragment_MembersInjector.injectTimerService(instance, CommonModule_ProvideTimerServiceFactory.proxyProvideTimerService(commonModule));
    return instance;
  }

  /**
   * Needs no GuardianService; the permission service comes from CommonModule at each injection.
   */
  private AuthenticationNotEnrolledFragment injectAuthenticationNotEnrolledFragment(AuthenticationNotEnrolledFragment instance) {
    AuthenticationNotEnrolledFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    AuthenticationNotEnrolledFragment_MembersInjector.injectPermissionService(instance, CommonModule_ProvidePermissionServiceFactory.proxyProvidePermissionService(commonModule));
    return instance;
  }

  private AuthenticationResetDeleteFragment injectAuthenticationResetDeleteFragment(AuthenticationResetDeleteFragment instance) {
    AuthenticationResetDeleteFragment_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    AuthenticationResetDeleteFragment_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    return instance;
  }

  /**
   * Only the shared AuthStateService is set, so this activity can read and change the auth state
   * but holds no GuardianService of its own.
   */
  private MfaRejectAcceptActivity injectMfaRejectAcceptActivity(MfaRejectAcceptActivity instance) {
    MfaRejectAcceptActivity_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    return instance;
  }

  /**
   * The receiver gets both shared services, the same instances the login screens hold, so a state
   * it sets on AuthStateService is seen by those screens.
   */
  private GuardianActionIntentReceiver injectGuardianActionIntentReceiver(GuardianActionIntentReceiver instance) {
    GuardianActionIntentReceiver_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    GuardianActionIntentReceiver_MembersInjector.injectGuardianService(instance, provideGuardianServiceProvider.get());
    return instance;
  }

  /**
   * Uses only CommonModule; neither shared auth service is set on this service.
   */
  private RegistrationIntentService injectRegistrationIntentService(RegistrationIntentService instance) {
    RegistrationIntentService_MembersInjector.injectGooglePlayHelperService(instance, CommonModule_ProvideGooglePlayHelperServiceFactory.proxyProvideGooglePlayHelperService(commonModule));
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectAuthStateService(instance, authStateServiceProvider.get());
    MainActivity_MembersInjector.injectOfflineGatewaysApi(instance, ApiModule_ProvideOfflineGatewaysApiFactory.proxyProvideOfflineGatewaysApi(apiModule));
    // Unlike the other CommonModule lookups, the banner state service goes through a factory
    // object created on each injection and asked once; no caching provider is kept for it in this
    // component.
    MainActivity_MembersInjector.injectBannerStateService(instance, CommonModule_ProvideBannerStateServiceFactory.create(commonModule).get());
    return instance;
  }

  /**
   * Dashboard and contacts screens take only API objects from ApiModule and none of the auth
   * services.
   */
  private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
    DashboardFragment_MembersInjector.injectDashboardApi(instance, ApiModule_ProvideDashboardAPiFactory.proxyProvideDashboardAPi(apiModule));
    return instance;
  }

  private ContactsFragment injectContactsFragment(ContactsFragment instance) {
    ContactsFragment_MembersInjector.injectUserApi(instance, ApiModule_ProvideUserAPiFactory.proxyProvideUserAPi(apiModule));
    return instance;
  }

  /**
   * Has no body, so calling it sets nothing on the listener service.
   */
  @Override
  public void inject(PushFcmListenerService pushFcmListenerService) {

  }

  /**
   * Collects the three modules; each setter replaces any module set before on the same builder.
   */
  public static final class Builder {
    private AuthModule authModule;

    private CommonModule commonModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the first missing module, checked in the order auth,
     * common, API; for example, a builder with only authModule set fails on CommonModule.
     */
    public AuthComponent build() {
      if (authModule == null) {
        throw new IllegalStateException(AuthModule.class.getCanonicalName() + " must be set");
      }
      if (commonModule == null) {
        throw new IllegalStateException(CommonModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null module, so a null is
     * rejected at the setter rather than reaching build.
     */
    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
