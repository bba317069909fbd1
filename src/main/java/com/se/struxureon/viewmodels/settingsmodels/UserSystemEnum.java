/*
 * The two unit systems, each holding the string it is stored as.
 */
package com.se.struxureon.viewmodels.settingsmodels;

public enum UserSystemEnum {
    METRIC("METRIC"),
    US_CUSTOMARY("US_CUSTOMARY");

    private final String value;

    UserSystemEnum(String value) {
        this.value = value;
    }

    /**
     * Only an exact, case-sensitive "US_CUSTOMARY" matches; everything else, including null, gives
     * METRIC.
     */
    public static UserSystemEnum tryParse(String metric) {
        return US_CUSTOMARY.value.equals(metric) ? US_CUSTOMARY : METRIC;
    }

    public String getValue() {
        return value;
    }
}
