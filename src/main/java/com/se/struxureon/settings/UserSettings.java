/*
 * Stores per-user data in the private "USER_SETTINGS" shared preferences: the server's user info,
 * the user preferences and whether the terms of use were read. One instance is shared through
 * getInstance. User info goes through its own saveToJson and parseFromJson. Preferences go through
 * Gson and can be read back as either UserPreferencesVOV4 or the older UserPreferences model.
 * Every read parses the stored string again, and every write uses apply, so it returns before the
 * data reaches disk.
 */
package com.se.struxureon.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.se.struxureon.module.api.UserPreferencesVOV4;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.server.models.user.FeatureFlag;
import com.se.struxureon.server.models.user.UserInfo;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettings {
    private static final String USER_INFO_KEY = "USER_INFO_INDEX";
    private static final String USER_INFO_V4_KEY = "USER_INFO_V4_INDEX";
    private static final String USER_PREFERENCES_KEY = "USER_PREFERENCES_KEY_v4";
    private static final String USER_SETTINGS = "USER_SETTINGS";
    private static final String TERMS_OF_USE_KEY = "TERMS_OF_USE_KEY";

    /**
     * The shared instance. This class offers no way to reset it, so the preferences opened with
     * the first Context are used from then on.
     */
    private static final AtomicReference<UserSettings> instance = new AtomicReference<>(null);

    private final SharedPreferences prefs;
    private Gson gson = new GsonBuilder().create();

    protected UserSettings(Context context) {
        prefs = context.getSharedPreferences(USER_SETTINGS, Context.MODE_PRIVATE);
    }

    public static UserSettings getInstance(Context context) {
        if (instance.get() == null) {
            instance.compareAndSet(null, new UserSettings(context));
        }
        return instance.get();
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    private SharedPreferences.Editor getEdit() {
        return getPrefs().edit();
    }

    /**
     * Null when nothing is stored. The JSON is parsed again on every call.
     */
    public UserPreferencesVOV4 getUserPreferences() {
        String doc = getPrefs().getString(USER_PREFERENCES_KEY, null);
        if (doc == null) {
            return null;
        } else {
            return gson.fromJson(doc, UserPreferencesVOV4.class);
        }
    }

    /**
     * The same stored preferences in the model that the older screens read.
     */
    public UserPreferences getUserPreferencesModel() {
        String doc = getPrefs().getString(USER_PREFERENCES_KEY, null);
        return doc == null ? null : gson.fromJson(doc, UserPreferences.class);
    }

    /**
     * A null argument makes Gson store the string "null", which reads back as null preferences.
     */
    public void setUserPreferences(UserPreferencesVOV4 userPreferences) {
        getEdit().putString(USER_PREFERENCES_KEY, gson.toJson(userPreferences)).apply();
    }

    /**
     * The stored user info as written by setUserInfo, or null when there is none.
     */
    public UserInfo getUserInfo() {
        String doc = getPrefs().getString(USER_INFO_KEY, null);
        try {
            return doc == null ? null : UserInfo.parseFromJson(new JSONObject(doc));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null removes the stored user info.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            clearUserInfo();
        } else {
            getEdit().putString(USER_INFO_KEY, userInfo.saveToJson().toString()).apply();
        }
    }

    /**
     * Stores the new on-duty state in the stored user info; nothing happens without one.
     */
    public void updateUserInfoStatus(boolean onDuty) {
        // Read-modify-write: the whole user info is parsed, changed and stored again.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setOnDuty(onDuty);
            setUserInfo(userInfo);
        }
    }

    public boolean isAdmin() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isAdmin();
    }

    /**
     * The flag as the stored user info sends it; its default when the user info or the flag is
     * missing.
     */
    public boolean isFeatureFlagEnabled(FeatureFlags flag) {
        UserInfo userInfo = getUserInfo();
        // The first flag whose name equals the enum constant's name decides. For example, a stored
        // flag with that exact name and enabled false returns false even when the default is true.
        if (userInfo != null && userInfo.getFeatureFlags() != null) {
            for (FeatureFlag featureFlag : userInfo.getFeatureFlags()) {
                if (flag.name().equals(featureFlag.getName())) {
                    return featureFlag.isEnabled();
                }
            }
        }
        return flag.isDefaultEnabled();
    }

    /**
     * Removes both the older and the v4 user-info keys. Nothing in this class writes the v4 key.
     */
    public void clearUserInfo() {
        // Two separate editors, each applied on its own.
        getEdit().remove(USER_INFO_KEY).apply();
        getEdit().remove(USER_INFO_V4_KEY).apply();
    }

    public void clearUserPreferences() {
        getEdit().remove(USER_PREFERENCES_KEY).apply();
    }

    /**
     * The terms-of-use flag is left in place.
     */
    public void clear() {
        clearUserInfo();
        clearUserPreferences();
    }

    public boolean isTermsRead() {
        return getPrefs().getBoolean(TERMS_OF_USE_KEY, false);
    }

    public void setTermsRead(boolean read) {
        getEdit().putBoolean(TERMS_OF_USE_KEY, read).apply();
    }
}
