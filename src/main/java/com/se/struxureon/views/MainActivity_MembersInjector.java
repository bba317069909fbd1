/*
 * Fills the three injected fields of MainActivity from providers. injectMembers asks each provider
 * for an instance and assigns it through the static setters. The setters write package-private
 * fields directly, so they only work from within this package.
 */
package com.se.struxureon.views;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.common.BannerStateService;

import dagger.MembersInjector;

import generated.api.OfflineGatewaysApi;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private final Provider<OfflineGatewaysApi> offlineGatewaysApiProvider;

  private final Provider<BannerStateService> bannerStateServiceProvider;

  public MainActivity_MembersInjector(
      Provider<AuthStateService> authStateServiceProvider,
      Provider<OfflineGatewaysApi> offlineGatewaysApiProvider,
      Provider<BannerStateService> bannerStateServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
    this.offlineGatewaysApiProvider = offlineGatewaysApiProvider;
    this.bannerStateServiceProvider = bannerStateServiceProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks every provider again, so whether instances are shared across activities
    // depends on how the providers are scoped.
    injectAuthStateService(instance, authStateServiceProvider.get());
    injectOfflineGatewaysApi(instance, offlineGatewaysApiProvider.get());
    injectBannerStateService(instance, bannerStateServiceProvider.get());
  }

  public static void injectAuthStateService(
      MainActivity instance, AuthStateService authStateService) {
    instance.authStateService = authStateService;
  }

  public static void injectOfflineGatewaysApi(
      MainActivity instance, OfflineGatewaysApi offlineGatewaysApi) {
    instance.offlineGatewaysApi = offlineGatewaysApi;
  }

  public static void injectBannerStateService(
      MainActivity instance, BannerStateService bannerStateService) {
    instance.bannerStateService = bannerStateService;
  }
}
