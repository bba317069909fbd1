/*
 * Maps each ticket status to an Android image resource id. The map is filled once in the static
 * block, and lookupIconForTicketStatus reads it.
 */
package com.se.struxureon.helpers.lookups;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.tickets.TicketsStatus;

import java.util.HashMap;

public class IconLookups {

    private static final HashMap<TicketsStatus, Integer> ticketsStatusIconLookup = new HashMap<>();

    static {
        ticketsStatusIconLookup.put(TicketsStatus.OPEN, R.mipmap.icn_open_ticket_list);
        ticketsStatusIconLookup.put(TicketsStatus.NEW, R.mipmap.icn_new_ticket_list);
        ticketsStatusIconLookup.put(TicketsStatus.SOLVED, R.mipmap.icn_solved_ticket_list);
        // SOLVED and CLOSED share one icon.
        ticketsStatusIconLookup.put(TicketsStatus.CLOSED, R.mipmap.icn_solved_ticket_list);
        ticketsStatusIconLookup.put(TicketsStatus.PENDING, R.drawable.icn_pending_ticket_list_blue);
        ticketsStatusIconLookup.put(TicketsStatus.UNKNOWN, R.mipmap.icn_closed_ticket_list);
    }

    /**
     * Returns -1 for any status with no entry, including null, because HashMap.get returns null
     * there, so callers must check before using the result as a resource id.
     */
    public static int lookupIconForTicketStatus(TicketsStatus status) {
        Integer val = ticketsStatusIconLookup.get(status);
        return val == null ? -1 : val;
    }
}
