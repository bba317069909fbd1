/*
 * Callbacks the presenter uses to drive the ticket list; the loading-request and accessibility
 * calls it also makes come from BaseView.
 */
package com.se.struxureon.views.tickets;

import com.se.struxureon.baseclasses.BaseView;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

interface TicketsOverviewView extends BaseView {
    void setTicketData(NonNullArrayList<Ticket> data);

    void setRefreshLayoutState(boolean refreshing);

    void failedToLoadData(CallBackError error);
}
