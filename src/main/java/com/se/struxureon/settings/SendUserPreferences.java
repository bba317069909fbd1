/*
 * Carries a type tag and a list of Property entries for user preferences, converting between that
 * model and JSON one object or one array at a time. Parsing hands the property list to
 * Property.parseAllFromJson, and saving hands it to Property.saveAllToJson.
 */
package com.se.struxureon.settings;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendUserPreferences {

    public SendUserPreferences(String JSONType, NonNullArrayList<Property> properties) {
        // Null arguments are replaced by the "PreferencesV1" tag and an empty list; a JSON object
        // without JSONType still yields an empty string, not this default, because optString
        // returns "" for a missing key.
        this.JSONType = JSONType != null ? JSONType : "PreferencesV1";
        this.properties = properties != null ? properties : new NonNullArrayList<Property>();
    }

    private final String JSONType;
    private final NonNullArrayList<Property> properties;

    public static NonNullArrayList<SendUserPreferences> parseAllFromJson(JSONArray json) {

        NonNullArrayList<SendUserPreferences> result = new NonNullArrayList<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                result.add(parseFromJson(json.optJSONObject(i)));
            }
        }
        return result;
    }

    public static SendUserPreferences parseFromJson(JSONObject json) {

        if (json == null) {
            return null;
        }

        String JSONType = json.optString("JSONType");
        NonNullArrayList<Property> properties = Property.parseAllFromJson(json.optJSONArray("properties"));

        return new SendUserPreferences(JSONType, properties);
    }

    /**
     * lst must not be null; each element becomes one object, in input order.
     */
    public static JSONArray  saveAllToJson(NonNullArrayList<SendUserPreferences> lst){

        JSONArray result = new JSONArray();
        for(SendUserPreferences item : lst){
            result.put(item.saveToJson());
        }
        return result;
    }

    public String getJSONType() {
        return JSONType;
    }

    public NonNullArrayList<Property> getProperties() {
        return properties != null ? properties : new NonNullArrayList<Property>();
    }

    public JSONObject saveToJson(){
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("JSONType", this.JSONType);
        result.put("properties", Property.saveAllToJson(this.getProperties()));
        // The returned SafeJsonHelper is itself the JSONObject, so the put calls above fill the
        // object that is returned.
        return result;
    }
}
