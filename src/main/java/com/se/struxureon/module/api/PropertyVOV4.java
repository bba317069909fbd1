/*
 * Gson fills key and value from the JSON fields of the same names; key is set through a chained
 * call and value through a plain setter.
 */
package com.se.struxureon.module.api;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value user preference.
 */
public class PropertyVOV4 {
    @SerializedName("key")
    private String key = null;

    @SerializedName("value")
    private String value = null;

    /**
     * Returns this, so creation and key can be chained, as in new PropertyVOV4().key(name).
     */
    public PropertyVOV4 key(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
