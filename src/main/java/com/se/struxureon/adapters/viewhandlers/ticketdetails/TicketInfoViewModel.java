/*
 * Shows one label and value row of ticket details, with the value shown as raw text or, when
 * flagged as a timestamp, as a formatted date.
 */
package com.se.struxureon.adapters.viewhandlers.ticketdetails;

import android.view.View;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.TicketDetailsInfoListitemBinding;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.widgets.DateTextView;

import org.joda.time.DateTime;

public class TicketInfoViewModel extends AdapterBindingViewHandler<TicketDetailsInfoListitemBinding> {
    private final String title;
    private final String value;
    private final boolean isTimestamp;

    public TicketInfoViewModel(String title, String value, boolean isTimestamp) {
        super(TicketDetailsInfoListitemBinding.class, R.layout.ticket_details_info_listitem);
        this.title = title;
        this.value = value;
        this.isTimestamp = isTimestamp;
    }

    @Override
    public void populateView(TicketDetailsInfoListitemBinding binding, View view) {
        final TextView descriptionView = binding.infoListitemDescription;
        final DateTextView valueView = binding.infoListitemValue;
        // If either view is missing, nothing is set, not even the title.
        if (!NullHelper.isAnyNull(descriptionView, valueView)) {
            descriptionView.setText(title);
            if (isTimestamp) {
                // An unparseable timestamp gives null, so the value view keeps its current text
                // while the title is still updated.
                final DateTime parsedVal = DateTimeHelper.parseOrNull(value);
                if (parsedVal != null) {
                    valueView.setTextAsRegularDate(parsedVal);
                }
            } else {
                // Non-timestamp values are shown as given, with no parsing or null replacement.
                valueView.setText(value);
            }
        }
    }
}
