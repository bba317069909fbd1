package com.se.struxureon.views.login;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit network interface for Auth0
 */
interface Auth0Api {

    /**
     * Get the token
     */
    @POST("token")
    Call<Tokens> getToken(@Body TokensRequest body);

}
