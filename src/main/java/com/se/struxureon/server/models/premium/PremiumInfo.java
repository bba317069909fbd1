/*
 * Premium status data holding a type marker and an end date string, which can be converted to and
 * from JSON and passed through an Android Parcel. The public constructor and the Parcel
 * constructor both replace a null type marker with PremiumInfoV1.
 */
package com.se.struxureon.server.models.premium;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;

import org.json.JSONObject;

public class PremiumInfo implements Parcelable {
	private final String JSONType;
	private final String endDate;

	public PremiumInfo(String JSONType, String endDate) {
		this.JSONType = JSONType == null ? "PremiumInfoV1" : JSONType;
		this.endDate = endDate;
	}

	protected PremiumInfo(Parcel in) {
		// Reads fields in the same order writeToParcel writes them, type marker then end date, so
		// changing one order means changing the other.
		String jsonType = in.readString();
		this.JSONType = jsonType == null ? "PremiumInfoV1" : jsonType;
		endDate = in.readString();
	}

	/**
	 * Will default all values to default values (not null) if
	 * the json input is malformed; returns null if the input is missing
	 */
	public static PremiumInfo parseFromJson(JSONObject obj) {
		PremiumInfo result;
		if(obj == null) {
			result = null;
		} else {
			// optString returns an empty string rather than null for a missing key, so the
			// PremiumInfoV1 default is not applied on this path.
			String JSONType = obj.optString("JSONType");
			String endDate = obj.optString("endDate");
			result = new PremiumInfo(JSONType, endDate);
		}
		return result;
	}

	public String getJSONType() {
		return JSONType;
	}

	public String getEndDate() {
		return endDate;
	}

	public JSONObject saveToJson() {
		SafeJsonHelper result = new SafeJsonHelper();

		result.put("JSONType", JSONType);
		result.put("endDate", endDate);

		return result;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(JSONType);
		dest.writeString(endDate);
	}

	public static final Creator<PremiumInfo> CREATOR = new Creator<PremiumInfo>() {
		@Override
		public PremiumInfo createFromParcel(Parcel in) {
			return new PremiumInfo(in);
		}

		@Override
		public PremiumInfo[] newArray(int size) {
			return new PremiumInfo[size];
		}
	};
}
