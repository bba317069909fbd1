/*
 * Holds typed references to a layout whose root LinearLayout contains two ImageViews and a
 * ProgressDrawView. The constructor looks the views up through mapBindings using the id-to-slot
 * table, then marks the whole binding dirty and asks for a rebind. Because no variables are bound,
 * each later executeBindings pass only takes and clears that dirty state. bind() is the entry
 * point and accepts only a view whose tag names this layout.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.ProgressDrawView;

public class AlarmProgressBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child view id to its slot in the array mapBindings returns; slot 0 is kept for
        // the root, so these slots run from 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alarm_progress_left_image, 1);
        sViewsWithIds.put(R.id.alarm_progress_progress, 2);
        sViewsWithIds.put(R.id.alarm_progress_right_image, 3);
    }
    // views
    public final ImageView alarmProgressLeftImage;
    public final ProgressDrawView alarmProgressProgress;
    public final ImageView alarmProgressRightImage;
    private final LinearLayout rootView;
    /**
     * Bit set of pending work; it starts at -1, and the constructor's invalidateAll call replaces
     * that with 0x1.
     */
    private long mDirtyFlags = -1;

    public AlarmProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 4 covers the root plus the three ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.alarmProgressLeftImage = (ImageView) bindings[1];
        this.alarmProgressProgress = (ProgressDrawView) bindings[2];
        this.alarmProgressRightImage = (ImageView) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind() checked on the root, before setRootTag records
        // this binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is bit 0, the first bit available, because the super call declared zero observed
            // fields.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the same lock that invalidateAll uses, so an
            // invalidation that arrives after this point stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Reports every variable id as unknown, because this binding holds no variables.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static AlarmProgressBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view inflated from any other layout; the message shows the tag that was
        // actually found, which may be null.
        if (!"layout/alarm_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlarmProgressBinding(bindingComponent, view);
    }
}
