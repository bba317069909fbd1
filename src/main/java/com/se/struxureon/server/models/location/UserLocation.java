/*
 * Records a user's last known position: a label, an update timestamp and an optional GeoLocation,
 * under a type tag. It is read from JSON, with the nested geoLocation object handed to
 * GeoLocation.parseFromJson, and written back with the geo location included only when present.
 */
package com.se.struxureon.server.models.location;

import com.se.struxureon.server.SafeJsonHelper;

import org.json.JSONObject;

public class UserLocation {

    //region *** Constructors ***
    public UserLocation(
        String JSONType,
        String updatedTimestamp,
        String label,
        GeoLocation geoLocation) {
        // A null type falls back to UserLocationV1, but parseFromJson passes an empty string
        // rather than null when JSONType is missing, so this fallback is reached only by direct
        // callers.
        this.JSONType = JSONType != null ? JSONType : "UserLocationV1";
        this.updatedTimestamp = updatedTimestamp;
        this.label = label;
        this.geoLocation = geoLocation;
    }
    //endregion

    //region *** Members ***
    private final String JSONType;
    private final String updatedTimestamp;
    private final String label;
    private final GeoLocation geoLocation;
    //endregion

    //region *** Static Methods ***
    public static UserLocation parseFromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        String JSONType = obj.optString("JSONType");
        String updatedTimestamp = obj.optString("updatedTimestamp");
        String label = obj.optString("label");
        GeoLocation geoLocation =
            GeoLocation.parseFromJson(obj.optJSONObject("geoLocation"));

        UserLocation result = new UserLocation(JSONType, updatedTimestamp, label, geoLocation);

        return result;
    }
    //endregion

    //region *** Methods ***
    public GeoLocation getGeoLocation() { return geoLocation; }

    public String getUpdatedTimestamp() { return updatedTimestamp; }
    //endregion

    //region JSON Serialization
    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("JSONType", JSONType);
        result.put("updatedTimestamp", updatedTimestamp);
        result.put("label", label);
        // A null geo location leaves the key out, and parsing that output gives null again.
        if (geoLocation != null) {
            result.put("geoLocation", geoLocation.saveToJson());
        }

        return result;
    }
    //endregion
}
