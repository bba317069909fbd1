/*
 * Binds one alarm list item: title, creation, description and age texts, plus included progress
 * and device-link bindings. The static block places the progress include in the first inner layout
 * and the device-link include in the second, each with its own slot. The constructor fills a
 * nine-slot array, casts it, registers both includes as children and calls invalidateAll.
 * invalidateAll, hasPendingBindings and executeBindings share the dirty flags under a lock, and
 * each forwards to progress and then device link.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class AlarmItemViewBinding extends ViewDataBinding {
    /**
     * Holds two include entries, one per inner layout, not one list under a single parent.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView alarmView2Ago;
    public final TextView alarmView2Created;
    public final TextView alarmView2Description;
    public final DeviceLinkViewBinding alarmView2DeviceLink;
    public final AlarmProgressBinding alarmView2ProgressView;
    public final TextView alarmView2Title;
    private final LinearLayout innerLayout1;
    private final LinearLayout innerLayout2;
    /**
     * Set to -1 before the first pass; invalidateAll sets it to 4 and executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    public AlarmItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // Nine slots: the root at 0, the inner layouts at 1 and 2, the includes at 3 and 4, and
        // the id-mapped texts at 5 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.alarmView2Ago = (TextView) bindings[8];
        this.alarmView2Created = (TextView) bindings[5];
        this.alarmView2Description = (TextView) bindings[7];
        this.alarmView2DeviceLink = (DeviceLinkViewBinding) bindings[4];
        setContainedBinding(this.alarmView2DeviceLink);
        this.alarmView2ProgressView = (AlarmProgressBinding) bindings[3];
        setContainedBinding(this.alarmView2ProgressView);
        this.alarmView2Title = (TextView) bindings[6];
        // The root here is a FrameLayout, so this cast must change if the layout's root widget
        // does.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout1 = (LinearLayout) bindings[1];
        this.innerLayout1.setTag(null);
        this.innerLayout2 = (LinearLayout) bindings[2];
        this.innerLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // Marks both children so a single rebind request also refreshes the progress and device
        // link.
        this.alarmView2ProgressView.invalidateAll();
        this.alarmView2DeviceLink.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Asked only once this binding's own flags are zero; either child being pending makes the
        // row pending.
        if (this.alarmView2ProgressView.hasPendingBindings() || this.alarmView2DeviceLink.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the children in the order they were invalidated, after this binding's flags are
        // cleared.
        executeBindingsOn(this.alarmView2ProgressView);
        executeBindingsOn(this.alarmView2DeviceLink);
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(9);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"alarm_progress"}, new int[]{3}, new int[]{R.layout.alarm_progress});
        // Example: an include tagged device_link_view inside slot 2 is inflated from
        // R.layout.device_link_view and stored at slot 4, the slot cast to DeviceLinkViewBinding.
        sIncludes.setIncludes(2, new String[]{"device_link_view"}, new int[]{4}, new int[]{R.layout.device_link_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.alarm_view2_created, 5);
        sViewsWithIds.put(R.id.alarm_view2_title, 6);
        sViewsWithIds.put(R.id.alarm_view2_description, 7);
        sViewsWithIds.put(R.id.alarm_view2_ago, 8);
    }

    public static AlarmItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying exactly this tag is bound; anything else, null included, throws.
        if ("layout/alarm_item_view_0".equals(view.getTag())) {
            return new AlarmItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
