/*
 * Wraps the root ListView of the simple_list_view_layout layout in a binding with no variables and
 * no observed fields. Construction maps the root, clears its layout tag and requests a rebind;
 * executeBindings only resets the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

/**
 * Binds the simple_list_view_layout layout, whose root is the list.
 */
public class SimpleListViewLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final ListView simpleListView;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SimpleListViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Only one slot is mapped, so bindings[0] is the root view cast to ListView; a root of
        // another type makes this cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.simpleListView = (ListView) bindings[0];
        // Clears the plain layout tag that bind matched against.
        this.simpleListView.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the flag.
     */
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

    /**
     * No variable is stored, so every id is reported as not taken.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static SimpleListViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/simple_list_view_layout_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SimpleListViewLayoutBinding(bindingComponent, view);
    }
}
