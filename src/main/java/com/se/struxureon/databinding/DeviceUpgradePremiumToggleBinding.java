/*
 * Gives the upgrade-to-premium text a binding object with no bound data. The constructor maps the
 * root as its only view, marks the binding dirty and requests a rebind, and executeBindings just
 * clears the dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for the upgrade-to-premium text; the layout is a single text.
 */
public class DeviceUpgradePremiumToggleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No view ids are mapped, so mapBindings fills only slot 0, with the root.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final TextView rootLayout;

    public DeviceUpgradePremiumToggleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // One slot, for the root text view.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (TextView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
     * Returns false for every id, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public static DeviceUpgradePremiumToggleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout falls through to the exception.
        if ("layout/device_upgrade_premium_toggle_0".equals(view.getTag())) {
            return new DeviceUpgradePremiumToggleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
