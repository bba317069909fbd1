package com.se.struxureon.server;

/**
 * this class is used to choose the implementation of the BackendApi interface:
 * - Choose between local mocked backend (uses no internet), real backend and a stubbed backend
 *
 * Access as a singleton!
 */

public class ApiType {
    private static ApiType instance;

    /**
     * Created lazily on the first call; every caller afterwards shares that one instance.
     */
    public static ApiType getInstance() {
        if(instance == null) {
            instance = new ApiType();
        }
        return instance;
    }

    /**
     * Always returns REAL, so MainApi always builds the Retrofit backend and never the MOCKED or
     * STUB one.
     */
    public ApiTypeEnum getApiType() {
        return ApiTypeEnum.REAL;
    }

    public BackendApi createStubApi() {
        return null;
    }

    public enum ApiTypeEnum {
        /**
         * server is created using the retrofit backend implementation
         */
        REAL,
        /**
         * server is created using a mocked api implementation
         */
        MOCKED,
        /**
         * server is created using a stubbed (nearly empty) implementation
         */
        STUB
    }
}
