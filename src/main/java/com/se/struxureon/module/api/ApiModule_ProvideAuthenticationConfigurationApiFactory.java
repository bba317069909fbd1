/*
 * Dagger factory that exposes ApiModule.provideAuthenticationConfigurationApi as a Factory. Both
 * get() and the static proxy call the module method and turn a null result into a
 * NullPointerException carrying the message shown. create wraps a module for use by the generated
 * component, and the proxy serves callers that already hold an ApiModule without needing a factory
 * object.
 */
package com.se.struxureon.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link Provides} method {@link ApiModule#provideAuthenticationConfigurationApi()}.
 */
public final class ApiModule_ProvideAuthenticationConfigurationApiFactory implements Factory<AuthenticationConfigurationApi> {
  private final ApiModule module;

  public ApiModule_ProvideAuthenticationConfigurationApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationConfigurationApi get() {
    // Each get calls the module again; this class caches nothing, so whether the same API instance
    // comes back depends on BackendService's cache.
    return Preconditions.checkNotNull(module.provideAuthenticationConfigurationApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideAuthenticationConfigurationApiFactory create(ApiModule module) {
    return new ApiModule_ProvideAuthenticationConfigurationApiFactory(module);
  }

  /** Proxies {@link ApiModule#provideAuthenticationConfigurationApi()}. */
  public static AuthenticationConfigurationApi proxyProvideAuthenticationConfigurationApi(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthenticationConfigurationApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
