/*
 * Adapts ApiModule's provideDashboardAPi to Dagger's Factory interface so the object graph can get
 * a DashboardApi. Both get and the static proxy call the module and throw a NullPointerException
 * with the given message if it returns null.
 */
package com.se.struxureon.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import generated.api.DashboardApi;

public final class ApiModule_ProvideDashboardAPiFactory implements Factory<DashboardApi> {
  private ApiModule module;

  public ApiModule_ProvideDashboardAPiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DashboardApi get() {
    // Nothing is cached here, so each get call runs provideDashboardAPi again.
    return Preconditions.<DashboardApi>checkNotNull(
        module.provideDashboardAPi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardApi> create(ApiModule module) {
    return new ApiModule_ProvideDashboardAPiFactory(module);
  }

  public static DashboardApi proxyProvideDashboardAPi(ApiModule instance) {
    return Preconditions.<DashboardApi>checkNotNull(
        instance.provideDashboardAPi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
