/*
 * Stores a sensor index entry, a localized name, a type tag and a string value, and moves it
 * between server JSON and Android Parcels. parseAllFromJson and parseFromJson read the three keys,
 * saveToJson and saveAllToJson write the same keys back, and the Parcel constructor and
 * writeToParcel mirror each other field by field. JSONType defaults to "DeviceSensorV1" both when
 * the JSON key is absent and when a parcel holds null.
 */
package com.se.struxureon.server.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceSensorIndex implements Parcelable {
	private final LocalizedString name;
	private final String JSONType;
	private final String value;

	public DeviceSensorIndex(LocalizedString name, String jsonType, String value) {
		JSONType = jsonType;
		this.name = name;
		this.value = value;
	}

	public static final Parcelable.Creator<DeviceSensorIndex> CREATOR = new Parcelable.Creator<DeviceSensorIndex>() {
		public DeviceSensorIndex createFromParcel(Parcel in) {
			return new DeviceSensorIndex(in);
		}

		public DeviceSensorIndex[] newArray(int size) {
			return new DeviceSensorIndex[size];
		}
	};

	/**
	 * Field order must match writeToParcel exactly: name, JSONType, value.
	 */
	protected DeviceSensorIndex(Parcel in) {
		this.name = in.readParcelable(LocalizedString.class.getClassLoader());
		final String json = in.readString();
		this.JSONType = json != null ? json : "DeviceSensorV1";
		this.value = in.readString();
	}

	public static NonNullArrayList<DeviceSensorIndex> parseAllFromJson(JSONArray arr) {
		final NonNullArrayList<DeviceSensorIndex> result = new NonNullArrayList<>();
		if (arr != null) {
			for (int i = 0; i < arr.length(); ++i) {
				// A non-object element makes optJSONObject return null, so parseFromJson passes
				// null to add.
				result.add(parseFromJson(arr.optJSONObject(i)));
			}
		}
		return result;
	}

	public static DeviceSensorIndex parseFromJson(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		final LocalizedString name = LocalizedString.parseFromJson(obj.optJSONObject("name"));
		final String JSONType = obj.optString("JSONType", "DeviceSensorV1");
		// optString without a fallback gives an empty string, not null, when "value" is missing.
		final String value = obj.optString("value");
		return new DeviceSensorIndex(name, JSONType, value);
	}

	/**
	 * lst must not be null; the loop would throw a NullPointerException.
	 */
	public static JSONArray saveAllToJson(NonNullArrayList<DeviceSensorIndex> lst) {
		final JSONArray arr = new JSONArray();
		for (DeviceSensorIndex item : lst) {
			arr.put(item.saveToJson());
		}
		return arr;
	}

	public LocalizedString getName() {
		return name;
	}

	public String getJSONType() {
		return JSONType;
	}

	public String getValue() {
		return value;
	}

	public JSONObject saveToJson() {
		// Returned as the JSONObject result, so SafeJsonHelper is a JSONObject subtype.
		SafeJsonHelper result = new SafeJsonHelper();
		result.put("name", name);
		result.put("JSONType", JSONType);
		result.put("value", value);
		return result;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.name, flags);
        dest.writeString(this.JSONType);
        dest.writeString(this.value);
    }
}
