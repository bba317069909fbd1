/*
 * Fills the four @Inject fields of MainLoginActivity from Providers. The constructor and create
 * only keep the providers. injectMembers takes one instance from each provider, in the order auth
 * state, Guardian, version check and permission, and assigns each through a static inject method.
 * Those methods write the package-private fields directly, which ties this class to the activity's
 * package.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.api.VersionCheckV4Api;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.common.PermissionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainLoginActivity_MembersInjector implements MembersInjector<MainLoginActivity> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<GuardianService> guardianServiceProvider;

  private final Provider<VersionCheckV4Api> versionCheckApiProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  public MainLoginActivity_MembersInjector(Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider,
      Provider<VersionCheckV4Api> versionCheckApiProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
    this.guardianServiceProvider = guardianServiceProvider;
    this.versionCheckApiProvider = versionCheckApiProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  public static MembersInjector<MainLoginActivity> create(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider,
      Provider<VersionCheckV4Api> versionCheckApiProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new MainLoginActivity_MembersInjector(authStateServiceProvider, guardianServiceProvider, versionCheckApiProvider, permissionServiceProvider);
  }

  /**
   * A get() call is made for each field on every injection, so whether activities share instances
   * depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(MainLoginActivity instance) {
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectGuardianService(instance, guardianServiceProvider.get());
    injectVersionCheckApi(instance, versionCheckApiProvider.get());
    injectPermissionService(instance, permissionServiceProvider.get());
  }

  /**
   * Each static setter can also be called alone to set one field, for example to place a
   * replacement service on an activity.
   */
  public static void injectAuthStateService(MainLoginActivity instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  public static void injectGuardianService(MainLoginActivity instance,
      GuardianService guardianService) {
    instance.guardianService = guardianService;
  }

  public static void injectVersionCheckApi(MainLoginActivity instance,
      VersionCheckV4Api versionCheckApi) {
    instance.versionCheckApi = versionCheckApi;
  }

  public static void injectPermissionService(MainLoginActivity instance,
      PermissionService permissionService) {
    instance.permissionService = permissionService;
  }
}
