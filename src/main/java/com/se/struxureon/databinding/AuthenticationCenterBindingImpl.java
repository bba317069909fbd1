/*
 * Concrete binding for a layout whose toolbar, logo progress view and content placeholder have ids
 * in slots 1 to 3. Unlike the other binding classes here, it keeps no rootLayout field; the root
 * from slot 0 goes to the parent constructor as its first view. With no variables, the dirty flag
 * only tracks whether a rebind is pending.
 */
package com.se.struxureon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

public class AuthenticationCenterBindingImpl extends AuthenticationCenterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.authentication_center_toolbar, 1);
        sViewsWithIds.put(R.id.authentication_center_logo_progress, 2);
        sViewsWithIds.put(R.id.authentication_center_content_placeholder, 3);
    }

    public AuthenticationCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AuthenticationCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to LinearLayout, so the layout's root must be a LinearLayout or this cast
        // throws.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.se.struxureon.views.login.LogoLoadingProgressView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the tag on the container view held by the parent, before setRootTag ties the root
        // to this binding.
        this.authenticationCenterContainer.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag with 0x1 and schedules a rebind.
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
