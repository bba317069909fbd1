/*
 * An immutable latitude and longitude pair with a type tag, used inside Address and UserLocation.
 * It reads from JSON and parcels and writes to both. Equality is an exact comparison of the two
 * coordinates, and the hash matches it.
 */
package com.se.struxureon.server.models.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;

import org.json.JSONObject;

public class GeoLocation implements Parcelable, Cloneable {

    //region *** Constructors ***
    public GeoLocation(String JSONType, double latitude, double longitude) {
        this.JSONType = JSONType != null ? JSONType : "GeoLocationV1";
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected GeoLocation(Parcel in) {
        String jsonType = in.readString();
        // Reads the tag first and applies the same fallback as the public constructor, matching
        // writeToParcel's order of tag, latitude, longitude.
        this.JSONType = jsonType != null ? jsonType : "GeoLocationV1";
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }
    //endregion

    //region *** Members ***
    private final String JSONType;
    private final double latitude;
    private final double longitude;
    //endregion

    //region *** Static Methods ***
    public static GeoLocation parseFromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // optString gives an empty string when JSONType is missing, so the GeoLocationV1 fallback
        // is not reached from JSON.
        String JSONType = obj.optString("JSONType");
        // optDouble returns NaN for a missing or non-numeric coordinate, so a location with no
        // latitude key has a NaN latitude.
        double latitude = obj.optDouble("latitude");
        double longitude = obj.optDouble("longitude");

        GeoLocation result = new GeoLocation(JSONType, latitude, longitude);

        return result;
    }
    //endregion

    //region *** Methods ***

    public String getJSONType() { return JSONType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
    //endregion

    //region JSON Serialization
    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("JSONType", JSONType);
        result.put("latitude", latitude);
        result.put("longitude", longitude);

        return result;
    }
    //endregion

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSONType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<GeoLocation> CREATOR = new Creator<GeoLocation>() {
        @Override
        public GeoLocation createFromParcel(Parcel source) {
            return new GeoLocation(source);
        }

        @Override
        public GeoLocation[] newArray(int size) {
            return new GeoLocation[size];
        }
    };
    //endregion

    //region Equals / HashCode
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoLocation that = (GeoLocation) o;

        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, so two locations parsed
        // without coordinates compare equal, while latitudes of 0.0 and -0.0 do not.
        return Double.compare(that.latitude, latitude) == 0 &&
            Double.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Folds the 64 coordinate bits into 32 by XOR of the high and low halves, as
        // Double.hashCode does. A latitude of 0.0 has all bits 0 and gives 0, while -0.0 has only
        // the sign bit set and gives 0x80000000, which stays consistent with equals telling them
        // apart.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
    //endregion

    //region Cloneable
    @Override protected GeoLocation clone() {
        GeoLocation clonedObj = null;
        try {
            // All fields are final primitives or a string, so the shallow copy from super.clone is
            // already complete.
            clonedObj = (GeoLocation) super.clone();
        } catch (CloneNotSupportedException ex) {
            // cloning failed: return null
        }

        return clonedObj;
    }
    //endregion
}
