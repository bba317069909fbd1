/*
 * Holds a token and refresh-token pair and converts single objects and lists of them to and from
 * org.json. Writing and reading both use the same two keys, "token" and "refreshToken", so saved
 * data parses back into equal fields. Parsing is lenient: a missing key does not throw, because
 * optString supplies its default. The refresh token can be cleared to null while the token stays.
 */
package com.se.struxureon.login;

import com.se.struxureon.server.SafeJsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCredentials {
    private String token;
    private String refreshToken;

    public UserCredentials(String token, String refreshToken) {
        this.token = token;
        this.refreshToken = refreshToken;
    }

    public static ArrayList<UserCredentials> parseAllFromJson(JSONArray json) {
        ArrayList<UserCredentials> result = new ArrayList<>();
        if (json == null) {
            return result;
        }
        for (int i = 0; i < json.length(); i++) {
            // An array element that is not an object gives null from optJSONObject, and
            // parseFromJson returns null for it, so the result list can hold null entries at those
            // positions.
            result.add(parseFromJson(json.optJSONObject(i)));
        }
        return result;
    }

    public static UserCredentials parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String token = json.optString("token");
        String refreshToken = json.optString("refreshToken");
        return new UserCredentials(token, refreshToken);
    }

    public static JSONArray saveAllToJson(ArrayList<UserCredentials> userCredentials) {
        JSONArray result = new JSONArray();
        // The array keeps the list's order, so parseAllFromJson on the result gives back entries
        // in the same order.
        for (UserCredentials userCredential : userCredentials) {
            result.put(userCredential.saveToJson());
        }
        return result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void clearRefreshToken() {
        this.refreshToken = null;
    }

    public JSONObject saveToJson() {
        // The chained puts return the helper itself, which is returned as the JSONObject, with the
        // same keys parseFromJson reads.
        return new SafeJsonHelper()
                .put("token", token)
                .put("refreshToken", refreshToken);
    }
}
