/*
 * Wraps a device group filter list row, with a RelativeLayout root, and exposes its checkable
 * image view and description text view as fields. The constructor looks up the views once and
 * invalidates itself. With nothing bound, a rebind only clears the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.CheckableImageView;

public class DeviceGroupFilterListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final CheckableImageView deviceGroupFilterItemCheckbox;
    public final TextView deviceGroupFilterItemDescription;
    private final RelativeLayout mboundView0;

    static {
        // There are no included layouts. The checkbox takes slot 1, the description slot 2 and the
        // root slot 0, which gives the size 3 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_group_filter_item_checkbox, 1);
        sViewsWithIds.put(R.id.device_group_filter_item_description, 2);
    }

    public DeviceGroupFilterListItemBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.deviceGroupFilterItemCheckbox = (CheckableImageView) bindings[1];
        this.deviceGroupFilterItemDescription = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout-name tag on the row root, so bind() on this row again fails the check
        // and throws.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag marks a pending rebind until executeBindings sets it back to zero.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Returns true exactly while the flag is nonzero; there is no nested binding to consult.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only effect; no view is written.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Any variable id is rejected, because the layout declares none.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceGroupFilterListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The row must carry this layout name ending in _0 as its tag. Otherwise a
        // RuntimeException is thrown with the tag in the message.
        if ("layout/device_group_filter_list_item_0".equals(view.getTag())) {
            return new DeviceGroupFilterListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
