/*
 * Creates AuthStateService for the component, asking the GuardianService provider for an instance
 * on each get and passing it to the package-private constructor.
 */
package com.se.struxureon.module.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStateService_Factory implements Factory<AuthStateService> {
  private final Provider<GuardianService> guardianServiceProvider;

  public AuthStateService_Factory(Provider<GuardianService> guardianServiceProvider) {
    this.guardianServiceProvider = guardianServiceProvider;
  }

  @Override
  public AuthStateService get() {
    // Every get builds a new AuthStateService, whose constructor reads isEnrolled at that moment;
    // DaggerAuthComponent keeps just one by wrapping this factory in DoubleCheck.
    return newAuthStateService(guardianServiceProvider.get());
  }

  public static AuthStateService_Factory create(Provider<GuardianService> guardianServiceProvider) {
    return new AuthStateService_Factory(guardianServiceProvider);
  }

  public static AuthStateService newAuthStateService(GuardianService guardianService) {
    return new AuthStateService(guardianService);
  }
}
