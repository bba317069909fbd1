/*
 * Shows tickets as rows with a status icon, updated and created times, subject, description and
 * counts of active and cleared alarms. The static populateView does the filling from just an item,
 * a binding and a Context, so it can be used outside this adapter; the instance override forwards
 * to it with the adapter's context. Search filtering is handed to TicketBll.
 */
package com.se.struxureon.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.bll.TicketBll;
import com.se.struxureon.databinding.TicketItemBinding;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.helpers.lookups.IconLookups;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.shared.baseclasses.adapters.BaseDataBindingFilterAdapter;
import com.se.struxureon.shared.baseclasses.adapters.SafeFilterInterface;
import com.se.struxureon.shared.cache.CachedImageResources;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.widgets.DateTextView;

/**
 * A data adapter for a list view that displays tickets.
 */
public class TicketsAdapter extends BaseDataBindingFilterAdapter<Ticket, TicketItemBinding> implements Filterable {

    public TicketsAdapter(Context context) {
        super(context, R.layout.ticket_item, Ticket.class, TicketItemBinding.class);
    }

    @Override
    public void populateView(Ticket item, TicketItemBinding binding, View root) {
        populateView(item, binding, getContext());
    }

    /**
     * Every row view must be present; if any one is missing, nothing on the row is set.
     */
    public static void populateView(Ticket item, TicketItemBinding binding, Context context) {
        DateTextView timeText = binding.ticketItemTime;
        DateTextView createdTimeText = binding.ticketItemCreatedTime;
        TextView titleText = binding.ticketItemTitle;
        TextView descText = binding.ticketItemDescription;
        ImageView iv = binding.ticketItemIcon;
        ImageView activeAlarmIcon = binding.ticketItemActiveAlarmIcon;
        TextView activeAlarmCount = binding.ticketItemActiveAlarmCount;
        ImageView clearedAlarmIcon = binding.ticketItemClearedAlarmIcon;
        TextView clearedAlarmCount = binding.ticketItemClearedAlarmCount;

        if (!NullHelper.isAnyNull(timeText, createdTimeText, titleText, descText, iv, activeAlarmIcon, activeAlarmCount, clearedAlarmIcon, clearedAlarmCount)) {
            // The status icon drawable is fetched through CachedImageResources using the resource
            // IconLookups picks for the ticket status.
            iv.setImageDrawable(CachedImageResources.getDrawable(IconLookups.lookupIconForTicketStatus(item.getStatus()), context));

            // Both timestamps pass 0L as the default to parseOrDefault; the update time goes
            // through setTextAsRelative with false and the creation time through
            // setTextCreatedAsRelative.
            timeText.setTextAsRelative(DateTimeHelper.parseOrDefault(item.getUpdatedAt(), 0L), false);
            createdTimeText.setTextCreatedAsRelative(DateTimeHelper.parseOrDefault(item.getCreatedAt(), 0L));
            titleText.setText(item.getSubject());
            descText.setText(item.getDescription());

            // A count of zero dims both icon and number to 0.40 alpha while any positive count
            // draws them at full alpha; e.g. 0 active and 3 cleared alarms draws the active pair
            // at 0.40 and the cleared pair at 1.
            activeAlarmIcon.setAlpha(item.getActiveAlarms() > 0 ? 1 : 0.40f);
            activeAlarmCount.setAlpha(item.getActiveAlarms() > 0 ? 1 : 0.40f);
            activeAlarmCount.setText(Integer.toString(item.getActiveAlarms()));

            clearedAlarmIcon.setAlpha(item.getClearedAlarms() > 0 ? 1 : 0.40f);
            clearedAlarmCount.setAlpha(item.getClearedAlarms() > 0 ? 1 : 0.40f);
            clearedAlarmCount.setText(Integer.toString(item.getClearedAlarms()));
        }
    }

    @Override
    public SafeFilterInterface<Ticket> createFilter() {
        return TicketBll::filterListFromSearchString;
    }
}
