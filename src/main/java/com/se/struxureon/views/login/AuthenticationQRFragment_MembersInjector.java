/*
 * Assigns the GuardianService and AuthStateService fields of AuthenticationQRFragment. The
 * constructor only keeps the two providers. injectMembers gets a value from each, guardian first,
 * and passes it to the static method for that field, which writes the fragment's package-visible
 * field.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationQRFragment_MembersInjector implements MembersInjector<AuthenticationQRFragment> {
  private final Provider<GuardianService> guardianServiceProvider;

  private final Provider<AuthStateService> authStateServiceProvider;

  public AuthenticationQRFragment_MembersInjector(Provider<GuardianService> guardianServiceProvider,
      Provider<AuthStateService> authStateServiceProvider) {
    this.guardianServiceProvider = guardianServiceProvider;
    this.authStateServiceProvider = authStateServiceProvider;
  }

  /**
   * Does the same as the constructor and returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AuthenticationQRFragment> create(
      Provider<GuardianService> guardianServiceProvider,
      Provider<AuthStateService> authStateServiceProvider) {
    return new AuthenticationQRFragment_MembersInjector(guardianServiceProvider, authStateServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationQRFragment instance) {
    // Injecting again asks the providers again and overwrites both fields.
    injectGuardianService(instance, guardianServiceProvider.get());
    injectAuthStateService(instance, authStateServiceProvider.get());
  }

  public static void injectGuardianService(AuthenticationQRFragment instance,
      GuardianService guardianService) {
    instance.guardianService = guardianService;
  }

  public static void injectAuthStateService(AuthenticationQRFragment instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }
}
