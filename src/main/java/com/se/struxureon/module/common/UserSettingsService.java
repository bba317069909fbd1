/*
 * Thin service that looks up the UserSettings instance for its stored context on each call and
 * returns that instance's user preferences.
 */
package com.se.struxureon.module.common;

import android.content.Context;

import com.se.struxureon.module.api.UserPreferencesVOV4;
import com.se.struxureon.settings.UserSettings;

/** Gives access to user settings. */
public class UserSettingsService
{
    private final Context context;

    UserSettingsService( Context context )
    {
        this.context = context;
    }

    public UserPreferencesVOV4 getUserPreferences()
    {
        return UserSettings.getInstance( context ).getUserPreferences();
    }
}
