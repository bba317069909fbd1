/*
 * Exposes the two frame containers and the divider of the widget and chart card, so the containing
 * screen can place content into each frame. The constructor fills them from the array mapBindings
 * returns, using the slot numbers registered in the static block. It then clears the root's layout
 * tag, stores the binding on the root and marks it dirty. No data is bound, so the dirty flag only
 * tracks whether the scheduled rebind has run.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;

/**
 * Binding for the device card that holds the widgets and, below a divider, the chart.
 */
public class DeviceWidgetChartContainerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout deviceWidgetChartContainer1;
    public final FrameLayout deviceWidgetChartContainer2;
    public final View deviceWidgetChartDivider;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DeviceWidgetChartContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root in 0 and three ids in 1 to 3. Slots follow registration order, not
        // field order, so container2 is slot 3 and the divider is slot 2.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.deviceWidgetChartContainer1 = (FrameLayout) bindings[1];
        this.deviceWidgetChartContainer2 = (FrameLayout) bindings[3];
        // Typed as plain View, so whatever widget the divider is casts without error.
        this.deviceWidgetChartDivider = (View) bindings[2];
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
     * True from construction or invalidateAll until executeBindings runs.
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
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.device_widget_chart_container1, 1);
        sViewsWithIds.put(R.id.device_widget_chart_divider, 2);
        sViewsWithIds.put(R.id.device_widget_chart_container2, 3);
    }

    public static DeviceWidgetChartContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/device_widget_chart_container_0".equals(view.getTag())) {
            return new DeviceWidgetChartContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
