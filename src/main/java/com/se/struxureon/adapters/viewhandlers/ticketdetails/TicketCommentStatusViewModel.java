/*
 * Renders a ticket status comment whose body is a JSON object with integer counts under "solved"
 * and "created". populateView parses the body, then, only if every view and both counts are
 * present, shows the relative creation time. It then hands each count to updateStatus, which shows
 * the count with its icon and wrapper when it is positive and hides all three otherwise. The
 * "created" count drives the critical group.
 */
package com.se.struxureon.adapters.viewhandlers.ticketdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.TicketDetailsCommentStatusItemBinding;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.widgets.DateTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketCommentStatusViewModel extends AdapterBindingViewHandler<TicketDetailsCommentStatusItemBinding> {
    private final TicketComment data;

    public TicketCommentStatusViewModel(TicketComment data) {
        super(TicketDetailsCommentStatusItemBinding.class, R.layout.ticket_details_comment_status_item);
        this.data = data;
    }

    @Override
    public void populateView(TicketDetailsCommentStatusItemBinding binding, View view) {
        // this values can be null
        final DateTextView timeAgo = binding.ticketDetailsCommentStatusTimeAgo;
        final ImageView criticalIcon = binding.ticketDetailsCommentStatusCriticalIcon;
        final TextView criticalText = binding.ticketDetailsCommentStatusCriticalText;
        final ImageView solvedIcon = binding.ticketDetailsCommentStatusSolvedIcon;
        final TextView solvedText = binding.ticketDetailsCommentStatusSolvedText;
        final LinearLayout criticalWrapper = binding.ticketDetailsCommentStatusCriticalWrapper;
        final LinearLayout solvedWrapper = binding.ticketDetailsCommentStatusSolvedWrapper;
        // Both stay null unless the body has the matching key, and a null count later skips the
        // whole view update.
        Integer created = null;
        Integer solved = null;
        try
        {
            // A body that is not valid JSON, or a key whose value is not an int, throws
            // JSONException; it is logged and any count not yet read stays null.
            JSONObject jsonObject = new JSONObject(data.getBody());


            // the comment body may lack either field
            if (jsonObject.has("solved"))
            {
                solved = jsonObject.getInt("solved");
            }
            if (jsonObject.has("created"))
            {
                created = jsonObject.getInt("created");
            }
        }
        catch (JSONException ex)
        {
            ALogger.bug("Ticket", ex.getMessage() != null ? ex.getMessage() : "");
        }


        // Because both counts are in this check, a body missing either key leaves the whole item
        // untouched, including timeAgo.
        if (!NullHelper.isAnyNull(timeAgo, criticalIcon, criticalText, solvedIcon, solvedText, created, solved, criticalWrapper, solvedWrapper)) {
            // An unparseable createdAt falls back to 0L rather than failing.
            timeAgo.setTextAsRelative(DateTimeHelper.parseOrDefault(data.getCreatedAt(), 0L), false);

            updateStatus(solvedIcon, solvedText, solvedWrapper, solved);
            updateStatus(criticalIcon, criticalText, criticalWrapper, created);
        }

    }


    private void updateStatus(final ImageView icon, final TextView text, final LinearLayout wrapper, final Integer count) {
        // count is unboxed here, so callers must pass a non-null value. For example, solved 3
        // shows "3", while created 0 hides the whole critical group.
        if (count > 0) {
            text.setText(count.toString());
            text.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            wrapper.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            wrapper.setVisibility(View.GONE);
        }
    }
}
