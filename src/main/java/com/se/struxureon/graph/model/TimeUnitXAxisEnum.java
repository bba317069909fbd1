/*
 * Sets how many x-axis labels each time unit shows: DAYS 24/3 = 8, HOURS 60/10 = 6, MINUTES 7,
 * UNKNOWN 1.
 */
package com.se.struxureon.graph.model;

import org.joda.time.DateTimeConstants;

public enum TimeUnitXAxisEnum {
    DAYS(DateTimeConstants.HOURS_PER_DAY / 3), HOURS(DateTimeConstants.MINUTES_PER_HOUR / 10), MINUTES(7), UNKNOWN(1);

    private final int labelsToDisplay;

    TimeUnitXAxisEnum(int labelsToDisplay) {
        this.labelsToDisplay = labelsToDisplay;
    }

    public int getLabelsToDisplay() {
        return labelsToDisplay;
    }
}
