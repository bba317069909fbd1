/*
 * Groups alarms under one calendar day. AlarmHelper turns the header date into "Today",
 * "Yesterday" or a short date. The count is kept in a field of its own, set through setAlarmsCount
 * rather than taken from the list.
 */
package com.se.struxureon.helpers;

import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.joda.time.LocalDate;

public class AlarmSection {
    private LocalDate header;
    private int alarmsCount = 0;
    private NonNullArrayList<Alarm> alarms;

    private final boolean todayMarker;

    public AlarmSection(LocalDate header, boolean todayMarker) {
        this.header = header;
        this.todayMarker = todayMarker;
        alarms = new NonNullArrayList<>();
    }

    public int getAlarmsCount() {
        return alarmsCount;
    }

    public void setAlarmsCount(int alarmsCount) {
        this.alarmsCount = alarmsCount;
    }

    public LocalDate getHeader() {
        return header;
    }
}
