package com.se.struxureon.module.common;

import android.content.Context;

import com.se.struxureon.settings.DeviceSettings;

/** Provides access to device settings */
public class DeviceSettingsService
{
    private final Context context;

    /**
     * Package-private, so outside this package it is obtained through CommonModule.
     */
    DeviceSettingsService( Context context )
    {
        this.context = context;
    }

    /** True, when the user is currently logged in. */
    public boolean isLoggedIn()
    {
        // Looks up the settings singleton on every call, so no state is cached here.
        return DeviceSettings.getInstance( context ).haveUserCredentials();
    }
}
