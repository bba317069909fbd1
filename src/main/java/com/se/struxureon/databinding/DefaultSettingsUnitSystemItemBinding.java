/*
 * Binds the unit-system setting row: a metric radio button and a US-customary radio button inside
 * a LinearLayout root. The id table places the buttons at slots 1 and 2 of a three-slot array. The
 * constructor exposes them as public fields, so callers set and read the checked state. With no
 * variables defined, the binding's own rebind only clears its dirty flag.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.schneiderelectric.remoteOn.R;

/**
 * Binding for the unit-system setting: one radio button per system.
 */
public class DefaultSettingsUnitSystemItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Metric goes to slot 1 and US customary to slot 2, as set in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RadioButton defaultSettingsUnitMetric;
    public final RadioButton defaultSettingsUnitUsCustomary;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DefaultSettingsUnitSystemItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root plus the two radio buttons.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Each cast requires the id to be on a RadioButton; any other widget type throws
        // ClassCastException during construction.
        this.defaultSettingsUnitMetric = (RadioButton) bindings[1];
        this.defaultSettingsUnitUsCustomary = (RadioButton) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the marker tag from the root before the binding is attached to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which only resets the flag.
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
            // Any nonzero value means a rebind is still outstanding.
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
     * The layout declares no variables, so every variable id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.default_settings_unit_metric, 1);
        sViewsWithIds.put(R.id.default_settings_unit_us_customary, 2);
    }

    public static DefaultSettingsUnitSystemItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The marker tag identifies a root inflated from this layout; a mismatch or a null tag
        // throws.
        if ("layout/default_settings_unit_system_item_0".equals(view.getTag())) {
            return new DefaultSettingsUnitSystemItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
