/*
 * Binds the gateway-upgrade screen's root to two typed views, the version text and the upgrade-now
 * container, with no includes and no variables. The static id table feeds mapBindings in the
 * constructor, which fills a three-slot array and then calls invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings share the dirty flags under a lock on this.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class ActivityGatewayUpgradeBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView gatewayUpdateVersion;
    /**
     * Starts at -1 so the binding reads as pending until the first pass; invalidateAll sets it to
     * 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final LinearLayout upgradeGatewayNow;

    public ActivityGatewayUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: slot 0 for the root, and slots 1 and 2 from the id table below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.gatewayUpdateVersion = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag checked by bind, now that the root is resolved.
        this.rootLayout.setTag(null);
        this.upgradeGatewayNow = (LinearLayout) bindings[2];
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
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flags, since no view here takes a bound value.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        // Puts the version text at slot 1, which the constructor casts to TextView, so a different
        // widget type in the layout would break that cast.
        sViewsWithIds.put(R.id.gateway_update_version, 1);
        sViewsWithIds.put(R.id.upgrade_gateway_now, 2);
    }

    public static ActivityGatewayUpgradeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_gateway_upgrade_0".equals(view.getTag())) {
            return new ActivityGatewayUpgradeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
