/*
 * Sets the AuthStateService, GuardianService and TimerService fields of
 * AuthenticationWaitComputerFragment. The constructor only stores one provider per service.
 * injectMembers calls get on each in the order auth state, guardian, timer. It passes each value
 * to the static method for that field, which assigns the fragment's package-visible field. The
 * static methods also work on their own to set a single field.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.common.TimerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationWaitComputerFragment_MembersInjector implements MembersInjector<AuthenticationWaitComputerFragment> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<GuardianService> guardianServiceProvider;

  private final Provider<TimerService> timerServiceProvider;

  public AuthenticationWaitComputerFragment_MembersInjector(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider,
      Provider<TimerService> timerServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
    this.guardianServiceProvider = guardianServiceProvider;
    this.timerServiceProvider = timerServiceProvider;
  }

  /**
   * Does the same as calling the constructor and returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AuthenticationWaitComputerFragment> create(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<GuardianService> guardianServiceProvider,
      Provider<TimerService> timerServiceProvider) {
    return new AuthenticationWaitComputerFragment_MembersInjector(authStateServiceProvider, guardianServiceProvider, timerServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationWaitComputerFragment instance) {
    // Must have run before the fragment's onCreateView, which starts its timer through
    // timerService.
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectGuardianService(instance, guardianServiceProvider.get());
    injectTimerService(instance, timerServiceProvider.get());
  }

  public static void injectAuthStateService(AuthenticationWaitComputerFragment instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  public static void injectGuardianService(AuthenticationWaitComputerFragment instance,
      GuardianService guardianService) {
    instance.guardianService = guardianService;
  }

  public static void injectTimerService(AuthenticationWaitComputerFragment instance,
      TimerService timerService) {
    instance.timerService = timerService;
  }
}
