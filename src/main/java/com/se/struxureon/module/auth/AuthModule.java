package com.se.struxureon.module.auth;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the Guardian service, built on the context given to this module.
 */
@dagger.Module
public class AuthModule {

    private Context context;

    public AuthModule(Context context){
        this.context = context;
    }

    @Singleton
    @Provides
    GuardianService provideGuardianService(){
        // The clock is passed as a supplier, so the current time is read on every call rather than
        // fixed when the service is built.
        return new GuardianServiceImpl(this.context, () -> System.currentTimeMillis());
    }

}
