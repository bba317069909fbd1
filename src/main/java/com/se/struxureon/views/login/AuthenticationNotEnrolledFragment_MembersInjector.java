/*
 * Sets the AuthStateService and PermissionService fields of AuthenticationNotEnrolledFragment. The
 * two providers are kept at construction. injectMembers calls get on each, auth state first, and
 * passes each value to its static inject method, which assigns the fragment's package-visible
 * field.
 */
package com.se.struxureon.views.login;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.common.PermissionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationNotEnrolledFragment_MembersInjector implements MembersInjector<AuthenticationNotEnrolledFragment> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  public AuthenticationNotEnrolledFragment_MembersInjector(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * Returns a new injector over the same two providers, typed as the MembersInjector interface.
   */
  public static MembersInjector<AuthenticationNotEnrolledFragment> create(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new AuthenticationNotEnrolledFragment_MembersInjector(authStateServiceProvider, permissionServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationNotEnrolledFragment instance) {
    // permissionService is fetched second, so if the first provider throws, that field is not set.
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectPermissionService(instance, permissionServiceProvider.get());
  }

  public static void injectAuthStateService(AuthenticationNotEnrolledFragment instance,
      AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  /**
   * Can be called alone to set only the permission service, leaving the auth state field
   * untouched.
   */
  public static void injectPermissionService(AuthenticationNotEnrolledFragment instance,
      PermissionService permissionService) {
    instance.permissionService = permissionService;
  }
}
