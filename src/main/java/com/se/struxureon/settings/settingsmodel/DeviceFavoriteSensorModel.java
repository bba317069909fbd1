/*
 * Pairs a device id with the ids of the sensors marked as favorites on that device, and moves that
 * pairing between JSON and in-memory maps. parseAllFromJson and saveAllToJson handle arrays of
 * such objects, while createAllFromHashMap builds them from a device-to-sensor-set map.
 */
package com.se.struxureon.settings.settingsmodel;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceFavoriteSensorModel {

    public DeviceFavoriteSensorModel(String deviceId, NonNullArrayList<String> favoriteSensorIdList) {
        this.deviceId = deviceId;
        this.favoriteSensorIdList = favoriteSensorIdList;
    }

    private String deviceId;
    private NonNullArrayList<String> favoriteSensorIdList;

    public static NonNullArrayList<DeviceFavoriteSensorModel> parseAllFromJson(JSONArray json) {

        NonNullArrayList<DeviceFavoriteSensorModel> result = new NonNullArrayList<>();

        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                result.add(parseFromJson(json.optJSONObject(i)));
            }
        }

        return result;
    }

    public static DeviceFavoriteSensorModel parseFromJson(JSONObject json) {

        if (json == null) {
            return null;
        }

        // A missing deviceId becomes an empty string, since optString returns "" for an absent
        // key.
        String deviceId = json.optString("deviceId");

        if (deviceId == null) {
            return null;
        }

        NonNullArrayList<String> favoriteSensorIdList = new NonNullArrayList<>();

        JSONArray favoriteSensorList = json.optJSONArray("favoriteSensorIdList");
        // A missing or non-array favoriteSensorIdList yields an empty list; non-string entries are
        // converted by optString, e.g. 42 becomes "42".
        if (favoriteSensorList != null) {
            for (int i = 0; i < favoriteSensorList.length(); i++) {
                favoriteSensorIdList.add(favoriteSensorList.optString(i));
            }
        }
        return new DeviceFavoriteSensorModel(deviceId, new NonNullArrayList<>(favoriteSensorIdList));
    }

    public static JSONArray saveAllToJson(NonNullArrayList<DeviceFavoriteSensorModel> lst) {

        JSONArray result = new JSONArray();
        for (DeviceFavoriteSensorModel item : lst) {
            result.put(item.saveToJson());
        }

        return result;
    }

    /**
     * Output order follows HashMap and HashSet iteration, so it is unspecified; a map {"d1":
     * {"s1","s2"}} becomes one model with deviceId d1 and both sensor ids.
     */
    public static NonNullArrayList<DeviceFavoriteSensorModel> createAllFromHashMap(HashMap<String, HashSet<String>> hashtags) {
        NonNullArrayList<DeviceFavoriteSensorModel> jsonTags = new NonNullArrayList<>();

        for (String deviceId : hashtags.keySet()) {
            HashSet<String> favoriteSensorIdList = hashtags.get(deviceId);
            // Entries with a null key or a null set are skipped rather than producing a model.
            if (deviceId != null && favoriteSensorIdList != null)
                jsonTags.add(new DeviceFavoriteSensorModel(deviceId, new NonNullArrayList<>(favoriteSensorIdList)));
        }

        return jsonTags;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public NonNullArrayList<String> getFavoriteSensorIdList() {
        return favoriteSensorIdList;
    }

    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("deviceId", deviceId);
        // Wrapping the list in a JSONArray writes the sensor ids as a JSON array of strings, the
        // shape parseFromJson reads back.
        result.put("favoriteSensorIdList", new JSONArray(favoriteSensorIdList));
        return result;
    }
}
