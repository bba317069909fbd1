/*
 * Dagger Factory that asks CommonModule for a BannerStateService on every get and throws
 * NullPointerException if the module returns null; create builds the factory.
 */
package com.se.struxureon.module.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideBannerStateServiceFactory
    implements Factory<BannerStateService> {
  private final CommonModule module;

  public CommonModule_ProvideBannerStateServiceFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public BannerStateService get() {
    return Preconditions.checkNotNull(
        module.provideBannerStateService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_ProvideBannerStateServiceFactory create(CommonModule module) {
    return new CommonModule_ProvideBannerStateServiceFactory(module);
  }
}
