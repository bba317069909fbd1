/*
 * Wraps the status filter radio group and its three buttons so a screen can read or set the chosen
 * status. The root itself is the radio group, held in slot 0 and exposed as statusFilter.
 * Construction maps the views, clears the root's layout tag, stores the binding on the root and
 * marks it dirty. A rebind only clears that mark, since no variables exist.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.schneiderelectric.remoteOn.R;

/**
 * Holds the all / active / cleared radio group of the filter_all_active_cleared layout, which is
 * included by the alarm and ticket overviews. No variables are bound.
 */
public class FilterAllActiveClearedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final RadioGroup statusFilter;
    public final RadioButton statusFilterActive;
    public final RadioButton statusFilterAll;
    public final RadioButton statusFilterCleared;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_filter_all, 1);
        sViewsWithIds.put(R.id.status_filter_active, 2);
        sViewsWithIds.put(R.id.status_filter_cleared, 3);
    }

    public FilterAllActiveClearedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The slot count 4 covers the root group plus the three button ids; adding an id without
        // raising this count would index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.statusFilter = (RadioGroup) bindings[0];
        // The root is both a public field and the layout root, so clearing its tag here also
        // removes the layout marker bind checked.
        this.statusFilter.setTag(null);
        this.statusFilterAll = (RadioButton) bindings[1];
        this.statusFilterActive = (RadioButton) bindings[2];
        this.statusFilterCleared = (RadioButton) bindings[3];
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

    /**
     * Rejects every variable id; no data flows into these buttons through the binding.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FilterAllActiveClearedBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/filter_all_active_cleared_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilterAllActiveClearedBinding(bindingComponent, view);
    }
}
