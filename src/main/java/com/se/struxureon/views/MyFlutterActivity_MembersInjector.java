/*
 * Dagger members injector that fills the three @Inject fields of MyFlutterActivity from providers.
 * injectMembers asks each provider for a value and assigns it through the matching static setter,
 * one field per provider. The static setters also let a caller set a single field on its own.
 * Because the setters write the fields directly, those fields must stay non-private and in this
 * package.
 */
package com.se.struxureon.views;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.common.DeviceSettingsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFlutterActivity_MembersInjector implements MembersInjector<MyFlutterActivity> {
  private final Provider<GuardianService> guardianServiceProvider;

  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<DeviceSettingsService> deviceSettingsServiceProvider;

  public MyFlutterActivity_MembersInjector(
      Provider<GuardianService> guardianServiceProvider,
      Provider<AuthStateService> authStateServiceProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider) {
    this.guardianServiceProvider = guardianServiceProvider;
    this.authStateServiceProvider = authStateServiceProvider;
    this.deviceSettingsServiceProvider = deviceSettingsServiceProvider;
  }

  public static MembersInjector<MyFlutterActivity> create(
      Provider<GuardianService> guardianServiceProvider,
      Provider<AuthStateService> authStateServiceProvider,
      Provider<DeviceSettingsService> deviceSettingsServiceProvider) {
    return new MyFlutterActivity_MembersInjector(guardianServiceProvider, authStateServiceProvider, deviceSettingsServiceProvider);
  }

  @Override
  public void injectMembers(MyFlutterActivity instance) {
    // Each provider is asked again on every call, so whether a field gets a fresh instance or a
    // shared one depends on how that binding is scoped.
    injectGuardianService(instance, guardianServiceProvider.get());
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectDeviceSettingsService(instance, deviceSettingsServiceProvider.get());
  }

  public static void injectGuardianService(MyFlutterActivity instance,
      GuardianService guardianService) {
    instance.guardianService = guardianService;
  }

  public static void injectAuthStateService(MyFlutterActivity instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  public static void injectDeviceSettingsService(MyFlutterActivity instance,
      DeviceSettingsService deviceSettingsService) {
    instance.deviceSettingsService = deviceSettingsService;
  }
}
