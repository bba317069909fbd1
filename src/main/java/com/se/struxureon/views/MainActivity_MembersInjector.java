package com.se.struxureon.views;

import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.common.BannerStateService;

import dagger.MembersInjector;

import generated.api.OfflineGatewaysApi;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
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
