/*
 * Concrete binding for activity_choose_environment. It finds each view that has an id in the
 * inflated tree and hands them all to the parent constructor. sViewsWithIds gives every id a slot
 * in the array that mapBindings fills, and slot 0 holds the root layout. The layout declares no
 * variables, so the dirty flag only records that a rebind is pending, and executeBindings clears
 * it.
 */
package com.se.struxureon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

public class ActivityChooseEnvironmentBindingImpl extends ActivityChooseEnvironmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers index the bindings array below. They must stay within 1 to 8, because
     * mapBindings is told to size the array at 9.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.choose_env, 1);
        sViewsWithIds.put(R.id.choose_env_loading, 2);
        sViewsWithIds.put(R.id.choose_env_life_is_on, 3);
        sViewsWithIds.put(R.id.choose_env_ivan, 4);
        sViewsWithIds.put(R.id.choose_env_ipAddress, 5);
        sViewsWithIds.put(R.id.choose_env_smallCloudName, 6);
        sViewsWithIds.put(R.id.choose_env_status, 7);
        sViewsWithIds.put(R.id.choose_env_login, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityChooseEnvironmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root in slot 0 plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChooseEnvironmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example,
        // chooseEnvIpAddress, the second view argument, is read from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field starts with every bit set. This call sets it to 0x1 and requests a rebind, so
        // hasPendingBindings returns true until executeBindings sets it back to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so nothing is stored and true is returned for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
