/*
 * Dagger factory for DeviceSettingsService that delegates to
 * CommonModule.provideDeviceSettingsService. Both get() and the static proxy call the module
 * method and fail with the given message if it returns null. create only wraps the module, so
 * every get() call yields a new service object.
 */
package com.se.struxureon.module.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideDeviceSettingsServiceFactory
    implements Factory<DeviceSettingsService> {
  private final CommonModule module;

  public CommonModule_ProvideDeviceSettingsServiceFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public DeviceSettingsService get() {
    return Preconditions.checkNotNull(
        module.provideDeviceSettingsService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_ProvideDeviceSettingsServiceFactory create(CommonModule module) {
    return new CommonModule_ProvideDeviceSettingsServiceFactory(module);
  }

  public static DeviceSettingsService proxyProvideDeviceSettingsService(CommonModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDeviceSettingsService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
