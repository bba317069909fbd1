/*
 * Gson model that wraps a list of PropertyVOV4 under the "properties" key. The list stays null
 * until it is set or the first addPropertiesItem creates it, so getProperties can return null, for
 * example when the JSON has no such key. properties(...) and setProperties store the caller's list
 * itself, so later addPropertiesItem calls append to that same list.
 */
package com.se.struxureon.module.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains user preferences
 */

public class UserPreferencesVOV4 {
    @SerializedName("properties")
    private List<PropertyVOV4> properties = null;

    public UserPreferencesVOV4 properties(List<PropertyVOV4> properties) {
        this.properties = properties;
        return this;
    }

    public UserPreferencesVOV4 addPropertiesItem(PropertyVOV4 propertiesItem) {
        // Created lazily so that adding works even when no list was set or deserialized; for
        // example, two adds on a fresh object give a list of size 2.
        if (this.properties == null) {
            this.properties = new ArrayList<>();
        }
        this.properties.add(propertiesItem);
        return this;
    }

    /**
     * Gets or Sets properties
     */

    public List<PropertyVOV4> getProperties() {
        return properties;
    }

    public void setProperties(List<PropertyVOV4> properties) {
        this.properties = properties;
    }


    public int describeContents() {
        return 0;
    }
}
