/*
 * Supplies AuthenticationResetDeleteFragment with its AuthStateService and GuardianService. The
 * two providers are held from construction. injectMembers gets a value from each, auth state
 * first, and assigns it through the static method for that field, which sets the fragment's
 * package-visible field.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationResetDeleteFragment_MembersInjector implements MembersInjector<AuthenticationResetDeleteFragment> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<GuardianService> guardianServiceProvider;

  /**
   * None of the providers is called here.
   */
  public AuthenticationResetDeleteFragment_MembersInjector(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
    this.guardianServiceProvider = guardianServiceProvider;
  }

  /**
   * Does the same as the constructor and returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AuthenticationResetDeleteFragment> create(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider) {
    return new AuthenticationResetDeleteFragment_MembersInjector(authStateServiceProvider, guardianServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationResetDeleteFragment instance) {
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectGuardianService(instance, guardianServiceProvider.get());
  }

  public static void injectAuthStateService(AuthenticationResetDeleteFragment instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  /**
   * Lets a caller set only the guardian service, leaving the auth state field as it was.
   */
  public static void injectGuardianService(AuthenticationResetDeleteFragment instance,
      GuardianService guardianService) {
    instance.guardianService = guardianService;
  }
}
