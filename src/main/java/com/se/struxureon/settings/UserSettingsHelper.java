/*
 * Reads and writes individual user preference properties, which are key-value pairs inside the
 * UserPreferencesVOV4 that UserSettings stores. Lookups go through findProperty, which falls back
 * to a default when the preferences, their list or the key are missing. Boolean settings are
 * parsed from the string found. Updates change the local copy first and can then push the full set
 * to the server; in the other direction, the server's set replaces the local copy.
 */
package com.se.struxureon.settings;

import android.content.Context;

import com.se.struxureon.module.api.PropertyVOV4;
import com.se.struxureon.module.api.UserPreferencesVOV4;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.AlwaysCallAbleCallbackLambda;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.shared.helpers.Func;

import java.util.ArrayList;
import java.util.List;

public class UserSettingsHelper {
    public static boolean hasSeenIntro(UserPreferencesVOV4 userPreferences) {
        // Boolean.parseBoolean is true only for "true", ignoring case. Any other stored value, or
        // none, gives false.
        return Boolean.parseBoolean(findProperty(userPreferences, SettingsDefaultEnum.INTRO_SEEN.getKey(), Boolean.FALSE.toString()));
    }

    public static boolean showReadNotifications(Context context) {
        UserPreferencesVOV4 userPreferences = UserSettings.getInstance(context).getUserPreferences();

        return Boolean.parseBoolean(findProperty(userPreferences, SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS.getKey(), Boolean.FALSE.toString()));
    }

    /**
     * Returns the value of the first property with a matching key when that value is non-null. A
     * match with a null value falls through to the default.
     */
    public static String findProperty(UserPreferencesVOV4 userPreferences, String key, String defaultValue) {
        if (userPreferences != null) {
            List<PropertyVOV4> propertyVOs = userPreferences.getProperties();
            if (propertyVOs != null) {
                String found = findProperty(propertyVOs, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return defaultValue;
    }

    /**
     * key must be non-null, since equals is called on it. Properties with a null key never match.
     */
    private static String findProperty(List<PropertyVOV4> property, String key) {
        for (PropertyVOV4 propertyVO : property) {
            if (key.equals(propertyVO.getKey())) {
                return propertyVO.getValue();
            }
        }
        return null;
    }

    /**
     * Updates or adds one property and saves the whole preferences object, starting from an empty
     * one when none is stored. Only the first property with the key is changed. Example: with
     * [introSeen=false], setting introSeen to true gives [introSeen=true], while setting
     * agreedToEULA instead appends a second property.
     */
    public static UserPreferencesVOV4 updateInternalUserPreferences(Context context, String key, String value) {
        UserPreferencesVOV4 userPreferences = UserSettings.getInstance(context).getUserPreferences();

        if (userPreferences == null) {
            userPreferences = new UserPreferencesVOV4().properties(new ArrayList<>());
        }

        if (userPreferences.getProperties() == null) {
            userPreferences.properties(new ArrayList<>());
        }

        PropertyVOV4 property = null;

        for (PropertyVOV4 pp : userPreferences.getProperties()) {
            if (key.equals(pp.getKey())) {
                property = pp;
                break;
            }
        }


        if (property == null) {
            property = new PropertyVOV4().key(key);
            userPreferences.getProperties().add(property);
        }
        property.setValue(value);

        // Send updated userPreferences to the UserSettings instance
        UserSettings.getInstance(context).setUserPreferences(userPreferences);
        return userPreferences;
    }

    public static boolean isDisablePush(UserPreferencesVOV4 userPreferences) {
        return Boolean.parseBoolean(findProperty(userPreferences, SettingsDefaultEnum.OFF_DUTY_DISABLE_PUSH.getKey(), Boolean.FALSE.toString()));
    }

    /**
     * Replaces the locally stored preferences with the ones on the server. Nothing changes when
     * the request fails.
     */
    public static void updateInternalUserPreferences(Context context) {
        // The callback captures only the application context, not the one passed in.
        final Context appContext = context.getApplicationContext();
        MainApi.getInstanceWithSafeContext(appContext).getUserPreferences(new AlwaysCallAbleCallbackLambda<>(result -> {
            if (result != null) {
                // The local list is rebuilt from scratch, so keys present only locally are
                // dropped.
                UserPreferencesVOV4 userPreferences = new UserPreferencesVOV4().properties(new ArrayList<>());
                for (Property property : result.getProperties()) {
                    PropertyVOV4 propertyVO = new PropertyVOV4().key(property.getKey());
                    propertyVO.setValue(property.getValue());
                    userPreferences.addPropertiesItem(propertyVO);
                }
                UserSettings.getInstance(appContext).setUserPreferences(userPreferences);
            }
        }));
    }

    /**
     * Stores the preference locally only, for values the server already holds.
     */
    public static void updatePreferencesLocalOnlyNewPreference(Context context, Property property) {
        updateInternalUserPreferences(context, property.getKey(), property.getValue());
    }

    /**
     * Stores the preference locally, then sends all stored preferences to the server. A failed
     * send is only logged.
     */
    public static void updatePreferencesWithNewPreference(Context context, Property property) {
        UserPreferencesVOV4 userPreferences = updateInternalUserPreferences(context, property.getKey(), property.getValue());
        // All stored properties are sent, not just the changed one. Each is mapped to a Property
        // with a null first argument, and the callback ignores the result.
        SendUserPreferences toSend = new SendUserPreferences(null,
                Func.flatMap(userPreferences.getProperties(), x -> new Property(null, x.getKey(), x.getValue())));
        MainApi.getInstanceWithSafeContext(context.getApplicationContext())
                .updateUserPreferences(toSend, new AlwaysCallAbleCallbackLambda<>(result -> { }));
    }

    /**
     * Fetches the user info, stores it and then runs onDone. Nothing runs when the request fails.
     */
    public static void updateUserInfoAndCall(Context context, Runnable onDone) {
        final Context appContext = context.getApplicationContext();
        MainApi.getInstanceWithSafeContext(appContext).getUser(new AlwaysCallAbleCallbackLambda<>(userInfo -> {
            // Inside the callback, onDone runs even when userInfo is null; only the storing step
            // is skipped.
            if (userInfo != null) {
                UserSettings.getInstance(appContext).setUserInfo(userInfo);
            }
            onDone.run();
        }));
    }
}
