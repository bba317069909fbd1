/*
 * Wraps a device link layout and exposes its root container, the device name and type text views
 * and a device icon view as fields. Unlike the other item bindings here, the root is public as
 * deviceLinkContainer rather than held in a private field. The constructor looks up the views once
 * and invalidates itself, and a rebind only clears the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DeviceIconView;

public class DeviceLinkViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final LinearLayout deviceLinkContainer;
    public final TextView deviceLinkDeviceName;
    public final TextView deviceLinkDeviceType;
    public final DeviceIconView deviceLinkDeviceTypeIcon;

    static {
        // There are no included layouts. The three views with ids take slots 1 to 3 and the root
        // takes slot 0, which gives the size 4 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_link_device_type_icon, 1);
        sViewsWithIds.put(R.id.device_link_device_type, 2);
        sViewsWithIds.put(R.id.device_link_device_name, 3);
    }

    public DeviceLinkViewBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.deviceLinkContainer = (LinearLayout) bindings[0];
        // Clears the layout-name tag on the public root, so calling bind() on it again fails and
        // throws.
        this.deviceLinkContainer.setTag(null);
        this.deviceLinkDeviceName = (TextView) bindings[3];
        this.deviceLinkDeviceType = (TextView) bindings[2];
        this.deviceLinkDeviceTypeIcon = (DeviceIconView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks one pending rebind until executeBindings resets the flag to zero.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Returns true exactly while the flag is nonzero; there are no nested bindings.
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

    /**
     * No variables exist, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceLinkViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout name ending in _0. A mismatch or a null tag throws a
        // RuntimeException.
        if ("layout/device_link_view_0".equals(view.getTag())) {
            return new DeviceLinkViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
