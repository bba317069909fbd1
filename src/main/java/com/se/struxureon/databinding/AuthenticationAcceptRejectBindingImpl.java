/*
 * Concrete binding for authentication_accept_reject. A static table assigns each view id a slot,
 * mapBindings fills an array with the root in slot 0, and the constructor casts each slot to the
 * parent's field type. With no variables declared, the dirty flag only marks and clears a pending
 * rebind.
 */
package com.se.struxureon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

public class AuthenticationAcceptRejectBindingImpl extends AuthenticationAcceptRejectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slots run from 1 to 5 in this order, which differs from the parent's parameter order
        // used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.authentication_accept_reject_time_ago, 1);
        sViewsWithIds.put(R.id.authentication_accept_reject_browser, 2);
        sViewsWithIds.put(R.id.authentication_accept_reject_date, 3);
        sViewsWithIds.put(R.id.authentication_accept_reject_allow, 4);
        sViewsWithIds.put(R.id.authentication_accept_reject_reject, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public AuthenticationAcceptRejectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AuthenticationAcceptRejectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument must match its parent parameter: allow comes first from slot 4, and
        // time-ago comes last from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flag is set to 0x1 and a rebind is requested; executeBindings later clears it
        // without touching any view.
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
