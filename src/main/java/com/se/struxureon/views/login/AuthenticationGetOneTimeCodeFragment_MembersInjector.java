/*
 * Fills the three injected service fields of AuthenticationGetOneTimeCodeFragment from providers
 * held by the injector. The constructor, or create, keeps one Provider per service. injectMembers
 * calls get on each provider and hands the value to the matching static inject method, which
 * writes the fragment's package-visible field directly. Each static method can also be called on
 * its own to set a single field.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.common.DeviceSettingsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationGetOneTimeCodeFragment_MembersInjector implements MembersInjector<AuthenticationGetOneTimeCodeFragment> {
  private final Provider<GuardianService> guardianServiceProvider;

  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<DeviceSettingsService> deviceSettingsServiceProvider;

  /**
   * Only stores the providers, so no service is obtained until injectMembers runs.
   */
  public AuthenticationGetOneTimeCodeFragment_MembersInjector(
      Provider<GuardianService> guardianServiceProvider,
      Provider<AuthStateService> authStateServiceProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider) {
    this.guardianServiceProvider = guardianServiceProvider;
    this.authStateServiceProvider = authStateServiceProvider;
    this.deviceSettingsServiceProvider = deviceSettingsServiceProvider;
  }

  /**
   * Does the same as the constructor and returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AuthenticationGetOneTimeCodeFragment> create(
      Provider<GuardianService> guardianServiceProvider,
      Provider<AuthStateService> authStateServiceProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider) {
    return new AuthenticationGetOneTimeCodeFragment_MembersInjector(guardianServiceProvider, authStateServiceProvider, deviceSettingsServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationGetOneTimeCodeFragment instance) {
    // Each provider is asked on every call, in the order guardian, auth state, device settings. If
    // a provider throws, the fields after it stay as they were.
    injectGuardianService(instance, guardianServiceProvider.get());
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectDeviceSettingsService(instance, deviceSettingsServiceProvider.get());
  }

  public static void injectGuardianService(AuthenticationGetOneTimeCodeFragment instance,
      GuardianService guardianService) {
    instance.guardianService = guardianService;
  }

  public static void injectAuthStateService(AuthenticationGetOneTimeCodeFragment instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  public static void injectDeviceSettingsService(AuthenticationGetOneTimeCodeFragment instance,
      DeviceSettingsService deviceSettingsService) {
    instance.deviceSettingsService = deviceSettingsService;
  }
}
