/*
 * Wraps the device card details fragment layout and exposes its swipe-refresh view and a list
 * layout as fields. The constructor looks up the views once and then invalidates itself. Because
 * nothing is bound, executeBindings only clears the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;

public class DeviceCardDetailsFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final LinearLayout deviceCardDetailsFragmentList;
    public final SwipeRefreshLayout deviceCardDetailsRefresh;
    private final LinearLayout mboundView0;

    static {
        // There are no included layouts. The root takes slot 0, and the two views with ids take
        // slots 1 and 2, which gives the size 3 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_card_details_refresh, 1);
        sViewsWithIds.put(R.id.device_card_details_fragment_list, 2);
    }

    public DeviceCardDetailsFragmentBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // The flag starts nonzero. invalidateAll below then sets it to 1 and schedules a rebind.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.deviceCardDetailsFragmentList = (LinearLayout) bindings[2];
        this.deviceCardDetailsRefresh = (SwipeRefreshLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout-name tag on the root, so calling bind() on this root again would
        // throw.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Pending holds exactly while the flag is nonzero. The lock pairs this check with
        // invalidateAll and executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        // Resetting the flag to zero under the lock is the whole rebind; no view is written here.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceCardDetailsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout name ending in _0 is accepted. Any other tag throws
        // with the tag in the message.
        if ("layout/device_card_details_fragment_0".equals(view.getTag())) {
            return new DeviceCardDetailsFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
