/*
 * Maps each user-preference setting to the string key its value is stored under among the user
 * preference properties. The key is read through getKey, the way UserSettingsHelper passes it to
 * findProperty.
 */
package com.se.struxureon.settings;

public enum SettingsDefaultEnum {
    DASHBOARD_READ_NOTIFICATIONS("defaultsShowReadNotificationsInDashboardKey"),
    INTRO_SEEN("introSeen"),
    AGREED_TO_EULA("agreedToEULA"),
    LOCALIZATION_UNIT_SYSTEM("localization.unitsystem"),
    LOCALIZATION_TIMEZONE("localization.timezone"),
    LOCALIZATION_IS_24_HOUR_FORMAT("localization.is24HourFormat"),
    LOCALIZATION_LANGUAGE("localization.language"),
    OFF_DUTY_DISABLE_PUSH("disable.push.when.off.duty"),
    UNKNOWN("unknown");

    private final String key;

    public String getKey() {
        return key;
    }

    SettingsDefaultEnum(String key) {
        this.key = key;
    }
}
