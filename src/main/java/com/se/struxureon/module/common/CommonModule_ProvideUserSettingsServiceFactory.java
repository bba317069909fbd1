/*
 * Dagger factory for UserSettingsService that delegates to
 * CommonModule.provideUserSettingsService. get() uses the stored module and the static proxy uses
 * the module passed in. Both reject a null result with the given message, and each call yields a
 * new service.
 */
package com.se.struxureon.module.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideUserSettingsServiceFactory
    implements Factory<UserSettingsService> {
  private final CommonModule module;

  public CommonModule_ProvideUserSettingsServiceFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public UserSettingsService get() {
    return Preconditions.checkNotNull(
        module.provideUserSettingsService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_ProvideUserSettingsServiceFactory create(CommonModule module) {
    return new CommonModule_ProvideUserSettingsServiceFactory(module);
  }

  public static UserSettingsService proxyProvideUserSettingsService(CommonModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserSettingsService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
