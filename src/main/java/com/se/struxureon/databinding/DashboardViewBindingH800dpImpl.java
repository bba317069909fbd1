/*
 * Binds the dashboard's 800dp-height layout variant, with the same chart and ticket list as the
 * 400dp variant. mapBindings fills three slots according to the static id table, and the private
 * constructor passes slots 1 and 2 to the parent's final fields. The dirty flag is the only
 * mutable state: invalidateAll sets it and executeBindings resets it.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.views.SimplerList;

/**
 * Binds layout-h800dp/dashboard_view (heights from 800dp): counters, a taller alarm history chart
 * and the notification list.
 */
public class DashboardViewBindingH800dpImpl extends DashboardViewBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. The static block assigns the chart to 1 and the tickets to 2, the same as
     * the 400dp variant.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DashboardViewBindingH800dpImpl(DataBindingComponent bindingComponent, View root) {
        // Delegates so that mapBindings can run before the super call, which needs the mapped
        // views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DashboardViewBindingH800dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts assume the ids sit on a LineChart and a SimplerList; a different view type throws
        // ClassCastException.
        super(bindingComponent, root, 0, (LineChart) bindings[1], (SimplerList) bindings[2]);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, which only resets mDirtyFlags.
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
            // Reports pending work while any flag bit is set.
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
        sViewsWithIds.put(R.id.dashboard_view_line_chart, 1);
        sViewsWithIds.put(R.id.dashboard_view_tickets, 2);
    }
}
