package com.se.struxureon.views.devices.views.widgets.helpers;

import com.se.struxureon.databinding.TicketLinkBinding;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableNonNullParameterAdapter;

public class TicketLinkHelper {

    /**
     * Populate the data for the ticket link layout using the alarm.
     * @return whether the ticket link was populated.  Returns false if no ticket id
     */
    public static boolean populate(final TicketLinkBinding binding,
                                   Alarm alarm,
                                   RunnableNonNullParameter<Alarm> showTicketHandler) {

        // Missing views give false, the same result as an alarm with no ticket.
        if (NullHelper.isAnyNull(binding.ticketLinkContainer, binding.ticketLinkTicketId))
        {
            return false;
        }

        boolean populated = false;
        // A null or empty ticket id both count as no ticket.
        if (alarm.getTicketId() != null && alarm.getTicketId().length() != 0) {
            //Set the ticket id
            binding.ticketLinkTicketId.setText(alarm.getTicketId());

            //Set click event
            binding.ticketLinkContainer.setOnClickListener(new ViewClickToRunnableNonNullParameterAdapter<>(showTicketHandler, alarm));
            populated = true;

        } else {
            //Clean the layout
            binding.ticketLinkContainer.removeAllViews();
        }
        return  populated;
    }
}
