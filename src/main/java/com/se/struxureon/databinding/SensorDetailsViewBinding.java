/*
 * Binds the sensor details screen, which nests a separately bound bottom navigation bar inside its
 * own views. The static setup declares that include and the id-to-slot map, and mapBindings uses
 * both to fill a 12-slot array. The constructor registers the nested bar as a contained binding,
 * and invalidateAll, hasPendingBindings and executeBindings each forward to the nested bar after
 * handling their own flags. With no variables or observed fields, the own part of each pass only
 * resets flags. bind checks the root's layout tag before construction.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.DeviceIconView;

public class SensorDetailsViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1. invalidateAll sets it to 2, bit 1, rather than the 1 used by bindings without
     * an include.
     */
    private long mDirtyFlags = -1L;
    public final DetailsBottomNavBarBinding sensorDetailsBottomNavBar;
    public final FrameLayout sensorDetailsChart;
    public final DeviceIconView sensorDetailsDeviceIcon;
    public final TextView sensorDetailsDeviceLabel;
    public final LinearLayout sensorDetailsDeviceWrapper;
    public final ImageView sensorDetailsFavButton;
    public final SwipeRefreshLayout sensorDetailsRefreshView;
    public final ScrollView sensorDetailsScrollView;
    public final TextView sensorDetailsSensorLabel;
    public final ImageView sensorDetailsSeverityIcon;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    static {
        // The array size of 12 covers slot 0 (root), slot 1 (an inner layout with no id entry),
        // slot 2 (the included bar) and slots 3 to 11 (the ids below).
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Declares that the view at slot 0 contains one include, details_bottom_nav_bar, whose
        // binding goes into slot 2 and is inflated from R.layout.details_bottom_nav_bar.
        sIncludes.setIncludes(0, new String[]{"details_bottom_nav_bar"}, new int[]{2}, new int[]{R.layout.details_bottom_nav_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sensor_details_refresh_view, 3);
        sViewsWithIds.put(R.id.sensor_details_scroll_view, 4);
        sViewsWithIds.put(R.id.sensor_details_fav_button, 5);
        sViewsWithIds.put(R.id.sensor_details_sensor_label, 6);
        sViewsWithIds.put(R.id.sensor_details_severity_icon, 7);
        sViewsWithIds.put(R.id.sensor_details_device_wrapper, 8);
        sViewsWithIds.put(R.id.sensor_details_device_icon, 9);
        sViewsWithIds.put(R.id.sensor_details_device_label, 10);
        sViewsWithIds.put(R.id.sensor_details_chart, 11);
    }

    public SensorDetailsViewBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument tells the base class there is 1 local field, unlike the 0 passed by
        // the bindings without includes.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 has no entry in either table, so mapBindings finds this inner LinearLayout by its
        // own binding tag, which is cleared on the next line.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // mapBindings stores the nested binding object itself at slot 2, not a view, which is why
        // this cast targets DetailsBottomNavBarBinding.
        this.sensorDetailsBottomNavBar = (DetailsBottomNavBarBinding) bindings[2];
        // Records this binding as the nested bar's container, so the bar's rebind requests go
        // through this binding.
        this.setContainedBinding(this.sensorDetailsBottomNavBar);
        this.sensorDetailsChart = (FrameLayout) bindings[11];
        this.sensorDetailsDeviceIcon = (DeviceIconView) bindings[9];
        this.sensorDetailsDeviceLabel = (TextView) bindings[10];
        this.sensorDetailsDeviceWrapper = (LinearLayout) bindings[8];
        this.sensorDetailsFavButton = (ImageView) bindings[5];
        this.sensorDetailsRefreshView = (SwipeRefreshLayout) bindings[3];
        this.sensorDetailsScrollView = (ScrollView) bindings[4];
        this.sensorDetailsSensorLabel = (TextView) bindings[6];
        this.sensorDetailsSeverityIcon = (ImageView) bindings[7];
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, then invalidates the nested bar as well, so that one call
            // refreshes both.
            this.mDirtyFlags = 2L;
        }
        this.sensorDetailsBottomNavBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Checks its own flags under the lock first and returns early if they are set. Only otherwise
     * does it ask the nested bar, and that call happens outside the lock.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // A pending pass in the nested bar counts as pending here too, because executeBindings is
        // what drives it.
        if (this.sensorDetailsBottomNavBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Resets its own flags under the lock, then has the base class run any pending bindings of the
     * nested bar.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.sensorDetailsBottomNavBar);
    }

    /**
     * There are no variables in this layout, so every id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Even with 1 local field registered, this returns false, so no field change schedules a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Needs the root tag "layout/sensor_details_view_0". A mismatch throws a RuntimeException
     * naming the tag found.
     */
    public static SensorDetailsViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/sensor_details_view_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new SensorDetailsViewBinding(bindingComponent, view);
        }
    }

}
