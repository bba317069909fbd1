/*
 * Binds the ticket_link layout, with the root container in slot 0 and the ticket id text in slot
 * 1. Construction clears the container's layout tag, stores the binding on the root and marks it
 * dirty; the rebind pass only clears that flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Holds the ticket_link layout: a clickable container, which is its root, with the ticket id. It
 * is included by alarm_details_view. No variables are bound.
 */
public class TicketLinkBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * Public root field, taken from slot 0.
     */
    public final LinearLayout ticketLinkContainer;
    public final TextView ticketLinkTicketId;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticket_link_ticket_id, 1);
    }

    public TicketLinkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots: the container root at 0 and the id text at 1, as set in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ticketLinkContainer = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked.
        this.ticketLinkContainer.setTag(null);
        this.ticketLinkTicketId = (TextView) bindings[1];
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
        // Nothing is written to the views; only the flag is reset.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are stored, so every id returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static TicketLinkBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's root tag, or with a null tag, throws instead of being
        // bound.
        if (!("layout/ticket_link_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketLinkBinding(bindingComponent, view);
    }
}
