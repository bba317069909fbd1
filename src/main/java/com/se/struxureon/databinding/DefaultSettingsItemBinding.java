/*
 * Binds one default-settings row, exposing a title, a description and a SwitchCompat inside a
 * LinearLayout root. The static block registers three ids, and mapBindings places the views at
 * slots 1 to 3 of a four-slot array. The constructor then hands the root tag to this binding. No
 * variables are bound, so reading and writing the switch state is left to the caller.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Binding for a default-settings row: title, description and an on/off switch.
 */
public class DefaultSettingsItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Title maps to 1, description to 2 and switch to 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView defaultSettingDescription;
    public final SwitchCompat defaultSettingSwitch;
    public final TextView defaultSettingTitle;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DefaultSettingsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots: the root plus three id-bearing views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 2 is the description, following the id table rather than the field order.
        this.defaultSettingDescription = (TextView) bindings[2];
        // Cast to SwitchCompat; the switch id in the layout must be on that widget type, or
        // construction throws ClassCastException.
        this.defaultSettingSwitch = (SwitchCompat) bindings[3];
        this.defaultSettingTitle = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value marks the binding as pending until executeBindings runs.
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

    /**
     * There is no expression to evaluate, so running the bindings only clears the flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.default_setting_title, 1);
        sViewsWithIds.put(R.id.default_setting_description, 2);
        sViewsWithIds.put(R.id.default_setting_switch, 3);
    }

    public static DefaultSettingsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag makes equals false, and the call throws.
        if ("layout/default_settings_item_0".equals(view.getTag())) {
            return new DefaultSettingsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
