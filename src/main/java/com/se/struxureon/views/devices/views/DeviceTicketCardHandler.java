/*
 * Expandable card titled with the active-incidents string that lists a device's tickets whose
 * status is not closed. The base class adds one child for each remaining ticket. Each child is a
 * ticket item filled by TicketsAdapter, and tapping it passes the ticket to the selection
 * callback.
 */
package com.se.struxureon.views.devices.views;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.TicketsAdapter;
import com.se.struxureon.databinding.TicketItemBinding;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableParameterAdapter;

public class DeviceTicketCardHandler extends ExpandableListCardHandler<Ticket> {

    private final RunnableParameter<Ticket> onTicketSelected;

    public DeviceTicketCardHandler(NonNullArrayList<Ticket> deviceTickets, RunnableParameter<Ticket> onTicketSelected) {
        // Closed tickets are filtered out once, here, so a ticket that closes later stays in this
        // card until a new handler is built.
        super(Func.flatFilter(deviceTickets, x -> !x.getStatus().isClosed()), R.string.active_incidents);
        this.onTicketSelected = onTicketSelected;
    }

    @Override
    protected View renderChild(Ticket ticket, LayoutInflater inflater, ViewGroup mainParts, ViewGroup parent) {
        // The passed inflater is not used; the item is inflated from the parent's context and is
        // not attached.
        TicketItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ticket_item, parent, false);
        // Without a context the item view is returned unpopulated and with no click handler.
        if (parent.getContext() != null) {
            TicketsAdapter.populateView(ticket, binding, parent.getContext());
            // Layout params height is in pixels, so the bottom line is drawn as a one-pixel
            // separator.
            binding.ticketItemBottomLine.getLayoutParams().height = 1;

            ViewClickToRunnableParameterAdapter.bindTo(binding.getRoot(), onTicketSelected, ticket);
        }

        return binding.getRoot();
    }
}
