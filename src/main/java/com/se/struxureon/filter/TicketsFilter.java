/*
 * Ticket query parameters: a start two weeks before each call, a null end time and a limit of
 * 1000.
 */
package com.se.struxureon.filter;

import org.joda.time.DateTime;

public class TicketsFilter {

    private final DateTime toTime = null;
    private int limit = 1000;

    public DateTime getFromTime() {
        return DateTime.now().minusWeeks(2);
    }

    public DateTime getToTime() {
        return toTime;
    }

    public int getLimit() {
        return limit;
    }
}
