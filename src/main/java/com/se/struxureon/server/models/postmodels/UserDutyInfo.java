/*
 * Pairs a duty flag with a JSON type marker and converts it to and from JSON. Building an object
 * with only the flag tags it OnDutyV1, while parsing keeps the stored marker, or uses UserInfoV1
 * when the key is absent.
 */
package com.se.struxureon.server.models.postmodels;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDutyInfo {
	private final boolean onDuty;
	private final String JSONType;

	public UserDutyInfo(boolean onDuty, String JSONType) {
		this.onDuty = onDuty;
		this.JSONType = JSONType;
	}

	public UserDutyInfo(boolean onDuty) {
		this(onDuty, "OnDutyV1");
	}

/// Conversion ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Will default all values to default values (not null) if
	 * the json input is malformed or missing
	 */
	public static NonNullArrayList<UserDutyInfo> parseAllFromJson(JSONArray arr) {
		// A null array gives an empty list rather than null, and entries that are not JSON objects
		// reach parseFromJson as null.
		NonNullArrayList<UserDutyInfo> result = new NonNullArrayList<>();
		if(arr == null) {
			result = new NonNullArrayList<>();
		} else {
			for(int i = 0; i < arr.length(); i++)
				result.add(parseFromJson(arr.optJSONObject(i)));
		}
		return result;
	}

	public static UserDutyInfo parseFromJson(JSONObject obj) {
		UserDutyInfo result;
		if(obj == null) {
			result = null;
		} else {
			// optBoolean yields false when the key is missing or cannot be read as a boolean, so
			// absent data reads as off duty.
			boolean onDuty = obj.optBoolean("onDuty");
			String JSONType = obj.optString("JSONType", "UserInfoV1");

			result = new UserDutyInfo(onDuty, JSONType);
		}
		return result;
	}

	public boolean getOnDuty() {
		return onDuty;
	}

	public String getJSONType() {
		return JSONType;
	}

	@SuppressWarnings("SameReturnValue")
	public JSONObject saveToJson() {
		SafeJsonHelper result = new SafeJsonHelper();

		// Writes the same two keys that parseFromJson reads.
		result.put("onDuty", onDuty);
		result.put("JSONType", JSONType);

		return result;
	}

}
