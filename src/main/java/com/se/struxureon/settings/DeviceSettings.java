package com.se.struxureon.settings;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.auth0.android.guardian.sdk.Enrollment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.views.login.EnrollPersistence;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Device-wide settings kept in the "SETTINGS" preference file, shared through one instance per
 * process.
 */
public class DeviceSettings {
	public static final String DEVICE_SETTINGS = "SETTINGS";
    public static final String USER_CREDENTIALS_INDEX = "USER_CREDENTIALS_INDEX_UNIVERSAL";
    public static final String IS_PARTNER_LOGIN = "IS_PARTNER_LOGIN";
    public static final String DEMO_MODE = "DEMO_MODE";
	private static final AtomicReference<DeviceSettings> instance = new AtomicReference<>(null);
    private static final String LOCATION_ID = "LOCATION_ID";
    private static final String FAVORITE_SENSOR_IDS = "FAVORITE_SENSOR_IDS";
    private static final String ENVIRONMENT_SETTINGS = "ENVIRONMENT_SETTINGS";
    private final Gson gson = new GsonBuilder().create();
	private final SharedPreferences prefs;
    private final boolean securePhone;
    private UserCredentials userCredentials;

	private DeviceSettings(Context c) {
        KeyguardManager km = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        // Read once here. A later lock-screen change is only seen after clearInstance and a new
        // getInstance.
        securePhone = km.isKeyguardSecure();

		prefs = c.getSharedPreferences(DEVICE_SETTINGS, Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's Context builds the instance. If two threads race, compareAndSet keeps
	 * only the first object, and both callers get that one.
	 */
	public static DeviceSettings getInstance(Context c) {
        if (instance.get() == null) {
            instance.compareAndSet(null, new DeviceSettings(c));
        }
		return instance.get();
	}

    public static void clearInstance() {
        instance.set(null);
    }

    /**
     * Null removes the stored credentials. On a phone without a secure lock screen, the refresh
     * token is stripped from the given object before it is written, so it never reaches
     * preferences.
     */
    public void setUserCredentials(UserCredentials userCredentials) {
        this.userCredentials = userCredentials;

        if (userCredentials == null) {
            clearUserCredentials();
        } else {
            if (!securePhone) {
                userCredentials.clearRefreshToken();
            }
            getEdit().putString(USER_CREDENTIALS_INDEX, this.userCredentials.saveToJson().toString()).apply();
        }
    }

    public void updateDemoMode(boolean demoMode) {
        getEdit().putBoolean(DEMO_MODE, demoMode).apply();
    }

    public void setIsPartnerLogin(boolean isPartnerLogin) {
        getEdit().putBoolean(IS_PARTNER_LOGIN, isPartnerLogin).apply();
    }

    @Deprecated
    public void setEnrollment(Enrollment enrollment) {
        EnrollPersistence enrollPersistence = new EnrollPersistence(enrollment);
        String json = gson.toJson(enrollPersistence);
        getEdit().putString("ENROLLMENT", json).commit();
    }

    public void deleteEnrollment() {
        getEdit().remove("ENROLLMENT").commit();
    }

    @Deprecated
    public Enrollment getEnrollment() {
        String fromPrefs = getPrefs().getString("ENROLLMENT", null);
        if (fromPrefs != null) {
            return gson.fromJson(fromPrefs, EnrollPersistence.class);
        }
        return null;
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * With a secure lock screen this checks the stored JSON, which survives restarts. Otherwise
     * only credentials set on this instance count.
     */
    public boolean haveUserCredentials() {
        if (securePhone) {
            return getPrefs().getString(USER_CREDENTIALS_INDEX, null) != null;
        }
        return userCredentials != null;
    }


	private SharedPreferences.Editor getEdit() {
		return getPrefs().edit();
	}
	
	/**
	 * commit so the removal is on disk before the caller continues.
	 */
	public void clearUserCredentials() {
		getEdit().remove(USER_CREDENTIALS_INDEX).commit();
        userCredentials = null;
	}

    /**
     * Favorite sensors, demo mode, partner login and environment settings are kept.
     */
    public void clear() {
        clearUserCredentials();
        getEdit().remove(LOCATION_ID).apply();
    }


    public void clearFavoriteSensors() {
        getEdit().remove(FAVORITE_SENSOR_IDS).apply();
    }


    public void saveChooseEnvironmentSettings(ChooseEnvironmentSettings chooseEnvironmentSettings) {
        // Set before persisting, so the running process uses the new choice immediately.
        Backends.chooseEnvironmentSettings = chooseEnvironmentSettings;
        String json = gson.toJson(chooseEnvironmentSettings);
        getEdit().putString(ENVIRONMENT_SETTINGS, json).commit();
    }

    public ChooseEnvironmentSettings getChooseEnvironmentSettings() {
        String fromPrefs = getPrefs().getString(ENVIRONMENT_SETTINGS, null);
        if (fromPrefs != null) {
            return gson.fromJson(fromPrefs, ChooseEnvironmentSettings.class);
        }

        // When nothing is stored this returns a Dev default that is not saved, so each call builds
        // a new one.
        return new ChooseEnvironmentSettings(BackendType.Dev, null, null, null, null, null, null);
    }

}
