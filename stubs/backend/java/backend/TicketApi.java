// Stand-in for the app's backend and its sign-in server (not served anywhere we can reach): the
// ticket paths of server/BackendApi.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.obj;
import static backend.Store.str;

final class TicketApi implements BackendServer.Handler {
    private final Store store;

    TicketApi(Store store) {
        this.store = store;
    }

    @Override
    public boolean handle(Call c) throws IOException {
        String[] p;
        if (c.match("GET", "v1/tickets") != null) {
            c.json(200, list(c));
        } else if (c.match("PUT", "v1/tickets/create") != null) {
            JsonObject body = c.bodyObject();
            if (str(body, "subject") == null) c.error(400, "invalid_request", "A ticket needs a subject");
            else c.json(200, ticketJson(create(body)));
        } else if ((p = c.match("GET", "v1/tickets/*")) != null) {
            JsonObject t = ticket(c, p[2]);
            if (t != null) c.json(200, ticketJson(t));
        } else if ((p = c.match("GET", "v1/tickets/*/comments")) != null) {
            JsonObject t = ticket(c, p[2]);
            if (t != null) {
                JsonArray result = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("comments")) result.add(commentJson(e.getAsJsonObject()));
                c.json(200, result);
            }
        } else if ((p = c.match("POST", "v1/tickets/*/comments")) != null) {
            JsonObject t = ticket(c, p[2]);
            if (t == null) return true;
            String body = str(c.bodyObject(), "body");
            if (body == null || body.isBlank()) {
                c.error(400, "invalid_request", "A comment needs a body");
                return true;
            }
            addComment(t, body);
            // A comment on a solved ticket reopens it (the app's reopen action is a comment).
            if ("SOLVED".equals(str(t, "status"))) t.addProperty("status", "OPEN");
            c.noContent();
        } else if ((p = c.match("PUT", "v1/tickets/*/close")) != null) {
            JsonObject t = ticket(c, p[2]);
            if (t == null) return true;
            String body = str(c.bodyObject(), "body");
            if (body != null && !body.isBlank()) addComment(t, body);
            t.addProperty("status", "SOLVED");
            t.addProperty("updatedAt", Store.now());
            c.noContent();
        } else {
            return false;
        }
        return true;
    }

    private JsonObject ticket(Call c, String id) throws IOException {
        JsonObject t = Store.find(store.tickets, "id", id);
        if (t == null) c.error(404, "not_found", "No ticket " + id);
        return t;
    }

    private JsonArray list(Call c) {
        Instant from = Store.time(c.q("fromTime")), to = Store.time(c.q("toTime"));
        List<String> deviceIds = Store.split(c.q("deviceId"));
        String state = c.q("ticketState") == null ? "ALL" : c.q("ticketState").toUpperCase();
        int limit = c.q("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(c.q("limit"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.tickets) {
            JsonObject t = e.getAsJsonObject();
            JsonObject d = store.device(str(t, "deviceId"));
            boolean closed = "SOLVED".equals(str(t, "status")) || "CLOSED".equals(str(t, "status"));
            if ((to == null || !Store.time(str(t, "createdAt")).isAfter(to))
                    && (from == null || !Store.time(updatedAt(t)).isBefore(from))
                    && (deviceIds.isEmpty() || (d != null && (deviceIds.contains(str(d, "id")) || deviceIds.contains(str(d, "serialNumber")))))
                    && (state.equals("ALL") || (state.equals("CLEARED") == closed))) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparing(this::updatedAt).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject t : found) if (result.size() < limit) result.add(ticketJson(t));
        return result;
    }

    private JsonObject create(JsonObject body) {
        int next = 1;
        for (JsonElement e : store.tickets) next = Math.max(next, Integer.parseInt(str(e.getAsJsonObject(), "id")) + 1);
        JsonObject device = store.device(str(body, "deviceId"));
        JsonObject t = obj("id", String.valueOf(next), "subject", str(body, "subject"), "description", str(body, "description"),
                "deviceId", device != null ? str(device, "id") : str(body, "deviceId"),
                "type", str(body, "type") != null ? str(body, "type") : "INCIDENT",
                "priority", str(body, "priority") != null ? str(body, "priority") : "NORMAL",
                "status", "NEW", "createdAt", Store.now(), "comments", new JsonArray());
        store.tickets.add(t);
        return t;
    }

    private void addComment(JsonObject t, String body) {
        String now = Store.now();
        t.getAsJsonArray("comments").add(obj("authorEmail", str(store.user, "email"), "body", body, "createdAt", now));
        t.addProperty("updatedAt", now);
    }

    private String updatedAt(JsonObject t) {
        String latest = str(t, "updatedAt") != null ? str(t, "updatedAt") : str(t, "createdAt");
        for (JsonElement e : t.getAsJsonArray("comments")) {
            String at = str(e.getAsJsonObject(), "createdAt");
            if (Store.time(at).isAfter(Store.time(latest))) latest = at;
        }
        return latest;
    }

    /** The Ticket shape of server/models/tickets/Ticket; alarm counts come from the linked alarms. */
    private JsonObject ticketJson(JsonObject t) {
        String id = str(t, "id");
        JsonObject device = store.device(str(t, "deviceId")), assignee = store.person(str(t, "assigneeEmail"));
        // A ticket without a device is about the gateway whose offline ticket it is, if any.
        JsonObject gateway = Store.find(store.data.getAsJsonArray("gateways"), "offlineTicketId", id);
        List<JsonObject> linked = store.alarmsWhere(a -> id.equals(str(a, "ticketId")));
        int active = (int) linked.stream().filter(Store::isActive).count();
        JsonObject org = store.data.getAsJsonObject("organization"), a = org.getAsJsonObject("address");
        JsonObject address = obj("JSONType", "AddressV1", "street", str(a, "street"), "zip", str(a, "zip"), "city", str(a, "city"),
                "country", str(a, "country"), "province", str(a, "province"),
                "geoLocation", obj("JSONType", "GeoLocationV1", "latitude", a.get("latitude"), "longitude", a.get("longitude")));
        JsonObject o = obj("JSONType", "TicketV1", "updatedAt", updatedAt(t),
                "deviceLabel", device != null ? str(device, "label") : str(gateway, "name"),
                "deviceType", device != null ? str(device, "deviceType") : gateway != null ? "GATEWAY" : null,
                "groupLabel", device != null ? str(store.group(str(device, "group")), "label") : null,
                "numberOfAlarms", linked.size(), "activeAlarms", active, "clearedAlarms", linked.size() - active,
                "assignee", assignee == null ? null : store.userInfo(assignee),
                "organization", obj("JSONType", "OrganizationV1", "companyName", str(org, "companyName"), "address", address));
        for (String key : new String[]{"id", "subject", "description", "type", "priority", "status", "deviceId", "createdAt"}) {
            o.addProperty(key, str(t, key));
        }
        return o;
    }

    /** TicketComment shape; the relation is "ME" for the signed-in user's own comments. */
    private JsonObject commentJson(JsonObject comment) {
        JsonObject author = store.person(str(comment, "authorEmail"));
        return obj("JSONType", "TicketCommentV1", "createdAt", str(comment, "createdAt"), "body", str(comment, "body"),
                "authorRelation", author == store.user ? "ME" : str(comment, "relation"),
                "author", author != null ? store.userInfo(author) : obj("JSONType", "UserV1", "name", str(comment, "authorName")));
    }
}
