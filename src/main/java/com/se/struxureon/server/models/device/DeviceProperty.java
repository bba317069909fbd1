/*
 * Holds one device property: a localized label, a type tag and a string value. It is built from
 * JSON by parseFromJson, or from arrays by parseAllFromJson, and written back by saveToJson and
 * saveAllToJson. It is also passed through Android Parcels via writeToParcel and the Parcel
 * constructor behind CREATOR. Both read paths, JSON and Parcel, fall back to DeviceV1 when the
 * type tag is absent.
 */
package com.se.struxureon.server.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//---------------------------------------------------------------------------------------------------------------------

/** PROPERTY of Device.
  *
  * <p>A localized label with a string value.
  *
  * @see Device
  */

public class DeviceProperty implements Parcelable {

    private final LocalizedString label;
    private final String JSONType;
    private final String value;

    //---------------------------------------------------------------------------------------------------------------------

    public DeviceProperty(LocalizedString label, String JSONType, String value) {
        this.label = label;
        this.JSONType = JSONType;
        this.value = value;
    }

    //---------------------------------------------------------------------------------------------------------------------

    protected DeviceProperty (Parcel in) {
        // Fields are read in the order writeToParcel writes them: label, type tag, value. Changing
        // the order on either side misaligns everything after it.
        label = in.readParcelable(LocalizedString.class.getClassLoader());
        String inJSONType = in.readString();
        // This is the same DeviceV1 default parseFromJson uses, so a property written with a null
        // type tag comes back with a non-null one.
        JSONType = inJSONType != null ? inJSONType : "DeviceV1";
        value = in.readString();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// static members
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public static NonNullArrayList<DeviceProperty> parseAllFromJson (JSONArray array) {
        NonNullArrayList<DeviceProperty> result = new NonNullArrayList<>();
        // A null array yields an empty list, not null.
        if (array == null) return result;

        for (int i = 0; i < array.length(); i++) {
            // A non-object element gives null here; parseFromJson returns null for it, and that
            // null is passed to add.
            JSONObject obj = array.optJSONObject(i);
            DeviceProperty parsed = parseFromJson(obj);
            result.add(parsed);
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------------------------------

    public static DeviceProperty parseFromJson (JSONObject json) {
        if (json == null)
            return null;

        // A missing or non-object label passes null to LocalizedString.parseFromJson.
        LocalizedString label = LocalizedString.parseFromJson(json.optJSONObject("label"));
        String JSONType = json.optString("JSONType", "DeviceV1");
        // A missing value becomes the empty string from optString, not null.
        String value = json.optString("value");

        return new DeviceProperty(label, JSONType, value);
    }

    //---------------------------------------------------------------------------------------------------------------------

    public static JSONArray saveAllToJson (NonNullArrayList<DeviceProperty> list) {
        JSONArray array = new JSONArray();

        // The output array keeps the order of the list.
        for (DeviceProperty item : list)
            array.put(item.saveToJson());

        return array;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// public access
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public LocalizedString getLabel () { return label; }

    public String getJSONType () { return JSONType; }

    public String getValue () { return value; }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// public methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public JSONObject saveToJson () {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("label", label);
        result.put("JSONType", JSONType);
        result.put("value", value);
        return result;
    }

    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeParcelable(this.label, flags);
        dest.writeString(this.JSONType);
        dest.writeString(this.value);
    }

    /**
     * Android calls createFromParcel to rebuild a property through the protected Parcel
     * constructor; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DeviceProperty> CREATOR = new Creator<DeviceProperty>() {
        @Override
        public DeviceProperty createFromParcel (Parcel source) {
            return new DeviceProperty(source);
        }

        @Override
        public DeviceProperty[] newArray (int size) {
            return new DeviceProperty[size];
        }
    };
}
