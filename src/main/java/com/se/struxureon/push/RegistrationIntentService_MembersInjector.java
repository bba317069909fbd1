/*
 * Sets RegistrationIntentService's injected GooglePlayHelperService from a provider. create wraps
 * the provider, and injectMembers takes one value from it per call and writes it to the
 * package-private field through the static setter. This works because this class shares the
 * service's package, and the static setter can also assign the field directly without a provider.
 */
package com.se.struxureon.push;

import com.se.struxureon.module.common.GooglePlayHelperService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final Provider<GooglePlayHelperService> googlePlayHelperServiceProvider;

  public RegistrationIntentService_MembersInjector(
      Provider<GooglePlayHelperService> googlePlayHelperServiceProvider) {
    this.googlePlayHelperServiceProvider = googlePlayHelperServiceProvider;
  }

  public static MembersInjector<RegistrationIntentService> create(
      Provider<GooglePlayHelperService> googlePlayHelperServiceProvider) {
    return new RegistrationIntentService_MembersInjector(googlePlayHelperServiceProvider);
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    injectGooglePlayHelperService(instance, googlePlayHelperServiceProvider.get());
  }

  public static void injectGooglePlayHelperService(RegistrationIntentService instance,
      GooglePlayHelperService googlePlayHelperService) {
    instance.googlePlayHelperService = googlePlayHelperService;
  }
}
