/*
 * Binds the included floating search button layout, whose root is the floating action button
 * exposed as floatingSearchButton. The constructor maps one slot, hands the root tag to this
 * binding and requests a rebind. The binding carries no variables, so the dirty flag is the only
 * state: it is set by invalidateAll and cleared by executeBindings.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;

/**
 * Binding for the floating search button that overview screens include; the root is the button.
 */
public class CustomizedFloatingSearchButtonBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the button is the root, at slot 0, so no id lookup is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final FloatingActionButton floatingSearchButton;
    private long mDirtyFlags;

    public CustomizedFloatingSearchButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all flag bits set; invalidateAll below replaces the value with 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.floatingSearchButton = (FloatingActionButton) bindings[0];
        // Removes the layout marker tag before setRootTag stores this binding on the same view.
        this.floatingSearchButton.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings through requestRebind. That run only clears the
        // flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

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

    /**
     * No variables exist in this layout, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static CustomizedFloatingSearchButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the marker tag; any other tag, including
        // null, ends in a RuntimeException.
        if ("layout/customized_floating_search_button_0".equals(view.getTag())) {
            return new CustomizedFloatingSearchButtonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
