/*
 * Binds the default dashboard layout, which has a ticket list but no chart. Only two slots are
 * mapped here: the root and the list. The parent therefore receives null for
 * dashboardViewLineChart, and callers must check for null before using the chart. Apart from that,
 * construction and rebinding follow the other variants.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.views.SimplerList;

/**
 * Binds the default dashboard_view (heights under 400dp): counters and the notification list, no
 * chart.
 */
public class DashboardViewBindingImpl extends DashboardViewBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds a single entry: the tickets id at slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DashboardViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, because this layout has one id-bearing view plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DashboardViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Null for the chart, since this layout has no chart view to map. Slot 1 is the ticket
        // list.
        super(bindingComponent, root, 0, null, (SimplerList) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag so setRootTag can store this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a rebind is still pending.
            return this.mDirtyFlags != 0;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.dashboard_view_tickets, 1);
    }
}
