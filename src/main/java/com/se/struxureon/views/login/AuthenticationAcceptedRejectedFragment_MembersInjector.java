/*
 * Dagger MembersInjector that fills the AuthStateService and TimerService fields of
 * AuthenticationAcceptedRejectedFragment. injectMembers takes one instance from each provider per
 * call and assigns it directly to the fragment's package-private fields through the static
 * helpers.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.common.TimerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationAcceptedRejectedFragment_MembersInjector implements MembersInjector<AuthenticationAcceptedRejectedFragment> {
    private final Provider<AuthStateService> authStateServiceProvider;
    private final Provider<TimerService> timerServiceProvider;

    /**
     * Keeps the providers themselves, so every injectMembers call resolves them again.
     */
    public AuthenticationAcceptedRejectedFragment_MembersInjector(Provider<AuthStateService> authStateServiceProvider, Provider<TimerService> timerServiceProvider) {
        this.authStateServiceProvider = authStateServiceProvider;
        this.timerServiceProvider = timerServiceProvider;
    }

    public static MembersInjector<AuthenticationAcceptedRejectedFragment> create(Provider<AuthStateService> authStateServiceProvider, Provider<TimerService> timerServiceProvider) {
        return new AuthenticationAcceptedRejectedFragment_MembersInjector(authStateServiceProvider, timerServiceProvider);
    }

    @Override
    public void injectMembers(AuthenticationAcceptedRejectedFragment instance) {
        // Each get() is made at injection time. Whether the fragment shares an instance with
        // others depends on the providers' scope.
        injectAuthStateService(instance, authStateServiceProvider.get());
        injectTimerService(instance, timerServiceProvider.get());
    }

    public static void injectAuthStateService(AuthenticationAcceptedRejectedFragment instance, AuthStateService authStateService) {
        instance.authStateService = authStateService;
    }

    /**
     * Static so the field can be set without an injector instance.
     */
    public static void injectTimerService(AuthenticationAcceptedRejectedFragment instance, TimerService timerService) {
        instance.timerService = timerService;
    }
}
