/*
 * Wraps the root ListView of the settings_view layout in a binding that holds no variables and
 * observes no fields. The constructor maps the view tree, clears the root tag and marks the
 * binding dirty. A rebind pass then only clears that flag, since no expression writes to the view.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

/**
 * Binds the settings_view layout, whose root is the settings list.
 */
public class SettingsViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, but the constructor overwrites it with 1 through invalidateAll; 0 means no
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;
    public final ListView settingsViewList;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SettingsViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // A count of 1 and null include and id tables leave only slot 0, the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.settingsViewList = (ListView) bindings[0];
        this.settingsViewList.setTag(null);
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

    public static SettingsViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails the equals check and throws, so only a view still tagged
        // as this layout's root is accepted.
        if (!("layout/settings_view_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsViewBinding(bindingComponent, view);
    }
}
