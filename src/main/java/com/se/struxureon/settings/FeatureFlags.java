/*
 * Lists feature toggles, each paired with a default enabled value returned by isDefaultEnabled.
 */
package com.se.struxureon.settings;

public enum FeatureFlags {

    APP_ENABLED_FEEDBACK(true),
    APP_PUSH_NOTIFICATION_DISABLE_SETTING(true);

    FeatureFlags(boolean defaultValue){
        this.defaultValue = defaultValue;
    }

    private final boolean defaultValue;

    public boolean isDefaultEnabled() {
        return defaultValue;
    }
}
