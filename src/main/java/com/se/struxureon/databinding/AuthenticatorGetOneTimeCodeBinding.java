/*
 * Gives typed access to the five views of the authenticator_get_one_time_code layout: two buttons,
 * two text views and a CircleProgressView from the app's own views package. Callers create a
 * binding with inflate or attach one to an existing root with bind. Overloads without a component
 * argument read the default component and forward to the deprecated overloads, which pass this
 * layout's resource id to the ViewDataBinding helpers. The concrete subclass returned by those
 * helpers assigns all five final fields in its constructor.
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
import com.se.struxureon.views.login.CircleProgressView;

/**
 * Binding for the authenticator_get_one_time_code layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class AuthenticatorGetOneTimeCodeBinding extends ViewDataBinding {
    @NonNull
    public final Button authenticationGetOneTimeCodeApply;
    @NonNull
    public final TextView authenticationGetOneTineCodeNeedHelp;
    /**
     * This field is typed as the custom CircleProgressView. The view at that id must be that class
     * or a subclass of it, or the cast in the concrete subclass throws ClassCastException.
     */
    @NonNull
    public final CircleProgressView authenticationGetOneTineCodeProgress;
    @NonNull
    public final Button authenticationGetOneTineCodeResetAuth;
    @NonNull
    public final TextView authenticationGetOneTineCodeText;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected AuthenticatorGetOneTimeCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button authenticationGetOneTimeCodeApply, TextView authenticationGetOneTineCodeNeedHelp, CircleProgressView authenticationGetOneTineCodeProgress, Button authenticationGetOneTineCodeResetAuth, TextView authenticationGetOneTineCodeText) {
        // Stores the component, root and local field count in the superclass before the five view
        // fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationGetOneTimeCodeApply = authenticationGetOneTimeCodeApply;
        this.authenticationGetOneTineCodeNeedHelp = authenticationGetOneTineCodeNeedHelp;
        this.authenticationGetOneTineCodeProgress = authenticationGetOneTineCodeProgress;
        this.authenticationGetOneTineCodeResetAuth = authenticationGetOneTineCodeResetAuth;
        this.authenticationGetOneTineCodeText = authenticationGetOneTineCodeText;
    }
    @NonNull
    public static AuthenticatorGetOneTimeCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticatorGetOneTimeCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout using the given parent rules; the helper picks the concrete binding
        // class by this layout id.
        return ViewDataBinding.<AuthenticatorGetOneTimeCodeBinding>inflateInternal(inflater, R.layout.authenticator_get_one_time_code, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticatorGetOneTimeCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticatorGetOneTimeCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is returned detached and without parent layout params.
        return ViewDataBinding.<AuthenticatorGetOneTimeCodeBinding>inflateInternal(inflater, R.layout.authenticator_get_one_time_code, null, false, component);
    }
    public static AuthenticatorGetOneTimeCodeBinding bind(@NonNull View view) {
        // Shares the default component with the shorter inflate overloads, so both paths bind
        // views the same way.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticatorGetOneTimeCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated authenticator_get_one_time_code layout for the cast to hold.
        return (AuthenticatorGetOneTimeCodeBinding)bind(component, view, R.layout.authenticator_get_one_time_code);
    }
}
