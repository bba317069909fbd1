/*
 * One timestamped numeric sample of a Graph, with a type tag. It converts to and from JSON one
 * object at a time or in arrays, and its value can be replaced after parsing through setValue
 * while the tag and timestamp stay fixed.
 */
package com.se.struxureon.server.models.devicemeasurement;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphPoint {

    //region *** Constructors ***
    public GraphPoint(String JSONType, double value, String timestamp) {
        this.JSONType = JSONType;
        this.value = value;
        this.timestamp = timestamp;
    }
    //endregion

    //region *** Members ***
    private final String JSONType;
    private double value;
    private final String timestamp;
    //endregion

    //region *** Static Methods ***
    public static NonNullArrayList<GraphPoint> parseAllFromJson(JSONArray arr) {
        // Always returns a list, which is empty when the array is null.
        NonNullArrayList<GraphPoint> result = new NonNullArrayList<>();

        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                GraphPoint parsedItem = parseFromJson(item);
                result.add(parsedItem);
            }
        }

        return result;
    }

    public static GraphPoint parseFromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // A missing JSONType key defaults to GraphPointV1, while a missing timestamp reads as an
        // empty string.
        String JSONType = obj.optString("JSONType", "GraphPointV1");
        // optDouble yields NaN when value is missing or not numeric, so getValue may return NaN.
        double value = obj.optDouble("value");
        String timestamp = obj.optString("timestamp");

        GraphPoint result = new GraphPoint(JSONType, value, timestamp);

        return result;
    }

    public static JSONArray saveAllToJson(NonNullArrayList<GraphPoint> lst) {
        JSONArray arr = new JSONArray();
        for (GraphPoint item : lst) {
            arr.put(item.saveToJson());
        }

        return arr;
    }
    //endregion

    //region *** Methods ***

    public String getJSONType() { return JSONType; }

    public double getValue() { return value; }

    /**
     * Replaces the value in place, so any list holding this point sees the change.
     */
    public void setValue(double newVal) { this.value = newVal; }

    public String getTimestamp() { return timestamp; }
    //endregion

    //region JSON Serialization
    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("JSONType", JSONType);
        result.put("value", value);
        result.put("timestamp", timestamp);

        return result;
    }
    //endregion
}
