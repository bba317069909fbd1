/*
 * Maps the root LinearLayout and four views found by id into typed fields for one comment row. The
 * constructor fills a five-slot array, assigns each slot to its field by index, clears the root's
 * layout tag and marks the binding dirty. The rebind pass only clears that mark. Callers obtain
 * the binding through bind, which first checks the view's tag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DateTextView;

/**
 * Holds the author line and the text bubble of one comment in the ticket_details_comment_item
 * layout. No variables are bound.
 */
public class TicketDetailsCommentItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final TextView ticketDetailsCommentAuthor;
    public final LinearLayout ticketDetailsCommentInfoWrapper;
    public final TextView ticketDetailsCommentItemComment;
    public final DateTextView ticketDetailsCommentTimeAgo;
    /**
     * Root of the layout, kept private; it is bindings[0] and has no entry in sViewsWithIds.
     */
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each id maps to a slot index, and these indices must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticket_details_comment_info_wrapper, 1);
        sViewsWithIds.put(R.id.ticket_details_comment_author, 2);
        sViewsWithIds.put(R.id.ticket_details_comment_time_ago, 3);
        sViewsWithIds.put(R.id.ticket_details_comment_item_comment, 4);
    }

    public TicketDetailsCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Five slots: index 0 for the root plus one for each id entry, 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketDetailsCommentInfoWrapper = (LinearLayout) bindings[1];
        this.ticketDetailsCommentAuthor = (TextView) bindings[2];
        // Slot 3 must hold a DateTextView, or this cast throws ClassCastException.
        this.ticketDetailsCommentTimeAgo = (DateTextView) bindings[3];
        this.ticketDetailsCommentItemComment = (TextView) bindings[4];
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        // No expressions are bound, so nothing is written to the views; resetting the flag makes
        // hasPendingBindings return false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TicketDetailsCommentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/ticket_details_comment_item_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketDetailsCommentItemBinding(bindingComponent, view);
    }
}
