/*
 * Keeps device-wide state in the private "SETTINGS" shared preferences: login credentials, demo
 * and partner flags, a guardian enrollment, the selected location, favourite sensors per device,
 * read push-notification ids and the backend environment. One instance is shared through
 * getInstance until clearInstance drops it. Structured values are stored as JSON strings, through
 * org.json helpers or Gson. Each add method reads the whole stored value, changes it and writes it
 * back. Credentials are also cached in memory, and whether the stored copy is ever read back
 * depends on the phone having a secure lock screen.
 */
package com.se.struxureon.settings;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.auth0.android.guardian.sdk.Enrollment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.settings.settingsmodel.DeviceFavoriteSensorModel;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;
import com.se.struxureon.views.login.EnrollPersistence;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettings {
	public static final String DEVICE_SETTINGS = "SETTINGS";
    public static final String USER_CREDENTIALS_INDEX = "USER_CREDENTIALS_INDEX_UNIVERSAL";
    public static final String IS_PARTNER_LOGIN = "IS_PARTNER_LOGIN";
    public static final String DEMO_MODE = "DEMO_MODE";
	/**
	 * Holds the shared instance. Because getInstance uses compareAndSet, a second object built by
	 * a racing call is discarded, and both callers get the same instance.
	 */
	private static final AtomicReference<DeviceSettings> instance = new AtomicReference<>(null);
    private static final String LOCATION_ID = "LOCATION_ID";
    private static final String FAVORITE_SENSOR_IDS = "FAVORITE_SENSOR_IDS";
    private static final String ENVIRONMENT_SETTINGS = "ENVIRONMENT_SETTINGS";
    private static final String READ_PUSH_HISTORY_NOTIFICATION_IDS = "READ_PUSH_HISTORY_NOTIFICATION_IDS";
    private final Gson gson = new GsonBuilder().create();
	private final SharedPreferences prefs;
    /**
     * Read once, when the instance is built, from KeyguardManager.isKeyguardSecure. It decides
     * whether refresh tokens are kept and whether stored credentials are ever read back.
     */
    private final boolean securePhone;
    /**
     * In-memory credentials cache. On a phone without a secure lock screen it is the only source
     * getUserCredentials returns.
     */
    private UserCredentials userCredentials;

	private DeviceSettings(Context c) {
        KeyguardManager km = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        securePhone = km.isKeyguardSecure();

		prefs = c.getSharedPreferences(DEVICE_SETTINGS, Context.MODE_PRIVATE);
	}

	/**
	 * The Context is used only by a call that finds no instance. Later calls return the cached
	 * object whatever context they pass.
	 */
	public static DeviceSettings getInstance(Context c) {
        if (instance.get() == null) {
            instance.compareAndSet(null, new DeviceSettings(c));
        }
		return instance.get();
	}

    /**
     * The next getInstance then builds a fresh object, which re-reads the keyguard state. Stored
     * preferences are not touched.
     */
    public static void clearInstance() {
        instance.set(null);
    }

    /**
     * Null clears both the cache and the stored JSON. Otherwise clearRefreshToken is called on the
     * very object that is cached and saved, so on an insecure phone neither copy keeps that token.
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
        // commit writes synchronously, unlike the apply calls elsewhere, so the enrollment is on
        // disk when this returns.
        getEdit().putString("ENROLLMENT", json).commit();
    }

    public void deleteEnrollment() {
        getEdit().remove("ENROLLMENT").commit();
    }

    @Deprecated
    public Enrollment getEnrollment() {
        // The JSON is read back as EnrollPersistence and returned as an Enrollment.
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
     * Same rule as haveUserCredentials: the stored JSON is read only on a phone with a secure lock
     * screen. Null when there are none.
     */
    public UserCredentials getUserCredentials() {
        // The parsed result is cached, so later calls skip preferences while it is non-null.
        if (userCredentials == null && securePhone) {
            userCredentials = UserCredentials.parseFromJson(parseJsonObject(getPrefs().getString(USER_CREDENTIALS_INDEX, null)));
        }
        return userCredentials;
    }

    /**
     * On a secure phone this checks the stored entry, even before getUserCredentials has loaded
     * it. Otherwise only the cache counts, so credentials saved on an insecure phone are reported
     * absent once the instance is rebuilt.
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
	 * commit makes sure the entry is gone from disk before the cache is cleared and the method
	 * returns.
	 */
	public void clearUserCredentials() {
		getEdit().remove(USER_CREDENTIALS_INDEX).commit();
        userCredentials = null;
	}

    /**
     * Resets only the login and the selected location. Favourites, flags, enrollment and
     * environment stay.
     */
    public void clear() {
        clearUserCredentials();
        getEdit().remove(LOCATION_ID).apply();
    }


    /**
     * The selected location is kept as one JSON object (id, name, type) under LOCATION_ID, so
     * clear() removes all of it. A null id means everywhere.
     */
    public void setLocationId(UUID locationId, String locationName, LocationTypePersistence locationType) {
        // locationType is dereferenced through name(), so it must not be null. The id is stored in
        // its string form.
        getEdit().putString(LOCATION_ID, new SafeJsonHelper()
                .put("id", locationId != null ? locationId.toString() : null)
                .put("name", locationName)
                .put("type", locationType.name()).toString()).apply();
    }

    public UUID getLocationId() {
        // A missing or unparsable stored location gives an empty object, so this returns null. A
        // stored id that is not a UUID makes fromString throw IllegalArgumentException.
        String id = getLocation().optString("id", null);
        return id != null ? UUID.fromString(id) : null;
    }

    public String getLocationName() {
        return getLocation().optString("name", null);
    }

    /**
     * The toolbar drawable of the stored location type, EVERYWHERE's when none is stored.
     */
    public int getLocationType() {
        return LocationTypePersistence.fromString(getLocation().optString("type", null)).getOutput();
    }

    /**
     * Every location getter re-reads and re-parses the stored string. Missing or malformed JSON
     * becomes an empty object, so the getters fall back to their defaults.
     */
    private JSONObject getLocation() {
        JSONObject location = parseJsonObject(getPrefs().getString(LOCATION_ID, null));
        return location != null ? location : new JSONObject();
    }

    /**
     * Favourite sensor ids per device id.
     */
    public SafeHashMap<String, HashSet<String>> getFavoriteSensorIds() {
        SafeHashMap<String, HashSet<String>> result = new SafeHashMap<>();
        try {
            // A missing key is read as "[]". If a device id occurs twice, the later entry
            // overwrites the earlier one in the map.
            JSONArray json = new JSONArray(getPrefs().getString(FAVORITE_SENSOR_IDS, "[]"));
            for (DeviceFavoriteSensorModel model : DeviceFavoriteSensorModel.parseAllFromJson(json)) {
                result.put(model.getDeviceId(), new HashSet<>(model.getFavoriteSensorIdList()));
            }
        } catch (JSONException e) {
            // unreadable favourites count as none
        }
        return result;
    }

    /**
     * A device without a set gets a new one. Adding an id that is already present leaves the set
     * unchanged, since it is a HashSet.
     */
    public void addFavoriteSensorId(String deviceId, String sensorId) {
        SafeHashMap<String, HashSet<String>> favorites = getFavoriteSensorIds();
        HashSet<String> sensorIds = favorites.get(deviceId, new HashSet<>());
        sensorIds.add(sensorId);
        favorites.put(deviceId, sensorIds);
        saveFavoriteSensorIds(favorites);
    }

    public void removeFavoriteSensorId(String deviceId, String sensorId) {
        SafeHashMap<String, HashSet<String>> favorites = getFavoriteSensorIds();
        // For an unknown device the removal runs on a throwaway set that is never put in the map,
        // so only the unchanged favourites are rewritten. A device whose set becomes empty stays
        // in the map.
        favorites.get(deviceId, new HashSet<>()).remove(sensorId);
        saveFavoriteSensorIds(favorites);
    }

    private void saveFavoriteSensorIds(SafeHashMap<String, HashSet<String>> favorites) {
        // Stores the whole map as a JSON array of per-device models, the same form
        // getFavoriteSensorIds parses.
        getEdit().putString(FAVORITE_SENSOR_IDS, DeviceFavoriteSensorModel.saveAllToJson(
                DeviceFavoriteSensorModel.createAllFromHashMap(favorites)).toString()).apply();
    }

    public HashSet<String> getReadPushHistoryNotificationIds() {
        String fromPrefs = getPrefs().getString(READ_PUSH_HISTORY_NOTIFICATION_IDS, null);
        // Stored as a Gson JSON array of strings. A missing key gives an empty set.
        return fromPrefs != null ? new HashSet<>(Arrays.asList(gson.fromJson(fromPrefs, String[].class))) : new HashSet<>();
    }

    public void addReadPushHistoryNotificationId(String messageId) {
        // Each call reads, adds to and rewrites the whole set, so an id that is already present
        // changes nothing.
        HashSet<String> ids = getReadPushHistoryNotificationIds();
        ids.add(messageId);
        getEdit().putString(READ_PUSH_HISTORY_NOTIFICATION_IDS, gson.toJson(ids)).apply();
    }

    /**
     * Null input and malformed JSON both give null, so callers only have to check for null.
     */
    private static JSONObject parseJsonObject(String json) {
        try {
            return json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public void clearFavoriteSensors() {
        getEdit().remove(FAVORITE_SENSOR_IDS).apply();
    }


    public void saveChooseEnvironmentSettings(ChooseEnvironmentSettings chooseEnvironmentSettings) {
        // Also sets the static Backends.chooseEnvironmentSettings, so the new environment is
        // visible in memory at once. commit then writes the JSON to disk before returning.
        Backends.chooseEnvironmentSettings = chooseEnvironmentSettings;
        String json = gson.toJson(chooseEnvironmentSettings);
        getEdit().putString(ENVIRONMENT_SETTINGS, json).commit();
    }

    public BackendType getBackendType() {
        return getChooseEnvironmentSettings().getType();
    }

    /**
     * Keeps the other environment settings as they are.
     */
    public void setBackendType(BackendType backendType) {
        ChooseEnvironmentSettings current = getChooseEnvironmentSettings();
        saveChooseEnvironmentSettings(new ChooseEnvironmentSettings(backendType, current.getSmallCloudName(), current.getIpAddress(),
                current.getAuth0GuardianDomain(), current.getAuth0connection(), current.getAuth0Domain(), current.getAuth0ClientId()));
    }

    /**
     * Without a stored entry this returns a Dev environment with every string null. That default
     * is not saved.
     */
    public ChooseEnvironmentSettings getChooseEnvironmentSettings() {
        String fromPrefs = getPrefs().getString(ENVIRONMENT_SETTINGS, null);
        if (fromPrefs != null) {
            return gson.fromJson(fromPrefs, ChooseEnvironmentSettings.class);
        }

        return new ChooseEnvironmentSettings(BackendType.Dev, null, null, null, null, null, null);
    }

}
