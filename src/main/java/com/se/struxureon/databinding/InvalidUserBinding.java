/*
 * Binds the invalid-user layout without exposing any child view. The constructor takes only the
 * root from mapBindings, clears its layout tag, stores the binding on it and marks it dirty, so
 * one empty rebind pass runs.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binds the invalid_user layout, whose only mapped view is its root.
 */
public class InvalidUserBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // With no mapped ids, only the root is collected.
        sViewsWithIds = null;
    }

    public InvalidUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // One slot, holding the root LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Throws for any view not tagged as the invalid_user layout, untagged views included.
     */
    public static InvalidUserBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/invalid_user_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvalidUserBinding(bindingComponent, view);
    }
}
