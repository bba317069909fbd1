/*
 * Gives each simple settings row typed access to its icon and title. bind checks the row root's
 * layout tag, and the constructor then reads the root, icon and title from the slots registered in
 * the static block. It clears the root's tag, stores the binding on the root and marks it dirty.
 * executeBindings only clears that flag, since the layout binds no data.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Holds the icon and title of one row of the settings_simple_item_view layout. No variables are
 * bound.
 */
public class SettingsSimpleItemViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final ImageView settingsSimpleIcon;
    public final TextView settingsSimpleTitle;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_simple_icon, 1);
        sViewsWithIds.put(R.id.settings_simple_title, 2);
    }

    public SettingsSimpleItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots: the root in 0, the icon in 1 and the title in 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag bind checked, leaving the plain tag of the root free.
        this.mboundView0.setTag(null);
        this.settingsSimpleIcon = (ImageView) bindings[1];
        this.settingsSimpleTitle = (TextView) bindings[2];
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
     * True from construction or invalidateAll until executeBindings clears the flag.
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

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static SettingsSimpleItemViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/settings_simple_item_view_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsSimpleItemViewBinding(bindingComponent, view);
    }
}
