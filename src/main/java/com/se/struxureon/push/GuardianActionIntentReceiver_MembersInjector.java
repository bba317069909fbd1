/*
 * Fills the two injected fields of GuardianActionIntentReceiver from providers. create wraps the
 * providers, and injectMembers takes one value from each provider on every call, authStateService
 * first. It hands those values to the static setters, which write the package-private fields
 * directly; this works only because this class shares the receiver's package. Whether each get()
 * returns a fresh or a shared instance depends on the providers passed in.
 */
package com.se.struxureon.push;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuardianActionIntentReceiver_MembersInjector implements MembersInjector<GuardianActionIntentReceiver> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<GuardianService> guardianServiceProvider;

  public GuardianActionIntentReceiver_MembersInjector(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
    this.guardianServiceProvider = guardianServiceProvider;
  }

  public static MembersInjector<GuardianActionIntentReceiver> create(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider) {
    return new GuardianActionIntentReceiver_MembersInjector(authStateServiceProvider, guardianServiceProvider);
  }

  @Override
  public void injectMembers(GuardianActionIntentReceiver instance) {
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectGuardianService(instance, guardianServiceProvider.get());
  }

  /**
   * The static setters assign a single field without going through the providers.
   */
  public static void injectAuthStateService(GuardianActionIntentReceiver instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  public static void injectGuardianService(GuardianActionIntentReceiver instance,
      GuardianService guardianService) {
    instance.guardianService = guardianService;
  }
}
