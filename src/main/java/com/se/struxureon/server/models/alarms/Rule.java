/*
 * Holds one alarm rule: its error and warning thresholds, a duration, an operation name and a type
 * tag. It converts between three forms: org.json objects (parseFromJson and saveToJson), arrays of
 * them (parseAllFromJson and saveAllToJson), and Android Parcels (writeToParcel, plus the Parcel
 * constructor behind CREATOR). Every field is final and is set only by the two constructors, so a
 * Rule does not change once built. The operation is kept as a raw string and becomes an
 * OperationEnum only when getOperationAsEnum is called, and it is converted again on every call.
 */
package com.se.struxureon.server.models.alarms;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//---------------------------------------------------------------------------------------------------------------------

/** Rule.
  *
  * <p>The rule is defined by its parameters:
  * <ul><li>warning value,
  *     <li>error value,
  *     <li>duration,
  *     <li>operation (one of OperationEnum).
  * </ul>
  *
  * @see OperationEnum
  */
public class Rule implements Parcelable {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// static members
    ///////////////////////////////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------------------------------------------------------

    public static NonNullArrayList<Rule> parseAllFromJson (JSONArray array) {
        // A null array gives an empty list rather than null, so callers can always iterate the
        // result.
        NonNullArrayList<Rule> result = new NonNullArrayList<>();
        if (array == null) return result;

        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for an element that is not a JSON object, for example a
            // bare number at index i; parseFromJson then returns null, and that null is passed to
            // add.
            JSONObject obj = array.optJSONObject(i);
            Rule parsed = parseFromJson(obj);
            result.add(parsed);
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------------------------------

    public static Rule parseFromJson (JSONObject json) {
        if (json == null)
            return null;

        // optDouble without a fallback yields NaN when the key is missing or not numeric, and
        // optInt yields 0, so a rule missing these keys is still built with those values.
        double errorValue = json.optDouble("errorValue");
        double warningValue = json.optDouble("warningValue");
        int durationMillis = json.optInt("durationMillis");
        // Only JSONType gets an explicit default; a missing operation becomes the empty string
        // from optString, not null.
        String JSONType = json.optString("JSONType", "RuleV1");
        String operation = json.optString("operation");

        return new Rule(errorValue, warningValue, durationMillis, JSONType, operation);
    }

    //---------------------------------------------------------------------------------------------------------------------

    public static JSONArray saveAllToJson (NonNullArrayList<Rule> list) {
        JSONArray array = new JSONArray();

        // Each element is written with its own saveToJson, keeping the order of the list.
        for (Rule item : list)
            array.put(item.saveToJson());

        return array;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// members
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private final Double errorValue;

    /**
     * The thresholds are boxed Doubles so the Parcel path can write them with writeValue and read
     * them back with readValue; through the public constructor they are autoboxed from primitives
     * and so are never null.
     */
    private final Double warningValue;

    private final int durationMillis;

    private final String JSONType;

    private final String operation;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// constructors
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public Rule (double errorValue, double warningValue, int durationMillis, String JSONType, String operation) {
        this.errorValue = errorValue;
        this.warningValue = warningValue;
        this.durationMillis = durationMillis;
        this.JSONType = JSONType;
        this.operation = operation;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// public access
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public OperationEnum getOperationAsEnum () { return OperationEnum.parseFromString(this.operation); }

    public Double getErrorValue () { return errorValue; }

    public Double getWarningValue () { return warningValue; }

    public int getDurationMillis () { return durationMillis; }

    public String getJSONType () { return JSONType; }

    public String getOperation () { return operation; }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// public methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public JSONObject saveToJson () {
        // The keys are the same five names parseFromJson reads, so this output can be fed back
        // into it.
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("errorValue", errorValue);
        result.put("warningValue", warningValue);
        result.put("durationMillis", durationMillis);
        result.put("JSONType", JSONType);
        result.put("operation", operation);
        return result;
    }

    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The write order must match the read order in Rule(Parcel): error, warning, duration,
        // type, operation. Moving one write without the matching read shifts every later value.
        dest.writeValue(this.errorValue);
        dest.writeValue(this.warningValue);
        dest.writeInt(this.durationMillis);
        dest.writeString(this.JSONType);
        dest.writeString(this.operation);
    }

    protected Rule (Parcel in) {
        // readValue hands back the boxed Double that writeValue stored, so the cast matches what
        // writeToParcel wrote.
        this.errorValue = (Double) in.readValue(Double.class.getClassLoader());
        this.warningValue = (Double) in.readValue(Double.class.getClassLoader());
        this.durationMillis = in.readInt();
        String inJSONType = in.readString();
        // A null type string read back is replaced with RuleV1, the same default parseFromJson
        // uses for a missing key.
        this.JSONType = inJSONType != null ? inJSONType : "RuleV1";
        this.operation = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild Rules from a Parcel through the protected constructor;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Rule> CREATOR = new Parcelable.Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel source) {
            return new Rule(source);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };
}
