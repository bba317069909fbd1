/*
 * Gives typed access to the container, image and text views of the
 * authenticator_accepted_or_rejected layout. The container field is the layout's root view itself,
 * passed from slot 0 by the subclass, so callers reach the same view through this field and
 * through getRoot. Instances come from the inflate overloads, which create the layout, or from the
 * bind overloads, which attach to an existing root. The shorter overloads add the default
 * component and forward to the deprecated ones.
 */
package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

/**
 * Binding for the authenticator_accepted_or_rejected layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class AuthenticatorAcceptedOrRejectedBinding extends ViewDataBinding {
    /**
     * This is the root LinearLayout of the layout, not a child, so changing its visibility or
     * params affects the whole binding root.
     */
    @NonNull
    public final LinearLayout authenticatorAcceptedOrRejectedContainer;
    @NonNull
    public final ImageView authenticatorAcceptedOrRejectedImage;
    @NonNull
    public final TextView authenticatorAcceptedOrRejectedText;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected AuthenticatorAcceptedOrRejectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout authenticatorAcceptedOrRejectedContainer, ImageView authenticatorAcceptedOrRejectedImage, TextView authenticatorAcceptedOrRejectedText) {
        // The superclass runs first; the container assigned next is the same view object as the
        // root passed in _root.
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticatorAcceptedOrRejectedContainer = authenticatorAcceptedOrRejectedContainer;
        this.authenticatorAcceptedOrRejectedImage = authenticatorAcceptedOrRejectedImage;
        this.authenticatorAcceptedOrRejectedText = authenticatorAcceptedOrRejectedText;
    }
    @NonNull
    public static AuthenticatorAcceptedOrRejectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticatorAcceptedOrRejectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which concrete binding class the helper creates and which layout
        // is inflated.
        return ViewDataBinding.<AuthenticatorAcceptedOrRejectedBinding>inflateInternal(inflater, R.layout.authenticator_accepted_or_rejected, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticatorAcceptedOrRejectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticatorAcceptedOrRejectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root (here the container) comes back
        // detached.
        return ViewDataBinding.<AuthenticatorAcceptedOrRejectedBinding>inflateInternal(inflater, R.layout.authenticator_accepted_or_rejected, null, false, component);
    }
    public static AuthenticatorAcceptedOrRejectedBinding bind(@NonNull View view) {
        // Uses the same default component as the shorter inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticatorAcceptedOrRejectedBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated authenticator_accepted_or_rejected layout for the cast to hold.
        return (AuthenticatorAcceptedOrRejectedBinding)bind(component, view, R.layout.authenticator_accepted_or_rejected);
    }
}
