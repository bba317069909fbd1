/*
 * Builds the binding for the authentication_not_enrolled layout by mapping the inflated view tree
 * into an array of slots and handing the typed entries to the superclass. The layout declares no
 * binding variables, so the dirty flag only tracks whether a rebind pass is pending. invalidateAll
 * sets the flag and schedules the pass, executeBindings clears it, and hasPendingBindings reports
 * it, each under the instance lock.
 */
package com.se.struxureon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

public class AuthenticationNotEnrolledBindingImpl extends AuthenticationNotEnrolledBinding  {

    /**
     * There are no included layouts, so mapBindings has no include entries to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the ids take slots 1 to 2 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.authentication_not_enrolled_scan_qr, 1);
        sViewsWithIds.put(R.id.authentication_get_one_time_code_need_help, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AuthenticationNotEnrolledBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AuthenticationNotEnrolledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the TextView sits in slot 2 and the Button in
        // slot 1, so each cast picks its slot by id, not by position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag used while mapping views. setRootTag then stores this binding on
        // the root so DataBindingUtil.getBinding can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first rebind pass runs; executeBindings only clears the flag.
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
            // No variable is stored; any id is reported as set.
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
