/*
 * Wraps the device details top info card and exposes fourteen of its views as fields. These cover
 * the device icon and status image, several text views, a maintenance-mode view, premium corner
 * and crown views, and an extra row with a title and a value. The constructor looks up every view
 * once through mapBindings, clears the root's layout tag and invalidates itself. Nothing is bound
 * to variables or observed fields, so invalidateAll, hasPendingBindings and executeBindings only
 * manage the dirty flag under the object's lock.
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
import com.se.struxureon.widgets.CardViewLayout;
import com.se.struxureon.widgets.CornerPremiumView;
import com.se.struxureon.widgets.DeviceIconView;

public class DeviceDetailsTopinfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final TextView deviceDetailsTopinfoDeviceAddress;
    public final DeviceIconView deviceDetailsTopinfoDeviceIcon;
    public final ImageView deviceDetailsTopinfoDeviceIconStatus;
    public final TextView deviceDetailsTopinfoDeviceLabel;
    public final TextView deviceDetailsTopinfoDeviceLocation;
    public final TextView deviceDetailsTopinfoDeviceSerial;
    public final TextView deviceDetailsTopinfoDeviceType;
    public final LinearLayout deviceDetailsTopinfoExtra;
    public final TextView deviceDetailsTopinfoExtraTextTitle;
    public final TextView deviceDetailsTopinfoExtraTextValue;
    public final TextView deviceDetailsTopinfoMaintenanceMode;
    public final CornerPremiumView deviceDetailsTopinfoPremiumCornerView;
    public final ImageView deviceDetailsTopinfoPremiumCrownView;
    private final CardViewLayout mboundView0;
    public final TextView textView3;

    static {
        // There are no included layouts. The fourteen views with ids take slots 1 to 14 in the
        // order registered below, and the root takes slot 0, which gives the size 15 passed to
        // mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_details_topinfo_device_icon, 1);
        sViewsWithIds.put(R.id.device_details_topinfo_device_icon_status, 2);
        sViewsWithIds.put(R.id.device_details_topinfo_device_type, 3);
        sViewsWithIds.put(R.id.device_details_topinfo_device_label, 4);
        sViewsWithIds.put(R.id.device_details_topinfo_maintenance_mode, 5);
        sViewsWithIds.put(R.id.device_details_topinfo_premium_corner_view, 6);
        sViewsWithIds.put(R.id.device_details_topinfo_premium_crown_view, 7);
        sViewsWithIds.put(R.id.device_details_topinfo_device_address, 8);
        sViewsWithIds.put(R.id.device_details_topinfo_device_location, 9);
        sViewsWithIds.put(R.id.textView3, 10);
        sViewsWithIds.put(R.id.device_details_topinfo_device_serial, 11);
        sViewsWithIds.put(R.id.device_details_topinfo_extra, 12);
        sViewsWithIds.put(R.id.device_details_topinfo_extra_text_title, 13);
        sViewsWithIds.put(R.id.device_details_topinfo_extra_text_value, 14);
    }

    public DeviceDetailsTopinfoBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // The views are cast by slot, not by field order. For example, the address is slot 8, the
        // serial is slot 11 and the extra value is slot 14, matching their registration in the
        // static block.
        Object[] bindings = mapBindings(component, view, 15, sIncludes, sViewsWithIds);
        this.deviceDetailsTopinfoDeviceAddress = (TextView) bindings[8];
        this.deviceDetailsTopinfoDeviceIcon = (DeviceIconView) bindings[1];
        this.deviceDetailsTopinfoDeviceIconStatus = (ImageView) bindings[2];
        this.deviceDetailsTopinfoDeviceLabel = (TextView) bindings[4];
        this.deviceDetailsTopinfoDeviceLocation = (TextView) bindings[9];
        this.deviceDetailsTopinfoDeviceSerial = (TextView) bindings[11];
        this.deviceDetailsTopinfoDeviceType = (TextView) bindings[3];
        this.deviceDetailsTopinfoExtra = (LinearLayout) bindings[12];
        this.deviceDetailsTopinfoExtraTextTitle = (TextView) bindings[13];
        this.deviceDetailsTopinfoExtraTextValue = (TextView) bindings[14];
        this.deviceDetailsTopinfoMaintenanceMode = (TextView) bindings[5];
        this.deviceDetailsTopinfoPremiumCornerView = (CornerPremiumView) bindings[6];
        this.deviceDetailsTopinfoPremiumCrownView = (ImageView) bindings[7];
        // The root is a CardViewLayout. Its cast fails if the layout's top view is of another
        // type.
        this.mboundView0 = (CardViewLayout) bindings[0];
        // Clears the layout-name tag that bind() matched, so calling bind() on this root again
        // throws.
        this.mboundView0.setTag(null);
        this.textView3 = (TextView) bindings[10];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Moving the flag to 1 leaves one pending rebind, which executeBindings later clears.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Returns true exactly while the flag is nonzero. With no included bindings, there is
        // nothing else to check.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flag is reset under the lock, and no view is updated during the rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No variables exist in this layout, so any id gives false.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    /**
     * No observable fields are tracked, so no change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceDetailsTopinfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout name ending in _0. Any other value throws a
        // RuntimeException showing the tag.
        if ("layout/device_details_topinfo_0".equals(view.getTag())) {
            return new DeviceDetailsTopinfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
