/*
 * Holds alarm query parameters; no setters exist, so every field keeps its default.
 */
package com.se.struxureon.filter;

import org.joda.time.DateTime;

public class AlarmFilters {

    private final DateTime toTime = null;
    private String[] deviceGroups = null;
    private String[] deviceIds = null;
    private boolean activeOnly = false;
    private int limit = 1000;

    /**
     * Recomputed on each call, so the window moves with the clock: called at noon it returns noon
     * sixty days earlier.
     */
    public DateTime getFromTime() {
        return DateTime.now().minusDays(60);
    }

    public String[] getDeviceGroups() {
        return deviceGroups;
    }

    public String[] getDeviceIds() {
        return deviceIds;
    }

    public boolean isActiveOnly() {
        return activeOnly;
    }

    public int getLimit() {
        return limit;
    }

    public DateTime getToTime() {
        return toTime;
    }
}
