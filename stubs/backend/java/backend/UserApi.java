// Stand-in for the app's backend and its sign-in server (not served anywhere we can reach): the
// user, preference, feedback and push paths of server/BackendApi.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import static backend.Store.obj;
import static backend.Store.str;

final class UserApi implements BackendServer.Handler {
    private static final String DISABLE_PUSH_KEY = "disable.push.when.off.duty";
    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Call c) throws IOException {
        JsonObject user = store.user;
        if (c.match("GET", "v1/user") != null) {
            c.json(200, userJson());
        } else if (c.match("PUT", "v1/user/onduty") != null) {
            JsonObject body = c.bodyObject();
            if (!body.has("onDuty")) return bad(c, "onDuty is missing");
            user.addProperty("onDuty", body.get("onDuty").getAsBoolean());
            c.noContent();
        } else if (c.match("PUT", "v1/user/disablePush") != null) {
            JsonObject body = c.bodyObject();
            if (!body.has("disablePush")) return bad(c, "disablePush is missing");
            setPreference(DISABLE_PUSH_KEY, String.valueOf(body.get("disablePush").getAsBoolean()));
            c.noContent();
        } else if (c.match("PUT", "v1/user/location") != null) {
            JsonObject body = c.bodyObject(), geo = body.getAsJsonObject("geoLocation");
            if (geo == null) return bad(c, "geoLocation is missing");
            user.add("location", obj("label", str(body, "label"), "latitude", geo.get("latitude"), "longitude", geo.get("longitude"),
                    "updatedAt", str(body, "updatedTimestamp") != null ? str(body, "updatedTimestamp") : Store.now()));
            c.noContent();
        } else if (c.match("GET", "v1/user/preferences") != null) {
            c.json(200, preferencesJson());
        } else if (c.match("PUT", "v1/user/preferences") != null) {
            JsonArray properties = c.bodyObject().getAsJsonArray("properties");
            if (properties == null) return bad(c, "properties is missing");
            store.preferences.clear(); // the body is the whole new list: an empty one clears them
            store.preferencesUpdatedAt = Store.now();
            for (JsonElement e : properties) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "key") != null) setPreference(str(p, "key"), str(p, "value"));
            }
            c.noContent();
        } else if (c.match("GET", "v1/usercheck/checkUser") != null) {
            c.json(200, obj("userStatus", str(store.data, "userStatus")));
        } else if (c.match("POST", "v1/feedback") != null) {
            JsonObject body = c.bodyObject();
            if (str(body, "feedbackText") == null) return bad(c, "feedbackText is missing");
            body.addProperty("receivedAt", Store.now());
            store.feedback.add(body);
            c.noContent();
        } else if (c.match("POST", "v1/notifications/confirm") != null) {
            JsonObject body = c.bodyObject();
            if (str(body, "id") == null || str(body, "type") == null) return bad(c, "id and type are needed");
            body.addProperty("receivedAt", Store.now());
            store.confirmations.add(body);
            c.noContent();
        } else if (c.match("PUT", "v1/user/register") != null) {
            String token = c.q("token");
            if (token == null) return bad(c, "token is missing");
            String id = store.pushRegistrations.computeIfAbsent(token, t -> "reg-" + UUID.randomUUID());
            c.json(200, new JsonPrimitive(id));
        } else if (c.match("PUT", "v1/user/deregister") != null) {
            String unique = c.q("uniqueId");
            if (unique == null) return bad(c, "uniqueId is missing");
            store.pushRegistrations.entrySet().removeIf(e -> e.getKey().equals(unique) || e.getValue().equals(unique));
            c.noContent();
        } else {
            return false;
        }
        return true;
    }

    private static boolean bad(Call c, String why) throws IOException {
        c.error(400, "invalid_request", why);
        return true;
    }

    private void setPreference(String key, String value) {
        store.preferences.put(key, value);
        store.preferencesUpdatedAt = Store.now();
    }

    /** The UserInfo shape, with the stored duty flag, location and push setting. */
    private JsonObject userJson() {
        JsonObject user = store.user, o = store.userInfo(user), l = user.getAsJsonObject("location");
        JsonArray flags = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("featureFlags")) {
            flags.add(obj("JSONType", "FeatureFlagV1", "name", str(e.getAsJsonObject(), "name"), "enabled", Store.bool(e.getAsJsonObject(), "enabled")));
        }
        o.add("featureFlags", flags);
        o.addProperty("supportPhoneNumber", str(user, "supportPhoneNumber"));
        o.addProperty("disablePush", Boolean.parseBoolean(store.preferences.get(DISABLE_PUSH_KEY)));
        o.add("userLocation", l == null ? null : obj("JSONType", "UserLocationV1", "label", str(l, "label"), "updatedTimestamp", str(l, "updatedAt"),
                "geoLocation", obj("JSONType", "GeoLocationV1", "latitude", l.get("latitude"), "longitude", l.get("longitude"))));
        return o;
    }

    private JsonObject preferencesJson() {
        JsonArray properties = new JsonArray();
        for (Map.Entry<String, String> e : store.preferences.entrySet()) {
            properties.add(obj("JSONType", "PropertyV1", "key", e.getKey(), "value", e.getValue()));
        }
        return obj("JSONType", "PreferencesV1", "properties", properties, "updatedTimestamp", store.preferencesUpdatedAt);
    }
}
