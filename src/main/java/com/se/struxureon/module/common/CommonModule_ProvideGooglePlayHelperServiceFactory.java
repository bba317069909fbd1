/*
 * Dagger factory for GooglePlayHelperService that forwards to
 * CommonModule.provideGooglePlayHelperService. get() and the static proxy perform the same
 * null-checked call, one on the stored module and one on a module passed in. The module method
 * builds a new helper on every call.
 */
package com.se.struxureon.module.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideGooglePlayHelperServiceFactory
    implements Factory<GooglePlayHelperService> {
  private final CommonModule module;

  public CommonModule_ProvideGooglePlayHelperServiceFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public GooglePlayHelperService get() {
    return Preconditions.checkNotNull(
        module.provideGooglePlayHelperService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_ProvideGooglePlayHelperServiceFactory create(CommonModule module) {
    return new CommonModule_ProvideGooglePlayHelperServiceFactory(module);
  }

  public static GooglePlayHelperService proxyProvideGooglePlayHelperService(CommonModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGooglePlayHelperService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
