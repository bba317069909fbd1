/*
 * Binds a header layout with the same date and count text views and the same slot layout as the
 * alarm header binding, but accepted under its own layout tag. The static id table sends the date
 * to slot 1 and the count to slot 2. The constructor fills a three-slot array, casts the slots and
 * calls invalidateAll, after which the dirty flags move between 1 and 0 under a lock on this.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class AlarmHeaderEmptyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView alarmHeaderCount;
    public final TextView alarmHeaderDate;
    /**
     * Set to -1 so the first check reports pending; invalidateAll sets it to 1 and executeBindings
     * clears it.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public AlarmHeaderEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The root at slot 0 plus the two id-mapped views gives three slots.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.alarmHeaderCount = (TextView) bindings[2];
        this.alarmHeaderDate = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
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

    /**
     * A plain flag check, because with no includes there are no children to ask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.alarm_header_date, 1);
        sViewsWithIds.put(R.id.alarm_header_count, 2);
    }

    public static AlarmHeaderEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match this layout's own string, so a root from the other header layout is
        // rejected with a RuntimeException.
        if ("layout/alarm_header_empty_0".equals(view.getTag())) {
            return new AlarmHeaderEmptyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
