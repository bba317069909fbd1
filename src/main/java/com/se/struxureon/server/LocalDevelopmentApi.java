/*
 * Declares a single Retrofit request that fetches LocalDevelopmentSettings from the
 * authentication-configuration endpoint and sends two fixed header values with it.
 */
package com.se.struxureon.server;

import com.se.struxureon.server.models.LocalDevelopmentSettings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Interface used for getting local backend settings
 */

public interface LocalDevelopmentApi {

    @Headers({"Authorization: none", "skip-offline-check: none"})
    @GET("v1/authentication-configuration")
    Call<LocalDevelopmentSettings> getSettings();
}
