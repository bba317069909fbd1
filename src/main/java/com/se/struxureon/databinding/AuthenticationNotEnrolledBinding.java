/*
 * Gives typed access to the views of the authentication_not_enrolled layout through static
 * factories that either inflate the layout or attach to a view already inflated from it. The
 * shorter inflate and bind overloads fetch the default binding component and forward to the
 * deprecated overloads. Those overloads hand this layout's resource id to the ViewDataBinding
 * helpers. The helpers build the concrete subclass, whose constructor fills the final view fields
 * declared here.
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
 * Binding for the authentication_not_enrolled layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class AuthenticationNotEnrolledBinding extends ViewDataBinding {
    @NonNull
    public final TextView authenticationGetOneTimeCodeNeedHelp;
    @NonNull
    public final Button authenticationNotEnrolledScanQr;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected AuthenticationNotEnrolledBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView authenticationGetOneTimeCodeNeedHelp, Button authenticationNotEnrolledScanQr) {
        // The superclass constructor runs first, as Java requires. It keeps the component, the
        // root view and the count of observed local fields (zero in the subclass) before the view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationGetOneTimeCodeNeedHelp = authenticationGetOneTimeCodeNeedHelp;
        this.authenticationNotEnrolledScanQr = authenticationNotEnrolledScanQr;
    }
    @NonNull
    public static AuthenticationNotEnrolledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns whatever component was last registered,
        // which may be null. The deprecated overload accepts a null component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationNotEnrolledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationNotEnrolledBinding>inflateInternal(inflater, R.layout.authentication_not_enrolled, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationNotEnrolledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationNotEnrolledBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the new root view is returned detached and
        // gets no layout params from a parent.
        return ViewDataBinding.<AuthenticationNotEnrolledBinding>inflateInternal(inflater, R.layout.authentication_not_enrolled, null, false, component);
    }
    public static AuthenticationNotEnrolledBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationNotEnrolledBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated authentication_not_enrolled layout for the cast to hold.
        return (AuthenticationNotEnrolledBinding)bind(component, view, R.layout.authentication_not_enrolled);
    }
}
