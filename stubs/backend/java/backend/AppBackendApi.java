// Stand-in for the app's backend and its sign-in server (not served anywhere we can reach): the
// appbackend/v1 paths of the generated.api interfaces (dashboard, colleagues, offline gateways)
// and the guide pages of the static html bundle.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import static backend.Store.obj;
import static backend.Store.str;

final class AppBackendApi implements BackendServer.Handler {
    private static final int HISTORY_DAYS = 7;
    private final Store store;

    AppBackendApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Call c) throws IOException {
        String[] p;
        if (c.match("GET", "appbackend/v1/dashboard/data") != null) {
            c.json(200, dashboard());
        } else if (c.match("GET", "appbackend/v1/dashboard/incidents") != null) {
            int fresh = 0, open = 0;
            for (JsonElement e : store.tickets) {
                String status = str(e.getAsJsonObject(), "status");
                if ("NEW".equals(status)) fresh++;
                if ("OPEN".equals(status) || "PENDING".equals(status) || "HOLD".equals(status)) open++;
            }
            c.json(200, obj("newIncidents", fresh, "openIncidents", open));
        } else if (c.match("GET", "appbackend/v1/user/colleagues") != null) {
            JsonArray result = new JsonArray();
            for (JsonElement e : store.colleagues) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("email");
                result.add(o);
            }
            c.json(200, result);
        } else if (c.match("GET", "appbackend/v1/gateways/offline") != null) {
            JsonArray result = new JsonArray();
            for (JsonElement e : store.data.getAsJsonArray("gateways")) {
                JsonObject g = e.getAsJsonObject();
                if (!"OFFLINE".equals(str(g, "status"))) continue;
                result.add(obj("gatewayId", str(g, "gatewayId"), "name", str(g, "name"), "offlineTicketId", g.get("offlineTicketId"),
                        "offlineTimestamp", str(g, "offlineAt")));
            }
            c.json(200, result);
        } else if ((p = c.match("GET", "static/html-app-bundle/*")) != null && p[2].endsWith(".html")) {
            String name = p[2].substring(0, p[2].length() - ".html".length());
            String title = str(store.data.getAsJsonObject("guides"), name);
            if (title == null) c.error(404, "not_found", "No guide " + p[2]);
            else c.send(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>The " + title.toLowerCase() + " guide (" + p[2]
                    + ") from the local backend stand-in.</p></body></html>");
        } else {
            return false;
        }
        return true;
    }

    /** Counters from the active alarms and devices, critical alarms per day, and the push history. */
    private JsonObject dashboard() {
        int critical = 0, warning = 0, criticalDevices = 0;
        for (JsonObject a : store.alarmsWhere(Store::isActive)) {
            int rank = Store.rank(str(a, "severity"));
            if (rank == 2) critical++;
            if (rank == 1) warning++;
        }
        for (JsonElement d : store.devices) if (store.deviceRank(d.getAsJsonObject()) == 2) criticalDevices++;
        JsonArray history = new JsonArray();
        Instant today = Instant.now().truncatedTo(ChronoUnit.DAYS);
        for (int i = HISTORY_DAYS - 1; i >= 0; i--) {
            Instant start = today.minus(i, ChronoUnit.DAYS), end = start.plus(1, ChronoUnit.DAYS);
            long count = store.alarmsWhere(a -> Store.rank(str(a, "severity")) == 2
                    && !Store.time(str(a, "activatedAt")).isBefore(start) && Store.time(str(a, "activatedAt")).isBefore(end)).size();
            history.add(obj("timestamp", start.toString(), "alarms", count));
        }
        JsonArray pushes = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("pushHistory")) {
            JsonObject entry = e.getAsJsonObject();
            JsonArray properties = new JsonArray();
            for (Map.Entry<String, JsonElement> prop : entry.getAsJsonObject("properties").entrySet()) {
                properties.add(obj("key", prop.getKey(), "value", prop.getValue().getAsString()));
            }
            pushes.add(obj("messageId", str(entry, "messageId"), "timestamp", str(entry, "createdAt"), "pushNotificationType", str(entry, "type"),
                    "message", Store.localized(str(entry, "message"), "push." + str(entry, "type")), "properties", properties));
        }
        return obj("criticalAlarms", critical, "warningAlarms", warning, "criticalDevices", criticalDevices, "totalDevices", store.devices.size(),
                "criticalAlarmHistory", history, "pushNotificationHistory", pushes);
    }
}
