/*
 * Adapts ApiModule's provideOfflineGatewaysApi to Dagger's Factory interface, rejecting a null
 * result with a NullPointerException.
 */
package com.se.struxureon.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import generated.api.OfflineGatewaysApi;

public final class ApiModule_ProvideOfflineGatewaysApiFactory
    implements Factory<OfflineGatewaysApi> {
  private ApiModule module;

  public ApiModule_ProvideOfflineGatewaysApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OfflineGatewaysApi get() {
    return Preconditions.<OfflineGatewaysApi>checkNotNull(
        module.provideOfflineGatewaysApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path that takes the module as a parameter instead of using the stored field, with the
   * same null check as get and no factory instance needed.
   */
  public static OfflineGatewaysApi proxyProvideOfflineGatewaysApi(ApiModule instance) {
    return Preconditions.<OfflineGatewaysApi>checkNotNull(
        instance.provideOfflineGatewaysApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
