package com.se.struxureon.module.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Checks API version.
 */
public interface VersionCheckV4Api {

    /**
     * Checks the local app is compatible with the API version that it points at.
     *
     * @return An Observable result with the status of the version check.
     */
    @GET("appbackend/version-check-v4")
    Observable<CheckVersionResultVO> checkVersion(@Query("ios") Boolean ios, @Query("version") String version);
}
