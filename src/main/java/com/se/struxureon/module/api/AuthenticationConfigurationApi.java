/*
 * Retrofit interface with one GET call, relative to the service's base URL, whose JSON body is
 * mapped to ClientAuthenticationConfigurationVO and delivered as an RxJava Observable.
 */
package com.se.struxureon.module.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AuthenticationConfigurationApi {

    @GET("appbackend/v1/authentication-configuration")
    Observable<ClientAuthenticationConfigurationVO> getClientAuthenticationConfiguration();
}
