/*
 * Typed access to the three views of the authentication_enroll_on_your_computer layout: a Button,
 * a CircleProgressView and a TextView, whose names end in OneTine and are kept as they stand. The
 * fields are final and receive their views through the constructor from the Impl in this document.
 * The inflate overloads create the layout and binding together, and bind wraps a view tree that is
 * already inflated. The overloads without a component look up DataBindingUtil's default component
 * and delegate to the component-taking form.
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
 * Binding for the authentication_enroll_on_your_computer layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class AuthenticationEnrollOnYourComputerBinding extends ViewDataBinding {
    @NonNull
    public final Button authenticationWaitComputerGetOneTineCodeButton;
    @NonNull
    public final CircleProgressView authenticationWaitComputerGetOneTineCodeProgress;
    @NonNull
    public final TextView authenticationWaitComputerGetOneTineCodeText;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected AuthenticationEnrollOnYourComputerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button authenticationWaitComputerGetOneTineCodeButton, CircleProgressView authenticationWaitComputerGetOneTineCodeProgress, TextView authenticationWaitComputerGetOneTineCodeText) {
        // Hands component, root and observed-field count to the base class before the views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationWaitComputerGetOneTineCodeButton = authenticationWaitComputerGetOneTineCodeButton;
        this.authenticationWaitComputerGetOneTineCodeProgress = authenticationWaitComputerGetOneTineCodeProgress;
        this.authenticationWaitComputerGetOneTineCodeText = authenticationWaitComputerGetOneTineCodeText;
    }
    @NonNull
    public static AuthenticationEnrollOnYourComputerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // For placing the layout in a parent; with attachToRoot false the caller adds the returned
        // root view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationEnrollOnYourComputerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates by layout id; the mapper returns the matching binding, here
        // AuthenticationEnrollOnYourComputerBindingImpl.
        return ViewDataBinding.<AuthenticationEnrollOnYourComputerBinding>inflateInternal(inflater, R.layout.authentication_enroll_on_your_computer, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationEnrollOnYourComputerBinding inflate(@NonNull LayoutInflater inflater) {
        // For a view with no parent; the default component is supplied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationEnrollOnYourComputerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the root is null and nothing is attached.
        return ViewDataBinding.<AuthenticationEnrollOnYourComputerBinding>inflateInternal(inflater, R.layout.authentication_enroll_on_your_computer, null, false, component);
    }
    public static AuthenticationEnrollOnYourComputerBinding bind(@NonNull View view) {
        // Binds a view inflated elsewhere, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationEnrollOnYourComputerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated authentication_enroll_on_your_computer layout for the cast to hold.
        return (AuthenticationEnrollOnYourComputerBinding)bind(component, view, R.layout.authentication_enroll_on_your_computer);
    }
}
