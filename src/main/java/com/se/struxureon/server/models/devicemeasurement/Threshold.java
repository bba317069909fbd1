/*
 * Groups a list of alarm Rules under a label and a type tag. The rules array is parsed through
 * Rule.parseAllFromJson and written back through Rule.saveAllToJson. As a Parcelable it can be
 * passed between Android components, and all its fields stay fixed after construction.
 */
package com.se.struxureon.server.models.devicemeasurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.alarms.Rule;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Threshold implements Parcelable {

    //region *** Constructors ***
    public Threshold(
        NonNullArrayList<Rule> rules,
        String label,
        String JSONType
    ) {
        // Stores its arguments as given, with no fallback for a null type tag, unlike the parcel
        // constructor.
        this.rules = rules;
        this.label = label;
        this.JSONType = JSONType;
    }

    /**
     * Reads rules, label and JSONType in the same order writeToParcel writes them; changing one
     * order without the other misreads every field after the change.
     */
    protected Threshold(Parcel in) {
        this.rules = new NonNullArrayList<>(in.createTypedArrayList(Rule.CREATOR));
        this.label = in.readString();
        String jsonType = in.readString();
        // A null type read from the parcel is replaced by the same default that the JSON parser
        // uses.
        this.JSONType = jsonType != null ? jsonType : "ThreadsholdV1";
    }
    //endregion

    //region *** Members ***
    private final NonNullArrayList<Rule> rules;
    private final String label;
    private final String JSONType;
    //endregion

    //region *** Static Methods ***
    public static NonNullArrayList<Threshold> parseAllFromJson(JSONArray arr) {
        NonNullArrayList<Threshold> result = new NonNullArrayList<>();

        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                Threshold parsedItem = parseFromJson(item);
                result.add(parsedItem);
            }
        }

        return result;
    }

    public static Threshold parseFromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        String label = obj.optString("label");
        // When JSONType is absent, the same default as in the parcel constructor is used, and a
        // missing label reads as an empty string.
        String JSONType = obj.optString("JSONType", "ThreadsholdV1");
        NonNullArrayList<Rule> rules =
            Rule.parseAllFromJson(obj.optJSONArray("rules"));

        Threshold result = new Threshold(rules, label, JSONType);

        return result;
    }

    public static JSONArray saveAllToJson(NonNullArrayList<Threshold> lst) {
        JSONArray arr = new JSONArray();
        for (Threshold item : lst) {
            arr.put(item.saveToJson());
        }

        return arr;
    }
    //endregion

    //region *** Methods ***
    public NonNullArrayList<Rule> getRules() { return rules; }
    public String getLabel() { return label; }
    public String getJSONType() { return JSONType; }
    //endregion

    //region JSON Serialization
    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("rules", Rule.saveAllToJson(rules));
        result.put("label", label);
        result.put("JSONType", JSONType);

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
        // Rules go first, written through Rule's own Parcelable support and read back with
        // Rule.CREATOR.
        dest.writeTypedList(rules);
        dest.writeString(label);
        dest.writeString(JSONType);
    }

    /**
     * Android's parcel reader calls createFromParcel to rebuild a Threshold and newArray to
     * allocate arrays of them.
     */
    public static final Creator<Threshold> CREATOR = new Creator<Threshold>() {
        @Override
        public Threshold createFromParcel(Parcel source) {
            return new Threshold(source);
        }

        @Override
        public Threshold[] newArray(int size) {
            return new Threshold[size];
        }
    };
    //endregion
}
