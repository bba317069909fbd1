// Stand-in for the app's backend and its sign-in server (not served anywhere we can reach): the
// alarm, measurement, location and device paths of server/BackendApi.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import static backend.Store.arr;
import static backend.Store.bool;
import static backend.Store.localized;
import static backend.Store.obj;
import static backend.Store.str;

final class DeviceApi implements BackendServer.Handler {
    private final Store store;

    DeviceApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Call c) throws IOException {
        String[] p;
        List<JsonElement> result = new ArrayList<>();
        if (c.match("GET", "v1/alarms") != null) {
            c.json(200, alarms(c));
        } else if (c.match("GET", "v1/measurements/graph") != null) {
            c.json(200, graphs(c));
        } else if (c.match("GET", "v1/hierarchy") != null) {
            c.json(200, children(null));
        } else if (c.match("GET", "v1/groups") != null) {
            for (JsonElement g : store.data.getAsJsonArray("groups")) {
                result.add(obj("JSONType", "GroupV1", "id", str(g.getAsJsonObject(), "id"), "label", str(g.getAsJsonObject(), "label"), "children", new JsonArray()));
            }
            c.json(200, arr(result));
        } else if (c.match("GET", "v1/devices") != null) {
            List<String> groups = Store.split(c.q("groups"));
            int skip = c.q("offset") == null ? 0 : Integer.parseInt(c.q("offset"));
            for (JsonElement d : store.devices) {
                if ((groups.isEmpty() || groups.contains(str(d.getAsJsonObject(), "group"))) && skip-- <= 0) result.add(summary(d.getAsJsonObject()));
            }
            c.json(200, arr(result));
        } else if (c.match("GET", "v1/filtered-devices") != null) {
            String locationId = c.q("locationId");
            Set<String> ids = new HashSet<>();
            if (locationId != null) subtree(locationId, ids);
            for (JsonElement d : store.devices) {
                if (locationId == null || ids.contains(str(d.getAsJsonObject(), "locationId"))) result.add(summary(d.getAsJsonObject()));
            }
            c.json(200, arr(result));
        } else if ((p = c.match("GET", "v1/devices/*")) != null) {
            JsonObject d = store.device(p[2]);
            if (d == null) c.error(404, "not_found", "No device " + p[2]);
            else c.json(200, device(d));
        } else {
            return false;
        }
        return true;
    }

    private JsonArray alarms(Call c) {
        Instant from = Store.time(c.q("fromtime")), to = Store.time(c.q("totime"));
        List<String> groups = Store.split(c.q("deviceGroups")), deviceIds = Store.split(c.q("deviceId"));
        boolean activeOnly = "true".equalsIgnoreCase(c.q("activeOnly"));
        String problem = c.q("problemId");
        List<JsonObject> found = store.alarmsWhere(a -> {
            JsonObject d = store.device(str(a, "deviceId"));
            Instant activated = Store.time(str(a, "activatedAt")), cleared = Store.time(str(a, "clearedAt"));
            return (to == null || !activated.isAfter(to))
                    && (from == null || cleared == null || !cleared.isBefore(from))
                    && (!activeOnly || cleared == null)
                    && (groups.isEmpty() || (d != null && groups.contains(str(d, "group"))))
                    && (deviceIds.isEmpty() || (d != null && (deviceIds.contains(str(d, "id")) || deviceIds.contains(str(d, "serialNumber")))))
                    && (problem == null || problem.equals(str(a, "problemId")) || problem.equals(str(a, "ticketId")));
        });
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "activatedAt")).reversed());
        int limit = c.q("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(c.q("limit"));
        JsonArray result = new JsonArray();
        for (JsonObject a : found) if (result.size() < limit) result.add(store.alarmJson(a));
        return result;
    }

    /** One Graph per known numeric sensor, with exactly numDataPoints points spread over the range. */
    private JsonArray graphs(Call c) {
        Instant to = Store.time(c.q("toTime")) != null ? Store.time(c.q("toTime")) : Instant.now();
        Instant from = Store.time(c.q("fromTime")) != null ? Store.time(c.q("fromTime")) : to.minus(Duration.ofDays(1));
        int n = c.q("numDataPoints") == null ? 100 : Math.max(1, Integer.parseInt(c.q("numDataPoints")));
        long span = Duration.between(from, to).toMillis();
        JsonArray result = new JsonArray();
        for (String id : Store.split(c.q("sensors"))) {
            for (JsonElement d : store.devices) {
                JsonObject sensor = Store.find(d.getAsJsonObject().getAsJsonArray("sensors"), "id", id);
                if (sensor == null || !sensor.has("value")) continue;
                JsonArray points = new JsonArray();
                for (int i = 0; i < n; i++) {
                    Instant t = from.plusMillis(n == 1 ? 0 : span * i / (n - 1));
                    points.add(obj("JSONType", "GraphPointV1", "value", value(sensor, t), "timestamp", t.toString()));
                }
                result.add(obj("JSONType", "GraphV1", "deviceId", str(d.getAsJsonObject(), "id"), "sensorId", id, "unit", str(sensor, "unit"),
                        "label", localized(str(sensor, "label"), "sensor." + str(sensor, "classification")), "points", points));
            }
        }
        return result;
    }

    /** LocationHierarchyEntry list: the locations whose parent is parentId, each with its own. */
    private JsonArray children(String parentId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.locations) {
            JsonObject l = e.getAsJsonObject();
            if (parentId == null ? !l.has("parentId") : parentId.equals(str(l, "parentId"))) {
                result.add(obj("id", str(l, "id"), "name", str(l, "name"), "location", str(l, "type"), "locations", children(str(l, "id"))));
            }
        }
        return result;
    }

    private void subtree(String locationId, Set<String> into) {
        into.add(locationId);
        for (JsonElement e : store.locations) {
            if (locationId.equals(str(e.getAsJsonObject(), "parentId"))) subtree(str(e.getAsJsonObject(), "id"), into);
        }
    }

    private JsonObject summary(JsonObject d) {
        JsonObject o = obj("JSONType", "DeviceSummaryV1", "isPremium", bool(d, "isPremium"), "maintenanceMode", bool(d, "maintenanceMode"),
                "status", Store.severityName(store.deviceRank(d)));
        for (String key : new String[]{"id", "serialNumber", "label", "deviceType", "model", "manufacturer", "recommendation", "connectionStatus"}) {
            o.addProperty(key, str(d, key));
        }
        return o;
    }

    private JsonObject device(JsonObject d) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        JsonObject o = summary(d);
        for (String key : new String[]{"networkAddress", "firmwareVersion", "hardwareVersion", "aosVersion", "applicationVersion"}) {
            o.addProperty(key, str(d, key));
        }
        List<JsonElement> sensors = new ArrayList<>(), properties = new ArrayList<>();
        for (JsonElement s : d.getAsJsonArray("sensors")) sensors.add(sensor(d, s.getAsJsonObject(), now));
        String[][] shown = {{"model", "Model"}, {"serialNumber", "Serial number"}, {"firmwareVersion", "Firmware version"}, {"networkAddress", "Network address"}};
        for (String[] key : shown) {
            properties.add(obj("JSONType", "DevicePropertyV1", "label", localized(key[1], "device.property." + key[0]), "value", str(d, key[0])));
        }
        o.addProperty("JSONType", "DeviceV1");
        o.addProperty("group", str(store.group(str(d, "group")), "label"));
        o.addProperty("deviceLocation", str(store.location(str(d, "locationId")), "name"));
        o.addProperty("coveredWithIte", bool(d, "coveredWithIte"));
        o.addProperty("latestMeasurementTimestamp", now.toString());
        o.add("alarms", alarmsOf(str(d, "id"), null));
        o.add("sensors", arr(sensors));
        o.add("properties", arr(properties));
        o.add("subDevices", new JsonArray());
        o.add("contacts", new JsonArray());
        return o;
    }

    /** The device's alarms of that sensor; with a null sensorId, those of the device itself (no sensor). */
    private JsonArray alarmsOf(String deviceId, String sensorId) {
        JsonArray result = new JsonArray();
        for (JsonObject a : store.alarmsWhere(a -> deviceId.equals(str(a, "deviceId")) && Objects.equals(sensorId, str(a, "sensorId")))) {
            result.add(store.alarmJson(a));
        }
        return result;
    }

    /** The DeviceSensor shape of server/models/device/DeviceSensor, its current value taken at now. */
    private JsonObject sensor(JsonObject d, JsonObject s, Instant now) {
        boolean numeric = s.has("value");
        JsonArray thresholds = new JsonArray(), values = new JsonArray();
        if (threshold(s).isJsonObject()) thresholds.add(threshold(s));
        if (numeric) values.add(obj("value", value(s, now), "unit", str(s, "unit")));
        JsonObject current = obj("JSONType", numeric ? "MeasurementNumericV1" : "MeasurementStringV1", "timestamp", now.toString(),
                "value", numeric ? (Object) value(s, now) : localized(str(s, "text"), "state." + str(s, "text")), "values", values);
        JsonArray tags = new JsonArray();
        tags.add(obj("JSONType", "DeviceSensorTagV1", "namespace", "GROUP", "label", localized(str(s, "type"), "tag." + str(s, "type"))));
        return obj("JSONType", "DeviceSensorV1", "id", str(s, "id"), "unit", str(s, "unit"), "classification", str(s, "classification"),
                "label", localized(str(s, "label"), "sensor." + str(s, "classification")), "type", localized(str(s, "type"), "SensorType." + str(s, "type")),
                "subType", null, "deviceLabel", localized(str(d, "label"), "device." + str(d, "id")),
                "status", Store.severityName(sensorRank(store, s, now)), "thresholds", thresholds, "indexes", new JsonArray(),
                "alarms", alarmsOf(str(d, "id"), str(s, "id")), "tags", tags, "currentValue", current);
    }

    /**
     * The sensor's value at t: its seed value from data.json with a slow and a fast wave whose
     * phases come from the sensor id, so the same sensor and time always give the same value.
     */
    static double value(JsonObject sensor, Instant t) {
        double base = sensor.get("value").getAsDouble();
        double phase = (str(sensor, "id").hashCode() & 0xffff) / 65536.0 * 2 * Math.PI;
        double s = t.toEpochMilli() / 1000.0;
        double v = base * (1 + 0.04 * Math.sin(2 * Math.PI * s / 21600 + phase) + 0.01 * Math.sin(2 * Math.PI * s / 2220 + 2 * phase));
        if ("%".equals(str(sensor, "unit"))) v = Math.min(100, v);
        return Math.round(v * 100) / 100.0;
    }

    /** Threshold shape with one rule from "high" (GT) or "low" (LT): [warning, error]; else null. */
    static JsonElement threshold(JsonObject sensor) {
        String key = sensor.has("high") ? "high" : sensor.has("low") ? "low" : null;
        if (key == null) return JsonNull.INSTANCE;
        JsonArray limits = sensor.getAsJsonArray(key), rules = new JsonArray();
        rules.add(obj("JSONType", "RuleV1", "operation", key.equals("high") ? "GT" : "LT", "warningValue", limits.get(0).getAsDouble(),
                "errorValue", limits.get(1).getAsDouble(), "durationMillis", -1));
        return obj("JSONType", "ThresholdV1", "label", key.equals("high") ? "Upper limit" : "Lower limit", "rules", rules);
    }

    /** Worst of the sensor's threshold state at t and its active alarms. */
    static int sensorRank(Store store, JsonObject s, Instant t) {
        int worst = 0;
        String id = str(s, "id");
        for (JsonObject a : store.alarmsWhere(a -> id.equals(str(a, "sensorId")) && Store.isActive(a))) worst = Math.max(worst, Store.rank(str(a, "severity")));
        if (s.has("value") && (s.has("high") || s.has("low"))) {
            JsonArray limits = s.getAsJsonArray(s.has("high") ? "high" : "low");
            double sign = s.has("high") ? 1 : -1, v = sign * value(s, t);
            if (v > sign * limits.get(1).getAsDouble()) worst = 2;
            else if (v > sign * limits.get(0).getAsDouble()) worst = Math.max(worst, 1);
        }
        return worst;
    }
}
