/*
 * Maps the status row of the ticket comments: a time view and two groups of wrapper, icon and
 * text, one for the created alarm line and one for the solved line. The constructor fills an
 * eight-slot array, with the root at 0 and each id at its mapped slot. It then casts each slot to
 * its field, clears the root's layout tag and sets the dirty flag. With no variables and no
 * observed fields, executeBindings only clears the flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DateTextView;

/**
 * Holds the time and the created / solved alarm lines of the ticket_details_comment_status_item
 * layout. No variables are bound.
 */
public class TicketDetailsCommentStatusItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1, and 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final ImageView ticketDetailsCommentStatusCriticalIcon;
    public final TextView ticketDetailsCommentStatusCriticalText;
    public final LinearLayout ticketDetailsCommentStatusCriticalWrapper;
    public final ImageView ticketDetailsCommentStatusSolvedIcon;
    public final TextView ticketDetailsCommentStatusSolvedText;
    public final LinearLayout ticketDetailsCommentStatusSolvedWrapper;
    public final DateTextView ticketDetailsCommentStatusTimeAgo;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slots run 1 to 7 in this order: time, then critical wrapper, icon and text, then solved
        // wrapper, icon and text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticket_details_comment_status_time_ago, 1);
        sViewsWithIds.put(R.id.ticket_details_comment_status_critical_wrapper, 2);
        sViewsWithIds.put(R.id.ticket_details_comment_status_critical_icon, 3);
        sViewsWithIds.put(R.id.ticket_details_comment_status_critical_text, 4);
        sViewsWithIds.put(R.id.ticket_details_comment_status_solved_wrapper, 5);
        sViewsWithIds.put(R.id.ticket_details_comment_status_solved_icon, 6);
        sViewsWithIds.put(R.id.ticket_details_comment_status_solved_text, 7);
    }

    public TicketDetailsCommentStatusItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Eight slots: the root at 0 plus the seven ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag records the binding on the
        // root.
        this.mboundView0.setTag(null);
        this.ticketDetailsCommentStatusTimeAgo = (DateTextView) bindings[1];
        this.ticketDetailsCommentStatusCriticalWrapper = (LinearLayout) bindings[2];
        this.ticketDetailsCommentStatusCriticalIcon = (ImageView) bindings[3];
        this.ticketDetailsCommentStatusCriticalText = (TextView) bindings[4];
        this.ticketDetailsCommentStatusSolvedWrapper = (LinearLayout) bindings[5];
        this.ticketDetailsCommentStatusSolvedIcon = (ImageView) bindings[6];
        this.ticketDetailsCommentStatusSolvedText = (TextView) bindings[7];
        this.setRootTag(root);

        // Marks the new binding dirty and requests a rebind, so the first pass runs even though no
        // variable is set.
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
            // A pending binding is just a nonzero flag; there are no included bindings to check.
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TicketDetailsCommentStatusItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view passed in must be the inflated root still carrying this layout's tag; a null
        // tag also fails the check and throws.
        if (!("layout/ticket_details_comment_status_item_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketDetailsCommentStatusItemBinding(bindingComponent, view);
    }
}
