// Stand-in for the app's backend and its sign-in server (not served anywhere we can reach): the
// open paths (authentication configuration, version checks) and the sign-in server's
// authorization-code flow with PKCE (authorize, oauth/token), plus the tokens it handed out.
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.Store.obj;
import static backend.Store.str;

final class SignIn implements BackendServer.Handler {
    private static final Base64.Encoder B64URL = Base64.getUrlEncoder().withoutPadding();
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    /** Unused authorization codes: code → challenge, client id, redirect URI, scope, audience. */
    private final Map<String, JsonObject> codes = new HashMap<>();
    /** Tokens handed out (access and id tokens) → when they expire. */
    private final Map<String, Instant> tokens = new HashMap<>();

    SignIn(Store store) {
        this.store = store;
        random.nextBytes(signingKey);
    }

    /** True for an "Authorization: Bearer <token>" header naming a token handed out and not expired. */
    boolean isKnownToken(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return false;
        Instant expires = tokens.get(authorization.substring(7).trim());
        return expires != null && Instant.now().isBefore(expires);
    }

    @Override
    public boolean handle(Call c) throws IOException {
        if (c.match("GET", "appbackend/v1/authentication-configuration") != null || c.match("GET", "v1/authentication-configuration") != null) {
            c.json(200, configuration(c));
        } else if (c.match("GET", "appbackend/version-check-v4") != null) {
            if (c.q("version") == null) return bad(c, "version is missing");
            c.json(200, obj("versionStatus", compare(c.q("version"), str(store.data, "minimumAppVersion")) < 0 ? "DENIED" : "RECOMMENDED"));
        } else if (c.match("GET", "v1/bootstrap/checkVersion") != null) {
            String version = c.q("version"), min = str(store.data, "minimumAppVersion"), latest = str(store.data, "latestAppVersion");
            if (version == null) return bad(c, "version is missing");
            boolean denied = compare(version, min) < 0, older = compare(version, latest) < 0;
            c.json(200, obj("JSONType", "VersionCheckResultV1", "versionStatus", denied ? "DENIED" : older ? "ALLOWED" : "RECOMMENDED",
                    "latestVersion", latest, "message", denied ? "Version " + version + " is no longer supported; please update to " + latest + "."
                            : older ? "Version " + latest + " is available." : "You have the latest version."));
        } else if (c.match("GET", "authorize") != null) {
            authorize(c);
        } else if (c.match("POST", "oauth/token") != null) {
            token(c);
        } else {
            return false;
        }
        return true;
    }

    private static boolean bad(Call c, String why) throws IOException {
        c.error(400, "invalid_request", why);
        return true;
    }

    /** ClientAuthenticationConfigurationVO: the sign-in domains point back at this server. */
    private JsonObject configuration(Call c) {
        String self = "http://" + c.host() + "/";
        return obj("server", self, "auth0", obj("authLoginDomain", self, "baseUrl", self, "guardianDomain", self,
                "clientId", str(store.data, "clientId"), "connection", str(store.data, "connection"), "smsConnection", str(store.data, "smsConnection")));
    }

    /** Compares dotted versions number by number, so 4.10.0 is newer than 4.2.0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*$", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Signs the user of data.json in at once and sends the browser back with a fresh code. */
    private void authorize(Call c) throws IOException {
        // Unlike an OAuth authorization endpoint, which first authenticates the user, this stub
        // shows no sign-in step and issues a code for the data.json user on every request that
        // passes these checks.
        String redirect = c.q("redirect_uri"), challenge = c.q("code_challenge"), state = c.q("state");
        if (!"code".equals(c.q("response_type"))) {
            c.error(400, "unsupported_response_type", "response_type must be code");
        } else if (!str(store.data, "clientId").equals(c.q("client_id"))) {
            c.error(400, "unauthorized_client", "Unknown client_id");
        } else if (redirect == null || challenge == null || !"S256".equals(c.q("code_challenge_method"))) {
            c.error(400, "invalid_request", "redirect_uri, code_challenge and code_challenge_method=S256 are needed");
        } else {
            String code = randomText(32);
            codes.put(code, obj("challenge", challenge.replaceAll("=+$", ""), "clientId", c.q("client_id"), "redirectUri", redirect,
                    "scope", c.q("scope"), "audience", c.q("audience")));
            c.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + Call.encode(code)
                    + (state != null ? "&state=" + Call.encode(state) : ""));
        }
    }

    /** Exchanges a known, unused code whose PKCE verifier matches its challenge for tokens. */
    private void token(Call c) throws IOException {
        String contentType = c.header("Content-Type");
        JsonObject body = c.bodyObject();
        if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : Call.parseForm(c.bodyText()).entrySet()) body.addProperty(e.getKey(), e.getValue());
        }
        String grantType = str(body, "grant_type"), clientId = str(body, "client_id"), code = str(body, "code");
        String verifier = str(body, "code_verifier"), redirect = str(body, "redirect_uri");
        // A request with no grant_type gets past this check, whereas OAuth 2.0 makes grant_type
        // required at the token endpoint.
        if (grantType != null && !grantType.equals("authorization_code")) {
            c.error(400, "unsupported_grant_type", "Only authorization_code is supported");
            return;
        }
        JsonObject grant = code == null ? null : codes.remove(code);
        if (grant == null) {
            c.error(403, "invalid_grant", "Unknown or already used authorization code");
        } else if (!str(grant, "clientId").equals(clientId)) {
            c.error(401, "invalid_client", "The code was issued to another client");
        } else if (verifier == null || !str(grant, "challenge").equals(s256(verifier))) {
            c.error(403, "invalid_grant", "code_verifier does not match the code_challenge");
        } else if (redirect != null && !redirect.equals(str(grant, "redirectUri"))) {
            c.error(403, "invalid_grant", "redirect_uri differs from the one sent to authorize");
        } else {
            c.json(200, issueTokens(c, grant));
        }
    }

    private JsonObject issueTokens(Call c, JsonObject grant) {
        long lifetime = store.data.get("tokenLifetimeSeconds").getAsLong();
        Instant now = Instant.now(), expires = now.plusSeconds(lifetime);
        String self = "http://" + c.host() + "/";
        String accessToken = jwt(obj("iss", self, "sub", str(store.user, "sub"), "iat", now.getEpochSecond(), "exp", expires.getEpochSecond(),
                "aud", str(grant, "audience") != null ? str(grant, "audience") : self, "scope", str(grant, "scope"), "jti", randomText(16)));
        String idToken = jwt(obj("iss", self, "sub", str(store.user, "sub"), "iat", now.getEpochSecond(), "exp", expires.getEpochSecond(),
                "aud", str(grant, "clientId"), "name", str(store.user, "name"), "email", str(store.user, "email"), "jti", randomText(16)));
        tokens.put(accessToken, expires);
        tokens.put(idToken, expires);
        // The refresh token is random text that is never recorded, and token() answers only
        // authorization_code grants, so this stub cannot redeem it as a server that issues refresh
        // tokens would.
        return obj("access_token", accessToken, "refresh_token", randomText(32), "id_token", idToken, "token_type", "Bearer", "expires_in", lifetime);
    }

    /** An HS256 JSON Web Token signed with this server's random key. */
    private String jwt(JsonObject claims) {
        String unsigned = B64URL.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + B64URL.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return unsigned + "." + B64URL.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String s256(String verifier) {
        try {
            return B64URL.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomText(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return B64URL.encodeToString(b);
    }
}
