/*
 * Renders one ticket comment as a chat bubble whose side, colours and background depend on who
 * wrote it. populateView checks that the bound views and context exist. It picks the first setup
 * method when the author relation is "ME" and the second otherwise, then runs
 * setupCommonChatBubble for the author line, relative time, body and background.
 * getMessageBackground chooses one drawable for the user's own comments, another for FSR or AGENT
 * authors and a default for the rest.
 */
package com.se.struxureon.adapters.viewhandlers.ticketdetails;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.TicketDetailsCommentItemBinding;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.server.models.user.UserType;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.widgets.DateTextView;

public class TicketCommentViewModel extends AdapterBindingViewHandler<TicketDetailsCommentItemBinding> {
    private final TicketComment data;

    public TicketCommentViewModel(TicketComment data) {
        super(TicketDetailsCommentItemBinding.class, R.layout.ticket_details_comment_item);
        this.data = data;
    }

    /**
     * Used for the user's own comments. It aligns the info block and text to END, colours the
     * author dark grey and puts the large margin on the left, so the bubble sits toward the end
     * edge.
     */
    private void setupLeftChatBubble(final LinearLayout infoWrapper, final TextView author, final TextView commentTextView) {

        // The colour and dimension lookups below need a context, so without one the views are left
        // unchanged.
        if (author.getContext() == null || infoWrapper.getContext() == null)
        {
            return;
        }

        // The cast expects LinearLayout params. If none are set yet, new ones with match-parent
        // width and wrap-content height are created so the gravity can still be applied.
        LinearLayout.LayoutParams infoWrapperParams = (LinearLayout.LayoutParams) infoWrapper.getLayoutParams();
        if (infoWrapperParams == null)
        {
            infoWrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        infoWrapperParams.gravity  = Gravity.END;

        // Setting the params back is what makes the view use the changed gravity.
        infoWrapper.setLayoutParams(infoWrapperParams);
        author.setTextColor(ContextCompat.getColor(author.getContext(), R.color.dark_grey));
        commentTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) commentTextView.getLayoutParams();
        if (params == null)
        {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // getDimension returns pixels as a float and the cast truncates, so 24.6 becomes 24.
        params.leftMargin = (int) infoWrapper.getContext().getResources().getDimension(R.dimen.chat_bubble_large_margin);
        params.rightMargin = (int) infoWrapper.getContext().getResources().getDimension(R.dimen.chat_bubble_small_margin);

        commentTextView.setLayoutParams(params);
    }

    /**
     * Used for other authors and mirrors the method above: START alignment, a light grey author
     * and the large margin on the right instead of the left.
     */
    private void setupRightChatBubble(LinearLayout infoWrapper, TextView author, TextView commentTextView) {


        if (author.getContext() == null || infoWrapper.getContext() == null)
        {
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoWrapper.getLayoutParams();
        if (layoutParams == null)
        {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity  = Gravity.START;
        infoWrapper.setLayoutParams(layoutParams);
        author.setTextColor(ContextCompat.getColor(author.getContext(), R.color.light_grey));
        commentTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) commentTextView.getLayoutParams();
        if (params == null)
        {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.leftMargin = (int) infoWrapper.getContext().getResources().getDimension(R.dimen.chat_bubble_small_margin);
        params.rightMargin = (int) infoWrapper.getContext().getResources().getDimension(R.dimen.chat_bubble_large_margin);

        commentTextView.setLayoutParams(params);
    }

    @Override
    public void populateView(TicketDetailsCommentItemBinding binding, View view) {
        final TextView commentText = binding.ticketDetailsCommentItemComment;
        final DateTextView timeAgo = binding.ticketDetailsCommentTimeAgo;
        final TextView author = binding.ticketDetailsCommentAuthor;
        final LinearLayout commentInfoWrapper = binding.ticketDetailsCommentInfoWrapper;
        final Context context = view.getContext();

        // Any missing view or context stops the whole bind, leaving the views as they were.
        if (commentText == null || author == null || timeAgo == null || commentInfoWrapper == null || context == null)
            return;

        // The relation is compared with the literal "ME", so null or any other value is treated as
        // another author.
        if ("ME".equals(data.getAuthorRelation())) {
            setupLeftChatBubble(commentInfoWrapper, author, commentText);
            setupCommonChatBubble(commentText, timeAgo, author, context);
        } else {
            setupRightChatBubble(commentInfoWrapper, author, commentText);
            setupCommonChatBubble(commentText, timeAgo, author, context);
        }
    }

    private void setupCommonChatBubble(final TextView commentText, final DateTextView timeAgo, final TextView author, final Context context) {
        // Own comments show the by_me string. Others show the by string joined directly to the
        // author's name, or to "-" when there is no author.
        author.setText("ME".equals(data.getAuthorRelation())
                ? context.getString(R.string.by_me)
                : context.getString(R.string.by) + (data.getAuthor() != null
                ? data.getAuthor().getName()
                : "-"));
        timeAgo.setTextAsRelative(DateTimeHelper.parseOrDefault(data.getCreatedAt(), 0L), false);
        commentText.setText(data.getBody());

        // The same author test as the layout branch picks the background, so side and drawable
        // stay consistent.
        final int messageDrawableId = getMessageBackground();

        commentText.setBackgroundResource(messageDrawableId);
    }

    // Returns the bubble background drawable for this comment's author
    public int getMessageBackground() {
        final int messageDrawableId;

        // Own comments are checked before user type. For others, only a non-null author of type
        // FSR or AGENT gets the distinct drawable, and a missing author gets the plain one.
        if ("ME".equals(data.getAuthorRelation())) {
            messageDrawableId = R.drawable.message_right;
        } else if (data.getAuthor() != null && (data.getAuthor().getUserType() == UserType.FSR || data.getAuthor().getUserType() == UserType.AGENT)) {
            messageDrawableId = R.drawable.message_left_fsr;
        } else {
            messageDrawableId = R.drawable.message_left;
        }
        return messageDrawableId;
    }
}
