/*
 * Dagger Factory that gets a DateTimeFormatService from CommonModule, through the instance get or
 * the static proxy. Each call runs the module's provide method again and throws
 * NullPointerException with the given message if it returns null.
 */
package com.se.struxureon.module.common;

import com.se.struxureon.helpers.DateTimeFormatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideDateTimeFormatServiceFactory
    implements Factory<DateTimeFormatService> {
  private CommonModule module;

  public CommonModule_ProvideDateTimeFormatServiceFactory(CommonModule module) {
    this.module = module;
  }

  public static CommonModule_ProvideDateTimeFormatServiceFactory create(CommonModule module) {
    return new CommonModule_ProvideDateTimeFormatServiceFactory(module);
  }

  @Override
  public DateTimeFormatService get() {
    return Preconditions.<DateTimeFormatService>checkNotNull(
        module.provideDateTimeFormatService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as get, but from a module passed in by the caller, so no factory instance is
   * needed.
   */
  public static DateTimeFormatService proxyProvideDateTimeFormatService(CommonModule instance) {
    return Preconditions.<DateTimeFormatService>checkNotNull(
        instance.provideDateTimeFormatService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
