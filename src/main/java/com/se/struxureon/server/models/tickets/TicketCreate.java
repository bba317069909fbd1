/*
 * Mutable request model for opening a ticket, converting between JSON and fields whose names match
 * the JSON keys. Parsing reads each key with optString and passes the ten values to the
 * constructor, and saveToJson writes the same ten keys, so parsing and then saving keeps the key
 * set. The list helpers apply the single-object methods element by element, and the setters let
 * each field change after construction.
 */
package com.se.struxureon.server.models.tickets;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketCreate {
	private String JSONType;
	private String dceSerial;
	private String description;
	private String deviceId;
	private String deviceLabel;
	private String deviceType;
	private String priority;
	private String status;
	private String subject;
	private String type;

	public TicketCreate(String JSONType, String dceSerial, String description, String deviceId, String deviceLabel, String deviceType, String priority, String status, String subject, String type) {
		this.dceSerial = dceSerial;
		this.description = description;
		this.deviceId = deviceId;
		this.deviceLabel = deviceLabel;
		this.deviceType = deviceType;
		this.priority = priority;
		this.status = status;
		this.subject = subject;
		this.type = type;
		// A null JSONType becomes TicketCreateV1 only here; setJSONType later stores whatever it
		// is given, null included.
		this.JSONType = JSONType == null ? "TicketCreateV1" : JSONType;
	}

/// Conversion ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Will default all values to default values (not null) if
	 * the json input is malformed or missing
	 */
	public static NonNullArrayList<TicketCreate> parseAllFromJson(JSONArray arr) {
		// A null array yields an empty list rather than null, and entries that are not JSON
		// objects reach parseFromJson as null, which returns null for them.
		NonNullArrayList<TicketCreate> result = new NonNullArrayList<>();
		if(arr != null) {
			for(int i = 0; i < arr.length(); i++)
				result.add(parseFromJson(arr.optJSONObject(i)));
		}
		return result;
	}

	/**
	 * Will default all values to default values (not null) if the json
	 * input is malformed and return a malformed TicketCreate object
	 */
	@SuppressWarnings("Duplicates")
	public static TicketCreate parseFromJson(JSONObject obj) {
		TicketCreate result;
		// A null object gives a null result, unlike the list method, which never returns null.
		if(obj == null) {
			result = null;
		} else {
			// optString without a fallback gives an empty string, not null, for a missing key, so
			// a parsed object never receives the TicketCreateV1 default and missing fields arrive
			// as empty text.
			String JSONType = obj.optString("JSONType");
			String dceSerial = obj.optString("dceSerial");
			String description = obj.optString("description");
			String deviceId = obj.optString("deviceId");
			String deviceLabel = obj.optString("deviceLabel");
			String deviceType = obj.optString("deviceType");
			String priority = obj.optString("priority");
			String status = obj.optString("status");
			String subject = obj.optString("subject");
			String type = obj.optString("type");

			result = new TicketCreate(JSONType, dceSerial, description, deviceId, deviceLabel, deviceType, priority, status, subject, type);
		}
		return result;
	}

	/**
	 * Returns an empty array if the list is empty
	 */
	@SuppressWarnings("SameReturnValue")
	public static JSONArray saveAllToJson(List<TicketCreate> lst) {
		// Iterates lst directly, so lst must be non-null; the output keeps list order, with one
		// JSON object per item.
		JSONArray arr = new JSONArray();
		for(TicketCreate item : lst)
			arr.put(item.saveToJson());
		return arr;
	}

	public String getJSONType() {
		return JSONType;
	}

	public void setJSONType(String newVal) {
		JSONType = newVal;
	}

	public String getDceSerial() {
		return dceSerial;
	}

	public void setDceSerial(String newVal) {
		dceSerial = newVal;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newVal) {
		description = newVal;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String newVal) {
		deviceId = newVal;
	}

	public String getDeviceLabel() {
		return deviceLabel;
	}

	public void setDeviceLabel(String newVal) {
		deviceLabel = newVal;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String newVal) {
		deviceType = newVal;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String newVal) {
		priority = newVal;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String newVal) {
		status = newVal;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String newVal) {
		subject = newVal;
	}

	public String getType() {
		return type;
	}

	public void setType(String newVal) {
		type = newVal;
	}

	@SuppressWarnings("SameReturnValue")
	public JSONObject saveToJson() {
		// The SafeJsonHelper is returned as the JSONObject, and its keys mirror those read in
		// parseFromJson.
		SafeJsonHelper result = new SafeJsonHelper();

		result.put("JSONType", JSONType);
		result.put("dceSerial", dceSerial);
		result.put("description", description);
		result.put("deviceId", deviceId);
		result.put("deviceLabel", deviceLabel);
		result.put("deviceType", deviceType);
		result.put("priority", priority);
		result.put("status", status);
		result.put("subject", subject);
		result.put("type", type);

		return result;
	}

}
