/*
 * Binds the settings screen, whose root holds an included toolbar layout and a content frame. The
 * static setup registers the toolbar include for slot 1 and the frame's id for slot 2, so
 * mapBindings returns three slots. The constructor links the toolbar binding as a contained child,
 * and each dirty-flag method handles this binding's flags before forwarding to the toolbar. bind
 * checks the root's layout tag first.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.schneiderelectric.remoteOn.R;

public class SettingsActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1. invalidateAll sets bit 1 (value 2), and executeBindings resets it.
     */
    private long mDirtyFlags = -1L;
    public final FrameLayout settingsContentFrame;
    public final ToolbarBinding settingsToolbar;
    private final RelativeLayout mboundView0;

    static {
        // Three slots: the root at 0, the toolbar binding at 1 and the content frame at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root (index 0) contains the toolbar include, whose binding lands at slot 1 and is
        // inflated from R.layout.toolbar.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_content_frame, 2);
    }

    public SettingsActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 1 local field to the base class, as the other binding with an include does.
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsContentFrame = (FrameLayout) bindings[2];
        // Slot 1 holds the ToolbarBinding object itself, and setContainedBinding then makes this
        // binding its container.
        this.settingsToolbar = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.settingsToolbar);
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Invalidates the toolbar binding too, so one call refreshes both.
            this.mDirtyFlags = 2L;
        }
        this.settingsToolbar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if its own flags are set. Otherwise it defers to the toolbar, and that check
     * runs outside the lock.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.settingsToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Clears its own flags under the lock, then runs the toolbar binding's pending pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.settingsToolbar);
    }

    /**
     * No variables are declared, so false is returned for any id.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Requires "layout/settings_activity_0" as the root's tag and throws a RuntimeException
     * showing any other tag.
     */
    public static SettingsActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/settings_activity_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new SettingsActivityBinding(bindingComponent, view);
        }
    }

}
