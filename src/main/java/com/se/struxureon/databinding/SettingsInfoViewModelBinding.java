/*
 * Gives the settings screen typed access to the user name, environment and version texts. After
 * bind confirms the layout tag, the constructor maps the root and the three texts by the slots
 * from the static block, stores the binding on the root and marks it dirty. The one piece of state
 * is the dirty flag under the instance lock, cleared by executeBindings without writing any view.
 */
package com.se.struxureon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

/**
 * Holds the user name, environment and version texts of the settings_info_view_model layout. No
 * variables are bound.
 */
public class SettingsInfoViewModelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final TextView settingsViewEnvironment;
    public final TextView settingsViewUsername;
    public final TextView settingsViewVersion;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_view_username, 1);
        sViewsWithIds.put(R.id.settings_view_environment, 2);
        sViewsWithIds.put(R.id.settings_view_version, 3);
    }

    public SettingsInfoViewModelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Four slots: the root, user name, environment and version, matching the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsViewUsername = (TextView) bindings[1];
        this.settingsViewEnvironment = (TextView) bindings[2];
        this.settingsViewVersion = (TextView) bindings[3];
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

    /**
     * Only resets the flag; the binding never writes the three texts, so whatever they show is set
     * directly through the fields.
     */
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
     * Construction goes ahead only when the tag equals this layout's marker exactly.
     */
    public static SettingsInfoViewModelBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!("layout/settings_info_view_model_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsInfoViewModelBinding(bindingComponent, view);
    }
}
