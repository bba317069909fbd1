/*
 * Process-wide singleton owning one AlarmFilters and one TicketsFilter, so every getInstance
 * caller shares the same filter objects.
 */
package com.se.struxureon.filter;

public class GlobalFilter {

    private final AlarmFilters alarmFilter = new AlarmFilters();
    private final TicketsFilter ticketFilter = new TicketsFilter();

    public static GlobalFilter getInstance() {
        return InstanceHolder.instance;
    }

    GlobalFilter() {}

    public AlarmFilters getAlarmFilter() {
        return alarmFilter;
    }

    public TicketsFilter getTicketFilter() {
        return ticketFilter;
    }

    /**
     * The holder class defers creation until getInstance first runs, and class initialization
     * creates it once across threads.
     */
    private static class InstanceHolder {
        static final GlobalFilter instance = new GlobalFilter();
    }
}
