package com.se.struxureon.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose put methods never throw and return this object, so calls can be chained. A
 * value JSONObject rejects (a null name, NaN or infinite numbers) is left out.
 */
public class SafeJsonHelper extends JSONObject {

    @Override
    public SafeJsonHelper put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            // left out, see class comment
        }
        return this;
    }

    @Override
    public SafeJsonHelper put(String name, boolean value) {
        return put(name, (Object) value);
    }

    @Override
    public SafeJsonHelper put(String name, double value) {
        return put(name, (Object) value);
    }

    @Override
    public SafeJsonHelper put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public SafeJsonHelper put(String name, long value) {
        return put(name, (Object) value);
    }
}
