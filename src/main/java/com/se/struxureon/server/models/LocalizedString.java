/*
 * Models a translatable text entry made of a default value, a type, a bundle, a key, a revision
 * and an optional list of Point values, and moves it between a Gson map, org.json objects and
 * Android Parcels. The six key constants are shared by the map reader, the JSON reader and the
 * JSON writer, so changing a key in one place changes all three. The readers build instances
 * through the public constructor. Unparcelling goes through CREATOR and the protected Parcel
 * constructor, which must read fields in the order writeToParcel writes them.
 */
package com.se.struxureon.server.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.alarms.Point;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalizedString implements Parcelable {
    private static final String VALUE_KEY = "default";
    private static final String JSON_TYPE_KEY = "JSONType";
    private static final String BUNDLE_KEY = "bundle";
    private static final String KEY_KEY = "key";
    private static final String REVISION_KEY = "revision";
    private static final String POINTS_KEY = "points";

    /**
     * The annotation lets Gson map the JSON key "default" onto defaultValue, the same key that
     * VALUE_KEY names for the org.json paths.
     */
    @Nullable
    @SerializedName(VALUE_KEY)
    private final String defaultValue;
    @Nullable
    private final String JSONType;
    @Nullable
    private final String bundle;
    @Nullable
    private final String key;
    @Nullable
    private final String revision;
    @Nullable
    private final NonNullArrayList<Point> points;

    public LocalizedString(@Nullable final String defaultValue, @Nullable final String JSONType, @Nullable final String bundle, @Nullable final String key, @Nullable final String revision, @Nullable final NonNullArrayList<Point> points) {
        this.defaultValue = defaultValue;
        this.JSONType = JSONType;
        this.bundle = bundle;
        this.key = key;
        this.revision = revision;
        this.points = points;
    }

    /**
     * Returns an instance only when all six keys are present; for example, a map lacking
     * "revision" yields null. When all keys exist, the points entry is still ignored and points
     * stays null.
     */
    @Nullable
    public static LocalizedString createFromLinkedTreeMap(@Nullable final LinkedTreeMap<String, String> map) {
        if (map == null) {
            return null;
        }

        // We don't currently support having points...
        return map.containsKey(LocalizedString.JSON_TYPE_KEY) && map.containsKey(LocalizedString.VALUE_KEY) && map.containsKey(LocalizedString.BUNDLE_KEY) && map.containsKey(LocalizedString.KEY_KEY) && map.containsKey(LocalizedString.REVISION_KEY) && map.containsKey(LocalizedString.POINTS_KEY) ?
                new LocalizedString(map.get(LocalizedString.VALUE_KEY), map.get(LocalizedString.JSON_TYPE_KEY), map.get(LocalizedString.BUNDLE_KEY), map.get(LocalizedString.KEY_KEY), map.get(LocalizedString.REVISION_KEY), null)
                : null;
    }

    /**
     * A null array yields an empty list. Each slot goes through optJSONObject, which gives null
     * for a non-object entry, and whatever parseFromJson returns is added as is.
     */
    @NonNull
    public static NonNullArrayList<LocalizedString> parseAllFromJson(@Nullable final JSONArray arr) {
        final NonNullArrayList<LocalizedString> result = new NonNullArrayList<>();
        if (arr != null) {
            for(int i = 0; i < arr.length(); i++) {
                result.add(LocalizedString.parseFromJson(arr.optJSONObject(i)));
            }
        }
        return result;
    }

    @Nullable
    public static LocalizedString parseFromJson(@Nullable final JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // optString returns an empty string for a missing key, so objects read here carry ""
        // rather than null, unlike those built from a map.
        final String defaultValue = obj.optString(LocalizedString.VALUE_KEY);
        final String JSONType = obj.optString(LocalizedString.JSON_TYPE_KEY);
        final String bundle = obj.optString(LocalizedString.BUNDLE_KEY);
        final String key = obj.optString(LocalizedString.KEY_KEY);
        final String revision = obj.optString(LocalizedString.REVISION_KEY);
        // A missing points array is passed as null and comes back from Point.parseAllFromJson as
        // an empty list, so JSON-built instances always have a non-null points list.
        final NonNullArrayList<Point> points = Point.parseAllFromJson(obj.optJSONArray(LocalizedString.POINTS_KEY));
        return new LocalizedString(defaultValue, JSONType, bundle, key, revision, points);
    }

    @NonNull
    public static JSONArray saveAllToJson(@NonNull final NonNullArrayList<LocalizedString> lst) {
        final JSONArray arr = new JSONArray();
        for (final LocalizedString item : lst) {
            arr.put(item.saveToJson());
        }
        return arr;
    }

    @Nullable
    public String getDefault() {
        return defaultValue;
    }

    @Nullable
    public String getJSONType() {
        return JSONType;
    }

    @Nullable
    public String getBundle() {
        return bundle;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public String getRevision() {
        return revision;
    }

    @Nullable
    public NonNullArrayList<Point> getPoints() {
        return points;
    }

    /**
     * Null points are written as an empty array, so reading the output back with parseFromJson
     * gives an empty list instead of null.
     */
    @NonNull
    public JSONObject saveToJson() {
        final SafeJsonHelper result = new SafeJsonHelper();
        result.put(LocalizedString.VALUE_KEY, defaultValue);
        result.put(LocalizedString.JSON_TYPE_KEY, JSONType);
        result.put(LocalizedString.BUNDLE_KEY, bundle);
        result.put(LocalizedString.KEY_KEY, key);
        result.put(LocalizedString.REVISION_KEY, revision);
        result.put(LocalizedString.POINTS_KEY, points != null ? Point.saveAllToJson(points) : new JSONArray());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the read order of the Parcel constructor below; inserting or moving a
     * field in one without the other misaligns every later value.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(defaultValue);
        dest.writeString(JSONType);
        dest.writeString(bundle);
        dest.writeString(key);
        dest.writeString(revision);
        dest.writeTypedList(points);
    }

    protected LocalizedString(@NonNull final Parcel in) {
        defaultValue = in.readString();
        JSONType = in.readString();
        bundle = in.readString();
        key = in.readString();
        revision = in.readString();
        points = new NonNullArrayList<>(in.createTypedArrayList(Point.CREATOR));
    }

    /**
     * Android requires this static CREATOR field to rebuild a Parcelable; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<LocalizedString> CREATOR = new Parcelable.Creator<LocalizedString>() {
        @NonNull
        @Override
        public LocalizedString createFromParcel(@NonNull final Parcel source) {
            return new LocalizedString(source);
        }

        @NonNull
        @Override
        public LocalizedString[] newArray(final int size) {
            return new LocalizedString[size];
        }
    };

}
