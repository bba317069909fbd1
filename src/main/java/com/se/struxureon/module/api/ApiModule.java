/*
 * Dagger module that supplies Retrofit API interfaces, each obtained through the BackendService
 * singleton using this module's Context. The version-check and authentication-configuration APIs
 * come from BackendService's caching getters, so repeated provisions share one instance for as
 * long as that singleton lives. The dashboard, user and offline-gateway APIs are built again by
 * createService on every provision.
 */
package com.se.struxureon.module.api;

import android.content.Context;

import dagger.Provides;

import generated.api.DashboardApi;
import generated.api.OfflineGatewaysApi;
import generated.api.UserApi;

/**
 * Dagger module for API.
 */
@dagger.Module
public class ApiModule {

    private final Context context;

    public ApiModule(Context context) {
        this.context = context;
    }

    @Provides
    public VersionCheckV4Api provideVersionCheckV4Api() {
        return BackendService.getInstance().getVersionCheckApi(context);
    }

    @Provides
    public AuthenticationConfigurationApi provideAuthenticationConfigurationApi() {
        return BackendService.getInstance().getAuthenticationConfigurationApi(context);
    }

    @Provides
    public DashboardApi provideDashboardAPi() {
        // A new Retrofit proxy is built on each call, aimed at whichever backend is selected at
        // that moment.
        return BackendService.getInstance().createService(context, DashboardApi.class);
    }

    @Provides
    public UserApi provideUserAPi() {
        return BackendService.getInstance().createService(context, UserApi.class);
    }

    @Provides
    public OfflineGatewaysApi provideOfflineGatewaysApi() {
        return BackendService.getInstance().createService(context, OfflineGatewaysApi.class);
    }

}
