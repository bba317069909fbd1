/*
 * Loads tickets for the overview screen through ServiceLayer and reports results or errors back
 * through TicketsOverviewView. It keeps the current list, filter state, search query and whether
 * more tickets were already requested. Each reload first pushes an empty list to the view, then
 * fetches either a device's tickets or tickets by state with a page limit. The shared
 * TicketCallback replaces the list and clears the refresh and loading indicators on success and on
 * failure.
 */
package com.se.struxureon.views.tickets;

import android.app.Activity;

import com.se.struxureon.filter.GlobalFilter;
import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketState;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class TicketsOverviewPresenter {
    private final TicketsOverviewView ticketsOverviewView;
    private final String deviceId;
    private NonNullArrayList<Ticket> tickets = new NonNullArrayList<>();
    private TicketState ticketState;
    private String query;
    private boolean swipedToBottom = false;
    private final Activity activity;

    private class TicketCallback implements CallbackInterface<NonNullArrayList<Ticket>> {

        @Override
        public void onSuccess(NonNullArrayList<Ticket> result) {
            // A null result is treated as a failure, so the view gets a null error and shows code
            // -1.
            if (result != null) {
                ticketsOverviewView.setRefreshLayoutState(false);
                ticketsOverviewView.removeLoadingRequest(RequestType.TICKETS_REQUEST);
                tickets = result;
                ticketsOverviewView.setTicketData(tickets);
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(CallBackError error) {
            // Resetting the list also makes showSwipeToLoadMore false until a full page arrives.
            tickets = new NonNullArrayList<>();
            ticketsOverviewView.setRefreshLayoutState(false);
            ticketsOverviewView.removeLoadingRequest(RequestType.TICKETS_REQUEST);
            ticketsOverviewView.failedToLoadData(error);
        }

        @Override
        public boolean isCallbackAccessible() {
            return ticketsOverviewView.isUIAccessible();
        }
    }

    private TicketCallback callback = new TicketCallback();

    public TicketsOverviewPresenter(TicketsOverviewView ticketsOverviewView, TicketState ticketState, String deviceId, Activity activity) {
        this.ticketsOverviewView = ticketsOverviewView;
        this.deviceId = deviceId;
        this.ticketState = ticketState;
        this.activity = activity;
    }

    /**
     * Load-more is offered only when it has not been used since the last state change, no search
     * query is set, and the first page came back full. Example: 50 tickets with a null query gives
     * true; after loadMore it stays false until setTicketState resets it.
     */
    public boolean showSwipeToLoadMore() {
        return !swipedToBottom && StringHelper.isNullOrEmpty(query) && tickets.size() >= 50;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void loadMore() {
        swipedToBottom = true;
        reload();
    }

    public void reload() {
        // Nothing is fetched while the view reports it is not accessible.
        if (ticketsOverviewView.isUIAccessible()) {
            tickets = new NonNullArrayList<>();
            ticketsOverviewView.setTicketData(tickets);

            if (deviceId != null) {
                ServiceLayer.getInstance().getTicketsForDeviceId(deviceId, activity, callback);
            } else {
                ServiceLayer.getInstance().getTickets(activity, getLimit(), ticketState, callback);
            }
            ticketsOverviewView.setRefreshLayoutState(true);
            ticketsOverviewView.addLoadingRequest(RequestType.TICKETS_REQUEST);
        }
    }

    public void setTicketState(TicketState ticketState) {
        // A new state restarts at the default page size of 50.
        swipedToBottom = false;
        this.ticketState = ticketState;
        reload();
    }

    public void attach() {
        reload();
    }

    public void detach() {
        ticketsOverviewView.setRefreshLayoutState(false);
    }

    public TicketState getTicketState() {
        return ticketState;
    }

    /**
     * 50 until loadMore is called, then the limit from the global ticket filter; device requests
     * do not use this limit.
     */
    private int getLimit() {
        return swipedToBottom ? GlobalFilter.getInstance().getTicketFilter().getLimit() : 50;
    }

}
