/*
 * A key/value setting with a JSONType tag that is read from and written to org.json objects.
 * parseAllFromJson walks a JSONArray through parseFromJson, and saveAllToJson does the reverse
 * through saveToJson. Equality and hashing use only the key, so two properties with the same key
 * match whatever their values.
 */
package com.se.struxureon.server.models.user;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Property {
    private final String JSONType;
    private final String key;
    private String value;

    public Property(String JSONType, String key, String value) {
        // A null type falls back to PropertyV1, but parseFromJson never passes null here, because
        // optString returns an empty string for a missing key.
        this.JSONType = (JSONType == null)? "PropertyV1": JSONType;
        this.key = key;
        this.value = value;
    }

    public static NonNullArrayList<Property> parseAllFromJson(JSONArray arr) {
        NonNullArrayList<Property> result = new NonNullArrayList<>();
        // A null array yields an empty list rather than null.
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and
                // parseFromJson passes that null straight on to the list.
                result.add(parseFromJson(arr.optJSONObject(i)));
            }
        }
        return result;
    }

    public static Property parseFromJson(JSONObject obj) {
        Property property;
        if(obj == null){
            property = null;
        }
        else{
            String JSONType = obj.optString("JSONType");
            String key = obj.optString("key");
            String value = obj.optString("value");
            property = new Property(JSONType, key, value);
        }
        return property;
    }

    public static JSONArray saveAllToJson(NonNullArrayList<Property> lst) {
        JSONArray arr = new JSONArray();
        for (Property item : lst) {
            arr.put(item.saveToJson());
        }
        return arr;
    }

    public String getJSONType() {
        return JSONType;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("JSONType", JSONType);
        result.put("key", key);
        result.put("value", value);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Property) {
            Property other = (Property) o;
            // A property with a null key equals nothing, not even itself, while hashCode still
            // gives it 0.
            if (getKey() != null) {
                return getKey().equals(other.getKey());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the key contributes, because equals compares the key alone.
        return key != null ? key.hashCode() : 0;
    }
}
