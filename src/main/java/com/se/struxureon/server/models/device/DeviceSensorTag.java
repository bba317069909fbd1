/*
 * Stores a sensor tag, a namespace, a localized label and a type tag, and converts it between
 * server JSON and Android Parcels. The list and single-item parsers read the three keys,
 * saveToJson writes the same keys back, and the Parcel constructor and writeToParcel mirror each
 * other field by field. JSONType defaults to "DeviceSensorTagV1" when the JSON key is absent and
 * when a parcel holds null, so a restored tag never has a null type.
 */
package com.se.struxureon.server.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceSensorTag implements Parcelable {
	private final String namespace;
	private final LocalizedString label;
	private final String JSONType;

	public DeviceSensorTag(String namespace, LocalizedString label, String jsonType) {
		this.namespace = namespace;
		this.label = label;
		JSONType = jsonType;
	}

	public static final Parcelable.Creator<DeviceSensorTag> CREATOR = new Parcelable.Creator<DeviceSensorTag>() {
		public DeviceSensorTag createFromParcel(Parcel in) {
			return new DeviceSensorTag(in);
		}

		public DeviceSensorTag[] newArray(int size) {
			return new DeviceSensorTag[size];
		}
	};

	/**
	 * Reads namespace, label, then JSONType, the same order writeToParcel uses; any mismatch
	 * corrupts the following fields.
	 */
	protected DeviceSensorTag(Parcel in) {
		this.namespace = in.readString();
		this.label = in.readParcelable(LocalizedString.class.getClassLoader());
		final String json = in.readString();
		this.JSONType = json != null ? json : "DeviceSensorTagV1";
	}

	public static NonNullArrayList<DeviceSensorTag> parseAllFromJson(JSONArray arr) {
		final NonNullArrayList<DeviceSensorTag> result = new NonNullArrayList<>();
		if (arr != null) {
			for (int i = 0; i < arr.length(); ++i) {
				// optJSONObject yields null for a non-object element, and parseFromJson returns
				// null for it, so null is what reaches add.
				result.add(parseFromJson(arr.optJSONObject(i)));
			}
		}
		return result;
	}

	public static DeviceSensorTag parseFromJson(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		// A missing namespace becomes an empty string rather than null; the label becomes whatever
		// parseFromJson returns for a null object.
		final String namespace = obj.optString("namespace");
		final LocalizedString label = LocalizedString.parseFromJson(obj.optJSONObject("label"));
		final String JSONType = obj.optString("JSONType", "DeviceSensorTagV1");
		return new DeviceSensorTag(namespace, label, JSONType);
	}

	/**
	 * Requires a non-null list; iterating null throws.
	 */
	public static JSONArray saveAllToJson(NonNullArrayList<DeviceSensorTag> lst) {
		final JSONArray arr = new JSONArray();
		for (DeviceSensorTag item : lst) {
			arr.put(item.saveToJson());
		}
		return arr;
	}

	public String getNamespace() {
		return namespace;
	}

	public LocalizedString getLabel() {
		return label;
	}

	public String getJSONType() {
		return JSONType;
	}

	public JSONObject saveToJson() {
		SafeJsonHelper result = new SafeJsonHelper();
		result.put("namespace", namespace);
		result.put("label", label);
		result.put("JSONType", JSONType);
		return result;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.namespace);
        dest.writeParcelable(this.label, flags);
        dest.writeString(this.JSONType);
    }
}
