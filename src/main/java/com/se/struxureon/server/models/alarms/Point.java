/*
 * Holds one unit, type and value, each a string, and converts them to and from org.json objects
 * and Android Parcels; LocalizedString uses these static helpers for its points list.
 * parseAllFromJson and saveAllToJson wrap the single-object methods for arrays, and the Parcel
 * constructor mirrors writeToParcel field by field.
 */
package com.se.struxureon.server.models.alarms;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Point implements Parcelable {
    private final String unit;
    private final String JSONType;
    private final String value;

    public Point(final String unit, final String JSONType, final String value) {
        this.unit = unit;
        this.JSONType = JSONType;
        this.value = value;
    }

    /**
     * A null array yields an empty list; each entry goes through optJSONObject, so a non-object
     * slot reaches parseFromJson as null.
     */
    @NonNull
    public static NonNullArrayList<Point> parseAllFromJson(@Nullable final JSONArray arr) {
        final NonNullArrayList<Point> result = new NonNullArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                result.add(Point.parseFromJson(arr.optJSONObject(i)));
            }
        }
        return result;
    }

    @Nullable
    public static Point parseFromJson(@Nullable final JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // optString yields "" for missing keys, so a JSON-built Point never holds null even though
        // the getters are marked nullable.
        final String unit = obj.optString("unit");
        final String JSONType = obj.optString("JSONType");
        final String value = obj.optString("value");
        return new Point(unit, JSONType, value);
    }

    @NonNull
    public static JSONArray saveAllToJson(@NonNull final NonNullArrayList<Point> lst) {
        final JSONArray arr = new JSONArray();
        for (final Point item : lst) {
            arr.put(item.saveToJson());
        }
        return arr;
    }

    @Nullable
    public String getUnit() {
        return unit;
    }

    @Nullable
    public String getJSONType() {
        return JSONType;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    /**
     * Writes the same three keys that parseFromJson reads, so the output can be parsed back.
     */
    @NonNull
    public JSONObject saveToJson() {
        final SafeJsonHelper result = new SafeJsonHelper();
        result.put("unit", unit);
        result.put("JSONType", JSONType);
        result.put("value", value);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor, which reads the three strings back in the same
     * sequence.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(unit);
        dest.writeString(JSONType);
        dest.writeString(value);
    }

    protected Point(@NonNull final Parcel in) {
        unit = in.readString();
        JSONType = in.readString();
        value = in.readString();
    }

    /**
     * Android rebuilds Points through this field, as LocalizedString does when it calls
     * createTypedArrayList(Point.CREATOR).
     */
    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        @NonNull
        @Override
        public Point createFromParcel(@NonNull final Parcel source) {
            return new Point(source);
        }

        @NonNull
        @Override
        public Point[] newArray(final int size) {
            return new Point[size];
        }
    };
}
