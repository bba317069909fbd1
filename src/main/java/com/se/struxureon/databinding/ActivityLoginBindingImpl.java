/*
 * Concrete binding for the login layout: fourteen views with ids are found in the inflated tree
 * and passed to the parent constructor. The RelativeLayout root takes slot 0 and is kept locally.
 * Because no variables or observable fields exist, the dirty-flag cycle is only bookkeeping: it
 * marks a rebind as pending and executeBindings clears it without writing to any view.
 */
package com.se.struxureon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The fourteen ids fill slots 1 to 14; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_authenticator_button, 1);
        sViewsWithIds.put(R.id.login_email_bridge, 2);
        sViewsWithIds.put(R.id.login_email_bridge_apply, 3);
        sViewsWithIds.put(R.id.login_password_bridge, 4);
        sViewsWithIds.put(R.id.try_demo_button, 5);
        sViewsWithIds.put(R.id.login_password_bridge_apply, 6);
        sViewsWithIds.put(R.id.login_view_webview, 7);
        sViewsWithIds.put(R.id.alt_login_option, 8);
        sViewsWithIds.put(R.id.first_divider, 9);
        sViewsWithIds.put(R.id.text, 10);
        sViewsWithIds.put(R.id.second_divider, 11);
        sViewsWithIds.put(R.id.try_customer_button, 12);
        sViewsWithIds.put(R.id.try_partner_button, 13);
        sViewsWithIds.put(R.id.login_fullscreen_blur, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root slot plus the fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not slot numbers: the first argument is
        // alt_login_option from slot 8 and the second is first_divider from slot 9. Changing a
        // slot number above means changing the matching index here too.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[14]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.webkit.WebView) bindings[7]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[13]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Only clears the dirty flag; with nothing bound, no view changes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
