/*
 * Fills MfaRejectAcceptActivity's single injected field: injectMembers takes an instance from the
 * AuthStateService provider and assigns it through the static injectAuthStateService, which writes
 * the package-private field directly and can also be called on its own.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MfaRejectAcceptActivity_MembersInjector implements MembersInjector<MfaRejectAcceptActivity> {
  private final Provider<AuthStateService> authStateServiceProvider;

  public MfaRejectAcceptActivity_MembersInjector(
      Provider<AuthStateService> authStateServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
  }

  public static MembersInjector<MfaRejectAcceptActivity> create(
      Provider<AuthStateService> authStateServiceProvider) {
    return new MfaRejectAcceptActivity_MembersInjector(authStateServiceProvider);
  }

  @Override
  public void injectMembers(MfaRejectAcceptActivity instance) {
    injectAuthStateService(instance, authStateServiceProvider.get());
  }

  public static void injectAuthStateService(MfaRejectAcceptActivity instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }
}
