/*
 * Gives typed access to the views of one sensor row: a favorite icon, the sensor label, the device
 * label, the value and its unit. The constructor has mapBindings fill six slots from the root
 * using the static id table, casts them into fields and schedules a first pass. No variables or
 * observed fields exist, so the flag methods only mark and clear pending work. bind checks the
 * layout tag on the root before building.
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

public class SensorItemViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 until the constructor calls invalidateAll, which sets it to 1. executeBindings
     * clears it to 0.
     */
    private long mDirtyFlags = -1L;
    public final TextView sensorDeviceLabel;
    public final ImageView sensorItemFavoriteIcon;
    public final TextView sensorItemLabel;
    public final TextView sensorItemValue;
    public final TextView sensorItemValueUnit;
    private final LinearLayout mboundView0;
    static {
        sIncludes = null;
        // Ids 1 to 5 follow put order, and slot 0 is the root, giving the six-slot request below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sensor_item_favorite_icon, 1);
        sViewsWithIds.put(R.id.sensor_item_label, 2);
        sViewsWithIds.put(R.id.sensor_device_label, 3);
        sViewsWithIds.put(R.id.sensor_item_value, 4);
        sViewsWithIds.put(R.id.sensor_item_value_unit, 5);
    }

    public SensorItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Index 0 is the root LinearLayout. Indexes 1 to 5 are resolved through sViewsWithIds and
        // cast below, so each id must name a view of the cast class.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout-name tag, and setRootTag then attaches this binding.
        this.mboundView0.setTag(null);
        this.sensorDeviceLabel = (TextView) bindings[3];
        this.sensorItemFavoriteIcon = (ImageView) bindings[1];
        this.sensorItemLabel = (TextView) bindings[2];
        this.sensorItemValue = (TextView) bindings[4];
        this.sensorItemValueUnit = (TextView) bindings[5];
        this.setRootTag(root);

        this.invalidateAll();
    }

    /**
     * Sets the dirty bit while holding the lock, then asks for a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True from invalidateAll until the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only resets the flags, because no bound expressions exist.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * The layout has no variables, so every id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No fields are observed (0 was passed to the base class), so this never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only a root tagged "layout/sensor_item_view_0". Otherwise it throws a
     * RuntimeException naming the actual tag.
     */
    public static SensorItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/sensor_item_view_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new SensorItemViewBinding(bindingComponent, view);
        }
    }

}
