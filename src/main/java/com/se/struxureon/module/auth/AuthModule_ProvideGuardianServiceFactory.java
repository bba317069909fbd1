/*
 * Lets the component obtain GuardianService from AuthModule through Dagger's Factory interface;
 * both get and the static proxy call provideGuardianService and throw NullPointerException with
 * the given message if it returns null.
 */
package com.se.struxureon.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideGuardianServiceFactory implements Factory<GuardianService> {
  private final AuthModule module;

  public AuthModule_ProvideGuardianServiceFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public GuardianService get() {
    // AuthModule builds a new GuardianServiceImpl on every call, so a single shared instance comes
    // only from the DoubleCheck wrapper in DaggerAuthComponent.
    return Preconditions.checkNotNull(
        module.provideGuardianService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthModule_ProvideGuardianServiceFactory create(AuthModule module) {
    return new AuthModule_ProvideGuardianServiceFactory(module);
  }

  public static GuardianService proxyProvideGuardianService(AuthModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGuardianService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
