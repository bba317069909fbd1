/*
 * Gives typed access to the title, description and button views of the
 * authentication_reset_delete_auth layout. Callers get an instance from inflate, which creates the
 * layout, or from bind, which attaches to a view already inflated from it. The overloads without a
 * component read the default component and forward to the deprecated overloads. The
 * ViewDataBinding helpers then build the concrete subclass, which fills the three final fields
 * through the protected constructor.
 */
package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

/**
 * Binding for the authentication_reset_delete_auth layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class AuthenticationResetDeleteAuthBinding extends ViewDataBinding {
    @NonNull
    public final Button authenticationResetDeleteButton;
    @NonNull
    public final TextView authenticationResetDeleteDescription;
    @NonNull
    public final TextView authenticationResetDeleteTitle;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected AuthenticationResetDeleteAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button authenticationResetDeleteButton, TextView authenticationResetDeleteDescription, TextView authenticationResetDeleteTitle) {
        // The view fields are assigned only after the superclass has stored the component, the
        // root and the local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationResetDeleteButton = authenticationResetDeleteButton;
        this.authenticationResetDeleteDescription = authenticationResetDeleteDescription;
        this.authenticationResetDeleteTitle = authenticationResetDeleteTitle;
    }
    @NonNull
    public static AuthenticationResetDeleteAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationResetDeleteAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root. When it is false, root
        // only supplies layout params, and a null root supplies none.
        return ViewDataBinding.<AuthenticationResetDeleteAuthBinding>inflateInternal(inflater, R.layout.authentication_reset_delete_auth, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationResetDeleteAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationResetDeleteAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationResetDeleteAuthBinding>inflateInternal(inflater, R.layout.authentication_reset_delete_auth, null, false, component);
    }
    /**
     * Passes the default component, so a view bound here is bound the same way as one inflated
     * through the shorter inflate overloads.
     */
    public static AuthenticationResetDeleteAuthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationResetDeleteAuthBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated authentication_reset_delete_auth layout for the cast to hold.
        return (AuthenticationResetDeleteAuthBinding)bind(component, view, R.layout.authentication_reset_delete_auth);
    }
}
