/*
 * Exposes the description and value views of one info row, found by id under a LinearLayout root.
 * Construction maps three slots, assigns them by index, clears the root's layout tag and requests
 * a first rebind. The rebind pass only clears the dirty flag, since there are no variables or
 * observed fields.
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
 * Holds the description and value of one row of the ticket_details_info_listitem layout. No
 * variables are bound.
 */
public class TicketDetailsInfoListitemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final TextView infoListitemDescription;
    /**
     * Typed as DateTextView, so the view at info_listitem_value must be that widget for the
     * constructor's cast to succeed.
     */
    public final DateTextView infoListitemValue;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_listitem_description, 1);
        sViewsWithIds.put(R.id.info_listitem_value, 2);
    }

    public TicketDetailsInfoListitemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots: the root at 0, the description at 1 and the value at 2, matching
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.infoListitemDescription = (TextView) bindings[1];
        this.infoListitemValue = (DateTextView) bindings[2];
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
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the base gets a count of 0, so no change is
        // ever reported.
        return false;
    }

    public static TicketDetailsInfoListitemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's root tag, including a null tag.
        if (!("layout/ticket_details_info_listitem_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TicketDetailsInfoListitemBinding(bindingComponent, view);
    }
}
