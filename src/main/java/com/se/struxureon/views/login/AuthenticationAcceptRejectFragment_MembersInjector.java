/*
 * Dagger MembersInjector that fills the two @Inject fields of AuthenticationAcceptRejectFragment
 * from their providers. injectMembers takes one instance from each provider per call and writes it
 * into the fragment's package-private fields through the static helpers, which can also be called
 * on their own.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationAcceptRejectFragment_MembersInjector implements MembersInjector<AuthenticationAcceptRejectFragment> {
    private final Provider<GuardianService> guardianServiceProvider;
    private final Provider<AuthStateService> authStateServiceProvider;

    /**
     * Providers are stored and not resolved, so each injectMembers call asks them again. Whether
     * that gives a new or shared instance depends on the providers' scope.
     */
    public AuthenticationAcceptRejectFragment_MembersInjector(Provider<GuardianService> guardianServiceProvider, Provider<AuthStateService> authStateServiceProvider) {
        this.guardianServiceProvider = guardianServiceProvider;
        this.authStateServiceProvider = authStateServiceProvider;
    }

    public static MembersInjector<AuthenticationAcceptRejectFragment> create(Provider<GuardianService> guardianServiceProvider, Provider<AuthStateService> authStateServiceProvider) {
        return new AuthenticationAcceptRejectFragment_MembersInjector(guardianServiceProvider, authStateServiceProvider);
    }

    @Override
    public void injectMembers(AuthenticationAcceptRejectFragment instance) {
        // Neither assignment reads the other field, so the order of these two calls has no effect.
        injectGuardianService(instance, guardianServiceProvider.get());
        injectAuthStateService(instance, authStateServiceProvider.get());
    }

    /**
     * Static so a single field can be set without building an injector.
     */
    public static void injectGuardianService(AuthenticationAcceptRejectFragment instance, GuardianService guardianService) {
        instance.guardianService = guardianService;
    }

    public static void injectAuthStateService(AuthenticationAcceptRejectFragment instance, AuthStateService authStateService) {
        instance.authStateService = authStateService;
    }
}
