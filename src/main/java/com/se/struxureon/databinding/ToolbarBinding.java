/*
 * Wraps the root Toolbar of the toolbar layout in a binding that has no variables and no observed
 * fields. The constructor maps the single root slot, clears its layout tag and requests a first
 * rebind, which only resets the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Binds the toolbar layout, whose root is the toolbar itself. It is included by start_view,
 * settings_activity and activity_create_ticket. No variables are bound.
 */
public class ToolbarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * Taken from slot 0, so the layout's root must be an androidx Toolbar, or the constructor's
     * cast throws.
     */
    public final Toolbar mainToolbar;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Null id and include tables with a count of 1 map only the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mainToolbar = (Toolbar) bindings[0];
        this.mainToolbar.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Always false, because there are no variables to set.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view still tagged as this layout's root passes; a null tag also throws.
        if (!("layout/toolbar_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBinding(bindingComponent, view);
    }
}
