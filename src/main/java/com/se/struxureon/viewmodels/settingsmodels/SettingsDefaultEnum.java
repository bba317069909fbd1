/*
 * Lists the default settings by the string keys they are stored under, and turns a stored key back
 * into its constant. The static block fills a key-to-constant map once, when the class loads.
 * parseFromKey looks the key up in that map, with UNKNOWN as the fallback.
 */
package com.se.struxureon.viewmodels.settingsmodels;

import com.se.struxureon.shared.helpers.collections.SafeHashMap;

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

    private static final SafeHashMap<String, SettingsDefaultEnum> keyToEnumMap;

    static {
        // Every constant except UNKNOWN is registered here. A new constant needs its own put, or
        // parseFromKey can never return it. Passing "unknown" still yields UNKNOWN, through the
        // fallback.
        keyToEnumMap = new SafeHashMap<>();

        keyToEnumMap.put(DASHBOARD_READ_NOTIFICATIONS.key, DASHBOARD_READ_NOTIFICATIONS);
        keyToEnumMap.put(INTRO_SEEN.key, INTRO_SEEN);
        keyToEnumMap.put(AGREED_TO_EULA.key, AGREED_TO_EULA);
        keyToEnumMap.put(LOCALIZATION_UNIT_SYSTEM.key, LOCALIZATION_UNIT_SYSTEM);
        keyToEnumMap.put(OFF_DUTY_DISABLE_PUSH.key, OFF_DUTY_DISABLE_PUSH);
        keyToEnumMap.put(LOCALIZATION_TIMEZONE.key, LOCALIZATION_TIMEZONE);
        keyToEnumMap.put(LOCALIZATION_IS_24_HOUR_FORMAT.key, LOCALIZATION_IS_24_HOUR_FORMAT);
        keyToEnumMap.put(LOCALIZATION_LANGUAGE.key, LOCALIZATION_LANGUAGE);
    }

    /**
     * The string under which the setting is stored and reported; parseFromKey maps it back to the
     * constant.
     */
    private final String key;

    public String getKey() {
        return key;
    }

    SettingsDefaultEnum(String key) {
        this.key = key;
    }

    public static SettingsDefaultEnum parseFromKey(String key) {
        return keyToEnumMap.get(key, UNKNOWN);
    }
}
