/*
 * Declares typed references to the two buttons and three text views of the
 * authentication_accept_reject layout, along with the factory methods that create a binding for
 * it. A concrete subclass supplies the views, already cast, and each public field is set once in
 * the constructor. inflate creates a new view tree from the layout; bind wraps an existing one.
 * The overloads without a component fill in DataBindingUtil's default component.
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

public abstract class AuthenticationAcceptRejectBinding extends ViewDataBinding {
    @NonNull
    public final Button authenticationAcceptRejectAllow;
    @NonNull
    public final TextView authenticationAcceptRejectBrowser;
    @NonNull
    public final TextView authenticationAcceptRejectDate;
    @NonNull
    public final Button authenticationAcceptRejectReject;
    @NonNull
    public final TextView authenticationAcceptRejectTimeAgo;

    /**
     * The views arrive already cast. The subclass must pass them in this parameter order, which is
     * not the order of their layout slots.
     */
    protected AuthenticationAcceptRejectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button authenticationAcceptRejectAllow, TextView authenticationAcceptRejectBrowser,
            TextView authenticationAcceptRejectDate, Button authenticationAcceptRejectReject,
            TextView authenticationAcceptRejectTimeAgo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationAcceptRejectAllow = authenticationAcceptRejectAllow;
        this.authenticationAcceptRejectBrowser = authenticationAcceptRejectBrowser;
        this.authenticationAcceptRejectDate = authenticationAcceptRejectDate;
        this.authenticationAcceptRejectReject = authenticationAcceptRejectReject;
        this.authenticationAcceptRejectTimeAgo = authenticationAcceptRejectTimeAgo;
    }
    @NonNull
    public static AuthenticationAcceptRejectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates into the given parent using the default component. With attachToRoot false, the
        // returned root is not yet added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationAcceptRejectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationAcceptRejectBinding>inflateInternal(inflater, R.layout.authentication_accept_reject, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationAcceptRejectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the caller must place the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationAcceptRejectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AuthenticationAcceptRejectBinding>inflateInternal(inflater, R.layout.authentication_accept_reject, null, false, component);
    }
    /**
     * Uses the default component. The cast in the two-argument form expects a view inflated from
     * authentication_accept_reject.
     */
    public static AuthenticationAcceptRejectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationAcceptRejectBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuthenticationAcceptRejectBinding)bind(component, view, R.layout.authentication_accept_reject);
    }
}
