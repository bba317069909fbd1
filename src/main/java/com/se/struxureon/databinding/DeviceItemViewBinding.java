/*
 * Wraps a device list item layout with a LinearLayout root. It exposes the device icon, an overlay
 * image, a premium icon and the title, type and subtitle text views as fields. The constructor
 * looks up each view once by slot and invalidates itself. No variables or observed fields exist,
 * so a rebind only clears the dirty flag.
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
import com.se.struxureon.widgets.DeviceIconView;

public class DeviceItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final DeviceIconView deviceViewItemIcon;
    public final ImageView deviceViewItemOverlay;
    public final ImageView deviceViewItemPremiumIcon;
    public final TextView deviceViewItemSubtitle;
    public final TextView deviceViewItemTitle;
    public final TextView deviceViewItemType;
    private final LinearLayout mboundView0;

    static {
        // There are no included layouts. The six views with ids take slots 1 to 6 and the root
        // takes slot 0, which gives the size 7 passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_view_item_icon, 1);
        sViewsWithIds.put(R.id.device_view_item_overlay, 2);
        sViewsWithIds.put(R.id.device_view_item_title, 3);
        sViewsWithIds.put(R.id.device_view_item_type, 4);
        sViewsWithIds.put(R.id.device_view_item_subtitle, 5);
        sViewsWithIds.put(R.id.device_view_item_premium_icon, 6);
    }

    public DeviceItemViewBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Slots follow the registration order, not field order. For example, the premium icon is
        // slot 6 and the title is slot 3.
        Object[] bindings = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.deviceViewItemIcon = (DeviceIconView) bindings[1];
        this.deviceViewItemOverlay = (ImageView) bindings[2];
        this.deviceViewItemPremiumIcon = (ImageView) bindings[6];
        this.deviceViewItemSubtitle = (TextView) bindings[5];
        this.deviceViewItemTitle = (TextView) bindings[3];
        this.deviceViewItemType = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout-name tag on the root, so calling bind() on it again throws.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets one pending rebind, which hasPendingBindings reports until executeBindings
            // resets the flag.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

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
            // The flag is read and zeroed under the lock; no view content changes.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * The layout has no variables, so every id gives false.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout name ending in _0 is accepted; any other tag throws.
        if ("layout/device_item_view_0".equals(view.getTag())) {
            return new DeviceItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
