/*
 * Binds the settings row that holds the reset-tutorials button inside a LinearLayout root.
 * mapBindings fills two slots using the one-entry id table, and the constructor exposes the button
 * as defaultSettingsResetButton. The binding has no variables, so click handling is attached by
 * callers. The dirty flag only tracks whether executeBindings still has to run.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;

/**
 * Binding for the settings row with the reset-tutorials button.
 */
public class DefaultSettingsResetTutorialsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * A single entry that places the reset button at slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button defaultSettingsResetButton;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    public DefaultSettingsResetTutorialsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root at 0 and the button at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.defaultSettingsResetButton = (Button) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker so setRootTag can record this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the flag at 1 and requests a rebind.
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
            // True while the flag is nonzero, meaning executeBindings has not yet run since the
            // last invalidation.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        // Nothing is bound, so this only resets the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) { return false; }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    static {
        sViewsWithIds.put(R.id.default_settings_reset_button, 1);
    }

    public static DefaultSettingsResetTutorialsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only views tagged by this layout; anything else, including an untagged view,
        // raises a RuntimeException.
        if ("layout/default_settings_reset_tutorials_0".equals(view.getTag())) {
            return new DefaultSettingsResetTutorialsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
