/*
 * Holds a sensor's current reading, either a number or a localized string, together with a list of
 * value entries, built from a JSON object or restored from a Parcel. The JSON path keeps the raw
 * value untyped. The first call to isDouble, getDoubleRawValue, getLocalizedStringValue or
 * writeToParcel runs insureDataIsValid once, which picks numeric or string from both the JSONType
 * text and the value's runtime class. The Parcel path reads already-resolved fields and marks the
 * object resolved, leaving value null. When the values list has a first entry, its number
 * overrides doubleValue in getDoubleRawValue, and its unit feeds getUnit.
 */
package com.se.struxureon.server.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.internal.LinkedTreeMap;
import com.se.struxureon.helpers.NumberHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONObject;

public class DeviceSensorCurrentValue implements Parcelable {
	public static final String VALUE_TYPE_NUMERIC_V1 = "MeasurementNumericV1";
	public static final String VALUE_TYPE_STRING_V1 = "MeasurementStringV1";
	private final String JSONType;
	private final String timestamp;
	/**
	 * Stays false until insureDataIsValid picks the numeric branch or a parcel says otherwise, so
	 * unresolved objects read as string readings.
	 */
	private boolean isDouble;
	private double doubleValue;
	private LocalizedString localizedStringValue;
	private Object value;/*double or string*/
	private final NonNullArrayList<DeviceSensorValue> values;

	public static final Parcelable.Creator<DeviceSensorCurrentValue> CREATOR = new Parcelable.Creator<DeviceSensorCurrentValue>() {
		public DeviceSensorCurrentValue createFromParcel(Parcel in) {
			return new DeviceSensorCurrentValue(in);
		}

		public DeviceSensorCurrentValue[] newArray(int size) {
			return new DeviceSensorCurrentValue[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes: JSONType, timestamp, flag byte, then either
	 * a double or a LocalizedString, then the list; changing one side alone shifts every later
	 * read.
	 */
	protected DeviceSensorCurrentValue(Parcel in) {
		this.JSONType = in.readString();
		this.timestamp = in.readString();
		this.isDouble = in.readByte() != 0;
		if (this.isDouble) {
			this.doubleValue = in.readDouble();
		} else {
			this.localizedStringValue = in.readParcelable(LocalizedString.class.getClassLoader());
		}
		// Set here because the fields are already resolved; value stays null, so insureDataIsValid
		// would return early anyway.
		isInited = true;

		values = new NonNullArrayList<>();
		in.readList(values, DeviceSensorValue.class.getClassLoader());
	}

	public DeviceSensorCurrentValue(final String JSONType, final String timestamp, final Object value, final NonNullArrayList<DeviceSensorValue> values) {
		this.JSONType = JSONType;
		this.timestamp = timestamp;
		this.value = value;
		this.values = values;
	}

	public static DeviceSensorCurrentValue parseFromJson(JSONObject currentValue) {
		if (currentValue != null) {
			// Missing keys fall back to a generic type name, which matches neither measurement
			// constant, and a null timestamp.
			final String jsonType = currentValue.optString("JSONType", "DeviceSensorCurrentValueV1");
			final String timeStamp = currentValue.optString("timestamp", null);
			// A nested object becomes a LocalizedString so the string branch of insureDataIsValid
			// can match it; numbers are kept as the JSON library's Number.
			Object o = currentValue.opt("value");
			if (o instanceof JSONObject) {
				JSONObject v = (JSONObject) o;
				o = LocalizedString.parseFromJson(v);
			}
			// A missing "values" array makes optJSONArray return null, which parseAllFromJson
			// turns into an empty list.
			final NonNullArrayList<DeviceSensorValue> values = DeviceSensorValue.parseAllFromJson(currentValue.optJSONArray("values"));

			return new DeviceSensorCurrentValue(jsonType, timeStamp, o, values);
		}
		return null;
	}

	public String getJSONType() {
		return JSONType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getDoubleValue() {
		return NumberHelper.formatNumber(getDoubleRawValue());
	}

	/**
	 * With a first entry of 21.5 this returns 21.5 even for a string measurement; with no entry it
	 * returns doubleValue, which is 0.0 unless the numeric branch ran.
	 */
	public double getDoubleRawValue() {
		insureDataIsValid();
		final DeviceSensorValue firstValue = getFirstValue();
		return firstValue != null ? firstValue.getValue() : doubleValue;
	}

	public LocalizedString getLocalizedStringValue() {
		insureDataIsValid();
		return localizedStringValue;
	}

	public boolean isDouble() {
		insureDataIsValid();
		return isDouble;
	}

	private boolean isInited = false;

	/**
	 * isInited is set before the checks, so resolution runs at most once; if no branch matches,
	 * such as "MeasurementNumericV1" with a String value, isDouble stays false and
	 * localizedStringValue stays null for good.
	 */
	private void insureDataIsValid() {
		if (value == null || isInited) {
			return;
		}

		isInited = true;
		final String itemValueType = getJSONType();
		// Numeric needs both a JSONType containing "MeasurementNumericV1" and a Number value. The
		// type name alone is not enough.
		if (itemValueType != null && itemValueType.contains(VALUE_TYPE_NUMERIC_V1) && value instanceof Number) {
			isDouble = true;
			doubleValue = ((Number) value).doubleValue();
		} else if (itemValueType != null && itemValueType.contains(VALUE_TYPE_STRING_V1) && value instanceof LocalizedString) {
			isDouble = false;
			localizedStringValue = (LocalizedString) value;
		} else if (itemValueType != null && itemValueType.contains(VALUE_TYPE_STRING_V1) && value instanceof LinkedTreeMap) {
			isDouble = false;
			localizedStringValue = LocalizedString.createFromLinkedTreeMap((LinkedTreeMap<String, String>) value);
		}
	}

	private DeviceSensorValue getFirstValue() {
		return values != null ? values.getFirstItemSafe() : null;
	}

	/**
	 * Does not resolve first: JSON-built objects answer from value, parcel-restored ones from
	 * isDouble or localizedStringValue.
	 */
	public boolean haveValue() {
		return value != null || isDouble || localizedStringValue != null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Resolves first so the flag and payload reflect the JSON value; without it an unresolved
		// object would be written as a string reading with no string.
		insureDataIsValid();
		dest.writeString(this.JSONType);
		dest.writeString(this.timestamp);
		dest.writeByte((byte) (this.isDouble ? 1 : 0));
		if (this.isDouble) {
			dest.writeDouble(this.doubleValue);
		} else {
			dest.writeParcelable(this.localizedStringValue, flags);
		}
		dest.writeList(values);
	}

	public String getUnit() {
		final DeviceSensorValue firstVal = getFirstValue();
		return firstVal != null && firstVal.getUnit() != null ? firstVal.getUnit() : null;
	}

	/**
	 * Numeric readings give the formatted number followed directly by the unit with no separator;
	 * string readings give the default text or an empty string.
	 */
	public String getAsString() {
		return isDouble() ? (getDoubleValue() + (getUnit() != null ? getUnit() : "")) :
				(getLocalizedStringValue() != null && getLocalizedStringValue().getDefault() != null ? getLocalizedStringValue().getDefault() : "");
	}
}
