/*
 * Holds one measurement series for a device sensor: unit, localized label, type tag, sensor and
 * device ids, and a list of GraphPoint values. parseFromJson builds it from JSON and hands the
 * points array to GraphPoint.parseAllFromJson, and saveToJson writes it back through
 * GraphPoint.saveAllToJson. The unit is the only field that can change after construction, through
 * setUnit.
 */
package com.se.struxureon.server.models.devicemeasurement;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Graph {

    //region *** Constructors ***
    public Graph(
        String unit,
        String deviceId,
        LocalizedString label,
        String JSONType,
        String sensorId,
        NonNullArrayList<GraphPoint> points
    ) {
        // There is no fallback for a null JSONType here; the GraphV1 default applies only in
        // parseFromJson, when the key is absent.
        this.JSONType = JSONType;
        this.deviceId = deviceId;
        this.unit = unit;
        this.label = label;
        this.sensorId = sensorId;
        this.points = points;
    }
    //endregion

    //region *** Members ***
    private final String JSONType;
    private final String deviceId;
    private String unit;
    private final LocalizedString label;
    private final String sensorId;
    private final NonNullArrayList<GraphPoint> points;
    //endregion

    //region *** Static Methods ***
    public static NonNullArrayList<Graph> parseAllFromJson(JSONArray arr) {
        NonNullArrayList<Graph> result = new NonNullArrayList<>();

        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                Graph parsedItem = parseFromJson(item);
                result.add(parsedItem);
            }
        }

        return result;
    }

    public static Graph parseFromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // A missing unit, sensorId or deviceId reads as an empty string, not null.
        String unit = obj.optString("unit");
        LocalizedString label =
            LocalizedString.parseFromJson(obj.optJSONObject("label"));
        String JSONType = obj.optString("JSONType", "GraphV1");
        String sensorId = obj.optString("sensorId");
        String deviceId = obj.optString("deviceId");
        // A missing or non-array points key gives an empty list rather than null.
        NonNullArrayList<GraphPoint> points =
            GraphPoint.parseAllFromJson(obj.optJSONArray("points"));

        Graph result = new Graph(unit, deviceId, label, JSONType, sensorId, points);

        return result;
    }

    public static JSONArray saveAllToJson(NonNullArrayList<Graph> lst) {
        JSONArray arr = new JSONArray();
        for (Graph item : lst) {
            arr.put(item.saveToJson());
        }

        return arr;
    }
    //endregion

    //region *** Getters & setters ***
    public String getUnit() {
        // Celsius is shown with a leading degree sign
        if ("C".equals(unit)) {
            // For example, a stored unit of C is returned as °C, while other units, null included,
            // come back unchanged.
            return "\u00B0"+unit;
        }
        return unit;
    }
    public void setUnit(String newUnit) { this.unit = newUnit; }
    public LocalizedString getLabel() { return label; }
    public String getJSONType() { return JSONType; }
    public String getSensorId() { return sensorId; }
    public String getDeviceId() { return deviceId; }
    public NonNullArrayList<GraphPoint> getPoints() { return points; }
    //endregion

    //region JSON Serialization
    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        // Writes the stored unit, so a C unit stays C here, without the degree sign that getUnit
        // adds.
        result.put("unit", unit);
        result.put("label", label);
        result.put("deviceId", deviceId);
        result.put("JSONType", JSONType);
        result.put("sensorId", sensorId);
        // points is null only when the constructor was given null, because
        // GraphPoint.parseAllFromJson always returns a list.
        if (points != null) {
            result.put("points", GraphPoint.saveAllToJson(points));
        }

        return result;
    }
    //endregion
}
