package com.se.struxureon.module.common;

import com.se.struxureon.helpers.DateTimeFormatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for DateTimeFormatService. A null from provideDateTimeFormatService is rejected
 * with NullPointerException.
 */
public final class CommonModule_ProvideDateTimeFormatServiceFactory
    implements Factory<DateTimeFormatService> {
  private CommonModule module;

  public static CommonModule_ProvideDateTimeFormatServiceFactory create(CommonModule module) {
    CommonModule_ProvideDateTimeFormatServiceFactory factory =
        new CommonModule_ProvideDateTimeFormatServiceFactory();
    factory.module = module;
    return factory;
  }

  @Override
  public DateTimeFormatService get() {
    return Preconditions.<DateTimeFormatService>checkNotNull(
        module.provideDateTimeFormatService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static variant that takes the module explicitly, with the same null check as get().
   */
  public static DateTimeFormatService proxyProvideDateTimeFormatService(CommonModule instance) {
    return Preconditions.<DateTimeFormatService>checkNotNull(
        instance.provideDateTimeFormatService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
