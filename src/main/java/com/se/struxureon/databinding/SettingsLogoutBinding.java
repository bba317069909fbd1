/*
 * Wraps a layout that consists of a single TextView, with no child ids and no includes.
 * mapBindings is asked for one slot, the root. The constructor stores that slot and schedules a
 * first pass, and bind checks the root's layout tag before building an instance.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class SettingsLogoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final TextView mboundView0;

    static {
        sIncludes = null;
        // Both tables are null because no view besides the root needs a slot.
        sViewsWithIds = null;
    }

    public SettingsLogoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Only slot 0 exists: the root TextView, whose layout-name tag is cleared before
        // setRootTag stores this binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks one dirty bit under the lock, then requests a rebind.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Nothing is bound, so this only resets the flags.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * No variables are declared, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Builds the binding only when the root is tagged "layout/settings_logout_0". Otherwise it
     * throws a RuntimeException naming the tag.
     */
    public static SettingsLogoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/settings_logout_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new SettingsLogoutBinding(bindingComponent, view);
        }
    }

}
