/*
 * Wraps an inflated device alarm item layout and exposes its text, date and image views as fields,
 * along with the nested alarm progress binding. The constructor looks up the views once through
 * mapBindings, registers the included binding and marks everything dirty. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding's own dirty flag and then pass
 * through to the included binding. No variables or observed fields are bound, so a rebind only
 * clears this binding's flag and runs the included binding.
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
import com.se.struxureon.widgets.DateTextView;

public class DeviceAlarmItemViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final TextView deviceAlarmClearedHeader;
    public final DateTextView deviceAlarmClearedValue;
    public final DateTextView deviceAlarmCreated;
    public final TextView deviceAlarmDescription;
    public final TextView deviceAlarmDuration;
    public final ImageView deviceAlarmLink;
    public final AlarmProgressBinding deviceAlarmProgress;
    private final LinearLayout mboundView0;

    static {
        // Slot 0 is the root and the included alarm_progress layout takes slot 1. The six views
        // with ids take slots 2 to 7, which gives the eight slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"alarm_progress"}, new int[]{1}, new int[]{R.layout.alarm_progress});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_alarm_cleared_header, 2);
        sViewsWithIds.put(R.id.device_alarm_created, 3);
        sViewsWithIds.put(R.id.device_alarm_duration, 4);
        sViewsWithIds.put(R.id.device_alarm_cleared_value, 5);
        sViewsWithIds.put(R.id.device_alarm_description, 6);
        sViewsWithIds.put(R.id.device_alarm_link, 7);
    }

    public DeviceAlarmItemViewBinding(DataBindingComponent component, View view) {
        super(component, view, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 8, sIncludes, sViewsWithIds);
        this.deviceAlarmClearedHeader = (TextView) bindings[2];
        this.deviceAlarmClearedValue = (DateTextView) bindings[5];
        this.deviceAlarmCreated = (DateTextView) bindings[3];
        this.deviceAlarmDescription = (TextView) bindings[6];
        this.deviceAlarmDuration = (TextView) bindings[4];
        this.deviceAlarmLink = (ImageView) bindings[7];
        this.deviceAlarmProgress = (AlarmProgressBinding) bindings[1];
        // Registers the included binding as a child of this one, so the nested layout is handled
        // together with this binding.
        setContainedBinding(this.deviceAlarmProgress);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout-name tag on the root, so a later bind() on the same root fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work as pending. The included binding is invalidated as
            // well, so both sides rebind on the next pass.
            this.mDirtyFlags = 2;
        }
        this.deviceAlarmProgress.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding's own flag is nonzero. Once that flag is zero, the included
     * progress binding decides the answer.
     */
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return pending;
            }
        }
        if (!this.deviceAlarmProgress.hasPendingBindings()) {
            pending = false;
        }
        return pending;
    }

    protected void executeBindings() {
        // Reading and clearing the flag under the lock means an invalidateAll that runs at the
        // same time either lands before the reset or leaves the flag set for the next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.deviceAlarmProgress);
    }

    /**
     * No layout variables exist, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceAlarmItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout name ending in _0. Any other tag, including null,
        // throws a RuntimeException that includes the tag.
        if ("layout/device_alarm_item_view_0".equals(view.getTag())) {
            return new DeviceAlarmItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
