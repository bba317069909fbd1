/*
 * A profile of a user that holds contact details, duty and admin flags, a user type, a location, a
 * support number and feature flags. parseFromJson builds it from a JSON object and hands the
 * nested location and flag list to UserLocation and FeatureFlag. saveToJson writes the same keys
 * back, so the object round-trips. The type is kept as raw text and is mapped to UserType only by
 * getUserType.
 */
package com.se.struxureon.server.models.user;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.location.UserLocation;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONObject;

public class UserInfo {
    private final String JSONType;
    private final String phone;
    private final String name;
    private boolean onDuty;
    private final String email;
    private final String type;
    private final UserLocation userLocation;
    private String supportPhoneNumber;
    private final NonNullArrayList<FeatureFlag> featureFlags;
    private boolean admin;

    public UserInfo(String phone, String name, String JSONType, boolean onDuty, String email, String type,
                    UserLocation userLocation, String supportPhoneNumber, NonNullArrayList<FeatureFlag> featureFlags, boolean admin) {
        // A null type becomes UserInfoV1, but a type that comes from parseFromJson is never null,
        // because optString gives an empty string for a missing key.
        this.JSONType = (JSONType == null)? "UserInfoV1": JSONType;
        this.phone = phone;
        this.name = name;
        this.onDuty = onDuty;
        this.email = email;
        this.type = type;
        this.userLocation = userLocation;
        this.supportPhoneNumber = supportPhoneNumber;
        this.featureFlags = featureFlags;
        this.admin = admin;
    }

    public static UserInfo parseFromJson(JSONObject obj){
        UserInfo info;
        if(obj == null){
            info = null;
        }
        else {
        String phone = obj.optString("phone");
        String name = obj.optString("name");
        String JSONType = obj.optString("JSONType");
        // A missing or non-boolean onDuty reads as false, the same default that admin states
        // explicitly below.
        boolean onDuty = obj.optBoolean("onDuty");
        String email = obj.optString("email");
        String type = obj.optString("type");
        UserLocation userLocation = UserLocation.parseFromJson(obj.optJSONObject("userLocation"));
        String supportPhoneNumber = obj.optString("supportPhoneNumber");
        boolean admin = obj.optBoolean("admin", false);

        NonNullArrayList<FeatureFlag> featureFlags = FeatureFlag.parseAllFromJson(obj.optJSONArray("featureFlags"));
        info = new UserInfo(phone, name, JSONType, onDuty, email, type, userLocation, supportPhoneNumber, featureFlags, admin);
    }
        return info;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getJSONType() {
        return JSONType;
    }

    public boolean getOnDuty(){
        return onDuty;
    }

    public void setOnDuty(boolean onDuty) {
        this.onDuty = onDuty;
    }

    public String getEmail() {
        return email;
    }

    public UserLocation getUserLocation(){
        return userLocation;
    }

    public String getSupportPhoneNumber() {
        return supportPhoneNumber;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("phone", phone);
        result.put("name", name);
        result.put("JSONType", JSONType);
        result.put("onDuty", onDuty);
        result.put("email", email);
        result.put("type", type);
        // Without a location, the key is written as an empty string instead of being left out. On
        // reparse, optJSONObject returns null for it, because a string is not an object.
        result.put("userLocation", (userLocation != null)? userLocation.saveToJson() : "");
        result.put("supportPhoneNumber", supportPhoneNumber);
        result.put("admin", admin);

        // A null flag list leaves the featureFlags key out entirely instead of writing an empty
        // array.
        if(featureFlags != null){
            result.put("featureFlags", FeatureFlag.saveAllToJson(featureFlags));
        }
        return result;
    }

    /**
     * Matching ignores case. A null type gives USER, and anything unrecognised gives UNKNOWN,
     * including the empty string that parseFromJson stores for a missing type.
     */
    public UserType getUserType(){
        return UserType.parseFromString(type);
    }

    public NonNullArrayList<FeatureFlag> getFeatureFlags() {
        return featureFlags;
    }
}
