/*
 * Holds one numeric reading with its unit; DeviceSensorCurrentValue uses the first entry of its
 * list to override its number and supply its unit. The JSON parsers, saveToJson and the Parcel
 * pair each handle the same two fields, value then unit.
 */
package com.se.struxureon.server.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceSensorValue implements Parcelable {
	private final double value;
	private final String unit;

	public DeviceSensorValue(double value, String unit) {
		this.unit = unit;
		this.value = value;
	}

	public static final Parcelable.Creator<DeviceSensorValue> CREATOR = new Parcelable.Creator<DeviceSensorValue>() {
		public DeviceSensorValue createFromParcel(Parcel in) {
			return new DeviceSensorValue(in);
		}

		public DeviceSensorValue[] newArray(int size) {
			return new DeviceSensorValue[size];
		}
	};

	/**
	 * Reads the double before the string because writeToParcel writes them in that order.
	 */
	protected DeviceSensorValue(Parcel in) {
		this.value = in.readDouble();
		this.unit = in.readString();
	}

	public static NonNullArrayList<DeviceSensorValue> parseAllFromJson(JSONArray arr) {
		final NonNullArrayList<DeviceSensorValue> result = new NonNullArrayList<>();
		if (arr != null) {
			for (int i = 0; i < arr.length(); ++i) {
				result.add(parseFromJson(arr.optJSONObject(i)));
			}
		}
		return result;
	}

	public static DeviceSensorValue parseFromJson(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		// optDouble returns NaN when the key is missing or not numeric, and optString returns an
		// empty string for a missing unit.
		final double value = obj.optDouble("value");
		final String unit = obj.optString("unit");
		return new DeviceSensorValue(value, unit);
	}

	/**
	 * lst must be non-null.
	 */
	public static JSONArray saveAllToJson(NonNullArrayList<DeviceSensorValue> lst) {
		final JSONArray arr = new JSONArray();
		for (DeviceSensorValue item : lst) {
			arr.put(item.saveToJson());
		}
		return arr;
	}

	public double getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}

	public JSONObject saveToJson() {
		SafeJsonHelper result = new SafeJsonHelper();
		result.put("value", value);
		result.put("unit", unit);
		return result;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.value);
        dest.writeString(this.unit);
    }
}
