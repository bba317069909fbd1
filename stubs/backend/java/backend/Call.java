// Stand-in for the app's backend and its sign-in server (not served anywhere we can reach): one
// HTTP request as the handlers see it, with the helpers that write the answer.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Call {
    final HttpExchange exchange;
    final String method;
    /** Path without leading and trailing "/", e.g. "v1/tickets/1001/comments". */
    final String path;
    final Map<String, String> query;
    private String body;

    Call(HttpExchange exchange) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        String p = URLDecoder.decode(exchange.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
        this.path = p.replaceAll("^/+|/+$", "");
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    /** A query value, or null when absent or empty. */
    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** The path's segments when method and pattern match ("*" matches one segment), else null. */
    String[] match(String expectedMethod, String pattern) {
        if (!method.equals(expectedMethod)) return null;
        String[] want = pattern.split("/"), got = path.split("/");
        if (want.length != got.length) return null;
        for (int i = 0; i < want.length; i++) {
            if (!want[i].equals("*") && !want[i].equals(got[i])) return null;
        }
        return got;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The host the client used, e.g. "localhost:8765": the stand-in names itself by it. */
    String host() {
        String h = header("Host");
        return h != null ? h : "localhost:" + exchange.getLocalAddress().getPort();
    }

    String bodyText() throws IOException {
        if (body == null) body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body;
    }

    /** The JSON body as an object; an empty object when there is none or it is not an object. */
    JsonObject bodyObject() throws IOException {
        String text = bodyText().trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    void json(int status, JsonElement value) throws IOException {
        send(status, "application/json; charset=utf-8", value.toString());
    }

    void noContent() throws IOException {
        exchange.sendResponseHeaders(204, -1);
    }

    void error(int status, String code, String description) throws IOException {
        json(status, Store.obj("error", code, "error_description", description));
    }

    void redirect(String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    void send(int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
