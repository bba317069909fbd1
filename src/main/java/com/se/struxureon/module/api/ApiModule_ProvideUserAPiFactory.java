/*
 * Adapts ApiModule's provideUserAPi to Dagger's Factory interface; get and the static proxy each
 * call the module anew and throw NullPointerException if it returns null.
 */
package com.se.struxureon.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import generated.api.UserApi;

public final class ApiModule_ProvideUserAPiFactory implements Factory<UserApi> {
  private ApiModule module;

  public ApiModule_ProvideUserAPiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public UserApi get() {
    return Preconditions.<UserApi>checkNotNull(
        module.provideUserAPi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserApi proxyProvideUserAPi(ApiModule instance) {
    return Preconditions.<UserApi>checkNotNull(
        instance.provideUserAPi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
