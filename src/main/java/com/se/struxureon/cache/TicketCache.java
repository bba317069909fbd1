/*
 * Keeps tickets created or fetched locally, grouped by device id and keyed by ticket id, and
 * merges them into server ticket lists until the server returns them itself.
 */
package com.se.struxureon.cache;

import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;

class TicketCache {
    private SafeHashMap<String, SafeHashMap<String, Ticket>> latestItems = new SafeHashMap<>();

    void addToCache(Ticket ticket){
        String deviceId = ticket.getDeviceId();
        // Tickets without a device id are not stored; a later ticket with the same id replaces the
        // earlier one.
        if (!NullHelper.isAnyNull(deviceId)) {
            if(!latestItems.containsKey(deviceId))
                latestItems.put(deviceId, new SafeHashMap<>());

            latestItems.performSafe(deviceCache -> {
                Ticket ticketEntry =  deviceCache.put(ticket.getId(), ticket);
            }, deviceId);
        }

    }

    NonNullArrayList<Ticket> applyCacheForDevice(String deviceId, NonNullArrayList<Ticket> tickets){
        if(deviceId != null && latestItems.containsKey(deviceId)) {
            SafeHashMap<String, Ticket> ticketCacheForDevice = latestItems.get(deviceId);
            NonNullArrayList<Ticket> result = new NonNullArrayList<>(tickets);
            // Cached tickets whose ids appear in the server list are removed from the cache, so
            // each ticket shows once and later merges use the server copy; the remaining cached
            // tickets are appended.
            if(tickets != null && ticketCacheForDevice != null) {
                for (Ticket ticket : tickets)
                    ticketCacheForDevice.remove(ticket.getId());
                result.addAll(ticketCacheForDevice.values());
            }
            // Sorted newest first by updated time; for a device with no cache entry the list is
            // returned unchanged.
            tickets = result.sortBy((a, b) -> b.getUpdatedAtDateTime()
                    .compareTo(a.getUpdatedAtDateTime()));
        }
        return tickets;
    }
}
