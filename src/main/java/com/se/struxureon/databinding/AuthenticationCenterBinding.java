/*
 * Typed access to the four views of the authentication_center layout, among them a
 * LogoLoadingProgressView and a FrameLayout used as a content placeholder, kept in final fields. A
 * binding is produced in one of two ways. The inflate overloads build the layout and the binding
 * in one step. The bind overloads attach to a view tree that is already inflated. The overloads
 * without a component fill in DataBindingUtil's default component before delegating.
 */
package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;
import com.se.struxureon.views.login.LogoLoadingProgressView;

/**
 * Binding for the authentication_center layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class AuthenticationCenterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout authenticationCenterContainer;
    @NonNull
    public final FrameLayout authenticationCenterContentPlaceholder;
    @NonNull
    public final LogoLoadingProgressView authenticationCenterLogoProgress;
    @NonNull
    public final LinearLayout authenticationCenterToolbar;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected AuthenticationCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout authenticationCenterContainer, FrameLayout authenticationCenterContentPlaceholder, LogoLoadingProgressView authenticationCenterLogoProgress, LinearLayout authenticationCenterToolbar) {
        // The base class keeps the component and root; the count sets how many observable fields
        // it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationCenterContainer = authenticationCenterContainer;
        this.authenticationCenterContentPlaceholder = authenticationCenterContentPlaceholder;
        this.authenticationCenterLogoProgress = authenticationCenterLogoProgress;
        this.authenticationCenterToolbar = authenticationCenterToolbar;
    }
    @NonNull
    public static AuthenticationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Adds the default component and delegates; with attachToRoot false, root only provides
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The mapper looks up the binding class by the layout id, so the result matches
        // authentication_center.
        return ViewDataBinding.<AuthenticationCenterBinding>inflateInternal(inflater, R.layout.authentication_center, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent-less form, e.g. for a root view handed to setContentView.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and no attach, because there is no container here.
        return ViewDataBinding.<AuthenticationCenterBinding>inflateInternal(inflater, R.layout.authentication_center, null, false, component);
    }
    public static AuthenticationCenterBinding bind(@NonNull View view) {
        // Wraps an existing view tree using the default component; the view has to come from this
        // layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated authentication_center layout for the cast to hold.
        return (AuthenticationCenterBinding)bind(component, view, R.layout.authentication_center);
    }
}
