/*
 * Dagger factory for PermissionService that delegates to CommonModule.providePermissionService,
 * which constructs a PermissionServiceImpl from the module's context. get() and the static proxy
 * reject a null result with the given message. create just stores the module.
 */
package com.se.struxureon.module.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvidePermissionServiceFactory
    implements Factory<PermissionService> {
  private final CommonModule module;

  public CommonModule_ProvidePermissionServiceFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public PermissionService get() {
    return Preconditions.checkNotNull(
        module.providePermissionService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_ProvidePermissionServiceFactory create(CommonModule module) {
    return new CommonModule_ProvidePermissionServiceFactory(module);
  }

  public static PermissionService proxyProvidePermissionService(CommonModule instance) {
    return Preconditions.checkNotNull(
        instance.providePermissionService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
