/*
 * Dagger MembersInjector that fills the GuardianService and AuthStateService fields of
 * AuthenticationFragment. injectMembers takes one instance from each provider per call and assigns
 * them through static helpers straight into the fragment's package-private fields.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationFragment_MembersInjector implements MembersInjector<AuthenticationFragment> {
    private final Provider<GuardianService> guardianServiceProvider;
    private final Provider<AuthStateService> authStateServiceProvider;

    /**
     * Stores the providers unresolved, so every injectMembers call asks them again.
     */
    public AuthenticationFragment_MembersInjector(Provider<GuardianService> guardianServiceProvider, Provider<AuthStateService> authStateServiceProvider) {
        this.guardianServiceProvider = guardianServiceProvider;
        this.authStateServiceProvider = authStateServiceProvider;
    }

    public static MembersInjector<AuthenticationFragment> create(Provider<GuardianService> guardianServiceProvider, Provider<AuthStateService> authStateServiceProvider) {
        return new AuthenticationFragment_MembersInjector(guardianServiceProvider, authStateServiceProvider);
    }

    @Override
    public void injectMembers(AuthenticationFragment instance) {
        // The two assignments are independent, so their order does not matter.
        injectGuardianService(instance, guardianServiceProvider.get());
        injectAuthStateService(instance, authStateServiceProvider.get());
    }

    /**
     * Static so a single field can be set without building the injector.
     */
    public static void injectGuardianService(AuthenticationFragment instance, GuardianService guardianService) {
        instance.guardianService = guardianService;
    }

    public static void injectAuthStateService(AuthenticationFragment instance, AuthStateService authStateService) {
        instance.authStateService = authStateService;
    }
}
