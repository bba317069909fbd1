package com.se.struxureon.server.models.user;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A feature switch sent with the user info. The name matches a constant of settings.FeatureFlags.
 */
public class FeatureFlag {
    private final String name;
    private final boolean enabled;

    public FeatureFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * A null array gives an empty list; entries that are not objects are dropped.
     */
    public static NonNullArrayList<FeatureFlag> parseAllFromJson(JSONArray arr) {
        NonNullArrayList<FeatureFlag> result = new NonNullArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    result.add(new FeatureFlag(obj.optString("name"), obj.optBoolean("enabled")));
                }
            }
        }
        return result;
    }

    public static JSONArray saveAllToJson(NonNullArrayList<FeatureFlag> lst) {
        JSONArray arr = new JSONArray();
        for (FeatureFlag item : lst) {
            arr.put(new SafeJsonHelper().put("name", item.name).put("enabled", item.enabled));
        }
        return arr;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
