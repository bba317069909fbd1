package com.se.struxureon.server.models.tickets;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.location.Address;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Organization {
	private String JSONType;
	private String companyName;
	private Address address;

	public Organization(String JSONType, String companyName, Address address) {
		this.JSONType = JSONType;
		this.companyName = companyName;
		this.address = address;
	}

/// Conversion ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Will default all values to default values (not null) if
	 * the json input is malformed or missing
	 */
	public static NonNullArrayList<Organization> parseAllFromJson(JSONArray arr) {
		// A null array yields an empty list rather than null.
		NonNullArrayList<Organization> result = new NonNullArrayList<>();
		if(arr != null) {
			for(int i = 0; i < arr.length(); i++)
				result.add(parseFromJson(arr.optJSONObject(i)));
		}
		return result;
	}

	/**
	 * Will default all values to default values (not null) if
	 * the json input is malformed; returns null if the input is missing
	 */
	public static Organization parseFromJson(JSONObject obj) {
		Organization result;
		if(obj == null) {
			result = null;
		} else {
			// A missing type defaults to "OrganisationV1", with this spelling.
			String JSONType = obj.optString("JSONType", "OrganisationV1");
			// A missing company name becomes an empty string.
			String companyName = obj.optString("companyName");
			Address address = Address.parseFromJson(obj.optJSONObject("address"));

			result = new Organization(JSONType, companyName, address);
		}
		return result;
	}

	/**
	 * Returns an empty array if the list is empty
	 */
	@SuppressWarnings("SameReturnValue")
	public static JSONArray saveAllToJson(NonNullArrayList<Organization> lst) {
		// lst must not be null. Each item is written through saveToJson, in list order.
		JSONArray arr = new JSONArray();
		for(Organization item : lst)
			arr.put(item.saveToJson());
		return arr;
	}

	public String getJSONType() {
		return JSONType;
	}

	public void setJSONType(String newVal) {
		JSONType = newVal;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String newVal) {
		companyName = newVal;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address newVal) {
		address = newVal;
	}

	@SuppressWarnings("SameReturnValue")
	public JSONObject saveToJson() {
		SafeJsonHelper result = new SafeJsonHelper();

		result.put("JSONType", JSONType);
		result.put("companyName", companyName);
		// The Address is written through its own save method when present.
		result.put("address", address != null ? address.saveToJson() : null);

		return result;
	}

}
