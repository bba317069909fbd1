// Stand-in for the app's backend and its sign-in server (not served anywhere we can reach): the
// state it keeps in memory, seeded from data.json, and the views of it that several paths share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

final class Store {
    final JsonObject data;
    final JsonObject user;
    final JsonArray devices, alarms, tickets, locations, colleagues;
    final Map<String, String> preferences = new LinkedHashMap<>();
    String preferencesUpdatedAt;
    final JsonArray feedback = new JsonArray(), confirmations = new JsonArray();
    final Map<String, String> pushRegistrations = new LinkedHashMap<>();

    Store(Path dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        resolveTimes(data, Instant.now().truncatedTo(ChronoUnit.SECONDS));
        user = data.getAsJsonObject("user");
        devices = data.getAsJsonArray("devices");
        alarms = data.getAsJsonArray("alarms");
        tickets = data.getAsJsonArray("tickets");
        locations = data.getAsJsonArray("locations");
        colleagues = data.getAsJsonArray("colleagues");
        for (Entry<String, JsonElement> e : data.getAsJsonObject("preferences").entrySet()) {
            preferences.put(e.getKey(), e.getValue().getAsString());
        }
        preferencesUpdatedAt = now();
    }

    /** backend.data, else stubs/backend/data.json under the working folder or an ancestor of the classes. */
    static Path defaultDataFile() {
        String configured = System.getProperty("backend.data");
        if (configured != null) return Paths.get(configured);
        Path rel = Paths.get("stubs", "backend", "data.json");
        if (Files.exists(rel)) return rel;
        try {
            Path p = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) if (Files.exists(p.resolve(rel))) return p.resolve(rel);
        } catch (Exception ignored) {
            // fall through to the relative path, whose absence the caller reports
        }
        return rel;
    }

    /** Turns every "xMinutesAgo" number into "xAt": that many minutes before start, ISO 8601. */
    private static void resolveTimes(JsonElement e, Instant start) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) resolveTimes(item, start);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Entry<String, JsonElement> entry : new ArrayList<>(o.entrySet())) {
                String key = entry.getKey();
                if (key.endsWith("MinutesAgo")) {
                    long minutes = entry.getValue().getAsLong();
                    o.addProperty(key.substring(0, key.length() - "MinutesAgo".length()) + "At", start.minus(minutes, ChronoUnit.MINUTES).toString());
                } else {
                    resolveTimes(entry.getValue(), start);
                }
            }
        }
    }

    // ---- small JSON helpers -------------------------------------------------------------------

    /** The current time as the answers carry it: ISO 8601, whole milliseconds. */
    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static Instant time(String iso) {
        if (iso == null || iso.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(iso.trim().replace(' ', '+')).toInstant();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON object from key, value pairs; a value is a JsonElement, String, Number, Boolean or null. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** A LocalizedString as the app reads it (all keys present, so its map parser accepts it too). */
    static JsonObject localized(String text, String key) {
        return obj("JSONType", "LocalizedStringV1", "default", text, "bundle", "LOCAL_BUNDLE", "key", key, "revision", "1", "points", new JsonArray());
    }

    static List<String> split(String list) {
        List<String> result = new ArrayList<>();
        if (list != null) for (String s : list.split("[,+\\s]+")) if (!s.isEmpty()) result.add(s);
        return result;
    }

    // ---- shared views -------------------------------------------------------------------------

    /** Severity rank used for worst-of: OK/INFO 0, WARNING 1, anything else (CRITICAL...) 2. */
    static int rank(String severity) {
        if (severity == null) return 0;
        switch (severity.toUpperCase()) {
            case "OK": case "INFO": return 0;
            case "WARNING": return 1;
            default: return 2;
        }
    }

    static String severityName(int rank) {
        return rank == 0 ? "OK" : rank == 1 ? "WARNING" : "CRITICAL";
    }

    static boolean isActive(JsonObject alarm) {
        return str(alarm, "clearedAt") == null;
    }

    JsonObject device(String idOrSerial) {
        JsonObject d = find(devices, "id", idOrSerial);
        return d != null ? d : find(devices, "serialNumber", idOrSerial);
    }

    JsonObject location(String id) {
        return find(locations, "id", id);
    }

    JsonObject group(String id) {
        return find(data.getAsJsonArray("groups"), "id", id);
    }

    List<JsonObject> alarmsWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : alarms) if (test.test(e.getAsJsonObject())) result.add(e.getAsJsonObject());
        return result;
    }

    /** Worst severity of the device's active alarms and its sensors' threshold states. */
    int deviceRank(JsonObject device) {
        int worst = 0;
        String id = str(device, "id");
        for (JsonObject a : alarmsWhere(a -> id.equals(str(a, "deviceId")) && isActive(a))) worst = Math.max(worst, rank(str(a, "severity")));
        for (JsonElement s : device.getAsJsonArray("sensors")) worst = Math.max(worst, DeviceApi.sensorRank(this, s.getAsJsonObject(), Instant.now()));
        return worst;
    }

    /** The Alarm shape of server/models/alarms/Alarm. */
    JsonObject alarmJson(JsonObject a) {
        JsonObject device = device(str(a, "deviceId"));
        JsonObject sensor = device == null ? null : find(device.getAsJsonArray("sensors"), "id", str(a, "sensorId"));
        String cleared = str(a, "clearedAt");
        return obj("JSONType", "AlarmV1", "alarmId", str(a, "id"), "severity", str(a, "severity"), "acknowledged", bool(a, "acknowledged"),
                "deviceId", str(a, "deviceId"), "deviceLabel", str(device, "label"), "deviceType", str(device, "deviceType"),
                "message", localized(str(a, "message"), "alarm." + str(a, "id")), "activatedTimestamp", str(a, "activatedAt"),
                "clearedTimestamp", cleared, "timestamp", cleared != null ? cleared : str(a, "activatedAt"), "state", cleared == null ? "ACTIVE" : "CLEARED",
                "problemId", a.has("problemId") ? a.get("problemId").getAsInt() : 0, "ticketId", str(a, "ticketId"), "sensorId", str(a, "sensorId"),
                "sensorLabel", sensor == null ? null : localized(str(sensor, "label"), "sensor." + str(sensor, "classification")),
                "threshold", sensor == null ? null : DeviceApi.threshold(sensor));
    }

    /** The UserInfo shape of server/models/user/UserInfo, for the user or a colleague. */
    JsonObject userInfo(JsonObject person) {
        return obj("JSONType", "UserV1", "name", str(person, "name"), "email", str(person, "email"),
                "phone", person.has("phone") ? str(person, "phone") : str(person, "phoneNumber"), "type", str(person, "type"),
                "onDuty", bool(person, "onDuty"), "admin", bool(person, "admin"));
    }

    /** The user or the colleague with that e-mail address. */
    JsonObject person(String email) {
        if (email != null && email.equals(str(user, "email"))) return user;
        return find(colleagues, "email", email);
    }
}
