package com.se.struxureon.cache;

import android.app.Activity;

import com.se.struxureon.filter.GlobalFilter;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketCreate;
import com.se.struxureon.server.models.tickets.TicketState;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.joda.time.DateTime;

/**
 * Wraps MainApi ticket calls and feeds created or fetched tickets into a TicketCache, so device
 * ticket lists include them before the server lists them. Each call wraps the caller's callback,
 * forwarding failures and accessibility checks unchanged.
 */
public class TicketCacheHandler {
    private TicketCache cache = new TicketCache();

    public void getTicketsForDeviceId(String deviceId, Activity activity, CallbackInterface<NonNullArrayList<Ticket>> callback) {
        // Uses the global ticket filter's start time and the current time as the window.
        getTicketsForDeviceId(
                deviceId,
                GlobalFilter.getInstance().getTicketFilter().getFromTime(),
                DateTime.now(),
                activity, callback
        );
    }

    public void getTicketsForDeviceId(String deviceId, DateTime from, DateTime to, Activity activity, CallbackInterface<NonNullArrayList<Ticket>> callback) {
        int limit = GlobalFilter.getInstance().getTicketFilter().getLimit();
        // Requests only active tickets for this one device, capped at the filter's limit.
        MainApi.getInstance(activity).getTickets(from, to, new String[]{deviceId}, limit, TicketState.ACTIVE, new CallbackInterface<NonNullArrayList<Ticket>>() {
            @Override
            public void onSuccess(NonNullArrayList<Ticket> result) {
                // The server list is merged with locally cached tickets for the device before the
                // caller sees it.
                callback.onSuccess(cache.applyCacheForDevice(deviceId, result));
            }

            @Override
            public void onFailed(CallBackError error) {
                callback.onFailed(error);
            }

            @Override
            public boolean isCallbackAccessible() {
                // The wrapper counts as accessible exactly when the caller's callback does.
                return callback.isCallbackAccessible();
            }
        });
    }

    public void createTicket(TicketCreate ticketCreate, Activity activity, CallbackInterface<Ticket> callback) {
        MainApi.getInstance(activity).createTicket(ticketCreate, new CallbackInterface<Ticket>() {
            @Override
            public void onSuccess(Ticket result) {
                // A created ticket is cached so later device lists contain it even if the server's
                // list does not yet; a null result is passed on without caching.
                if(result != null)
                    cache.addToCache(result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(CallBackError error) {
                callback.onFailed(error);
            }

            @Override
            public boolean isCallbackAccessible() {
                return callback.isCallbackAccessible();
            }
        });
    }

    public void getTicketWithId(String ticketId, Activity activity, CallbackInterface<Ticket> callback) {
        MainApi.getInstance(activity).getTicketWithId(ticketId, new CallbackInterface<Ticket>() {
            @Override
            public void onSuccess(Ticket result) {
                // Fetched tickets also enter the cache, replacing any earlier copy with the same
                // id.
                if(result != null)
                    cache.addToCache(result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(CallBackError error) {
                callback.onFailed(error);
            }

            @Override
            public boolean isCallbackAccessible() {
                return callback.isCallbackAccessible();
            }
        });
    }

}
