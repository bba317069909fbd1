/*
 * Dagger factory that exposes ApiModule.provideVersionCheckV4Api as a Factory. Its get() and
 * static proxy both call the module method and reject a null result with a NullPointerException
 * carrying the message shown. create wraps a module for the generated component.
 */
package com.se.struxureon.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link Provides} method {@link ApiModule#provideVersionCheckV4Api()}.
 */
public final class ApiModule_ProvideVersionCheckV4ApiFactory implements Factory<VersionCheckV4Api> {
  private final ApiModule module;

  public ApiModule_ProvideVersionCheckV4ApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public VersionCheckV4Api get() {
    // No caching here; the same instance comes back only because BackendService keeps the
    // version-check API after its first creation.
    return Preconditions.checkNotNull(module.provideVersionCheckV4Api(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideVersionCheckV4ApiFactory create(ApiModule module) {
    return new ApiModule_ProvideVersionCheckV4ApiFactory(module);
  }

  /** Proxies {@link ApiModule#provideVersionCheckV4Api()}. */
  public static VersionCheckV4Api proxyProvideVersionCheckV4Api(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideVersionCheckV4Api(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
