/*
 * Typed access to the views of the activity_login layout, held in final fields so they stay fixed
 * for the life of the binding. The static inflate methods create the layout and its binding
 * together, with or without a parent and with the default or a given component. The bind methods
 * wrap a view tree that was already inflated. The overloads without a component fetch
 * DataBindingUtil's default component and pass it on, so every route ends in inflateInternal or
 * the base bind with R.layout.activity_login.
 */
package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

/**
 * Binding for the activity_login layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout altLoginOption;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final Button loginAuthenticatorButton;
    @NonNull
    public final EditText loginEmailBridge;
    @NonNull
    public final Button loginEmailBridgeApply;
    @NonNull
    public final View loginFullscreenBlur;
    @NonNull
    public final EditText loginPasswordBridge;
    @NonNull
    public final Button loginPasswordBridgeApply;
    @NonNull
    public final WebView loginViewWebview;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final TextView text;
    @NonNull
    public final Button tryCustomerButton;
    @NonNull
    public final Button tryDemoButton;
    @NonNull
    public final Button tryPartnerButton;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout altLoginOption, View firstDivider, Button loginAuthenticatorButton, EditText loginEmailBridge, Button loginEmailBridgeApply, View loginFullscreenBlur, EditText loginPasswordBridge, Button loginPasswordBridgeApply, WebView loginViewWebview, View secondDivider, TextView text, Button tryCustomerButton, Button tryDemoButton, Button tryPartnerButton) {
        // _localFieldCount tells the base class how many observable fields the binding watches;
        // the Impl of the enroll layout in this document passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.altLoginOption = altLoginOption;
        this.firstDivider = firstDivider;
        this.loginAuthenticatorButton = loginAuthenticatorButton;
        this.loginEmailBridge = loginEmailBridge;
        this.loginEmailBridgeApply = loginEmailBridgeApply;
        this.loginFullscreenBlur = loginFullscreenBlur;
        this.loginPasswordBridge = loginPasswordBridge;
        this.loginPasswordBridgeApply = loginPasswordBridgeApply;
        this.loginViewWebview = loginViewWebview;
        this.secondDivider = secondDivider;
        this.text = text;
        this.tryCustomerButton = tryCustomerButton;
        this.tryDemoButton = tryDemoButton;
        this.tryPartnerButton = tryPartnerButton;
    }
    /**
     * Use this when the layout goes into a parent. With attachToRoot false, root only supplies
     * layout parameters and the caller adds the returned root view itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload: the given component is used for this binding instead of the default
     * one.
     */
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_login and has the data-binding mapper build the binding for
        // that layout id, which is why the result can be typed as ActivityLoginBinding.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    /**
     * For a view without a parent, such as content set on an activity or a dialog; the root gets
     * no layout parameters from a container.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false attach: there is no parent to take parameters from or attach to.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    /**
     * For a view tree inflated without data binding, e.g. by
     * setContentView(R.layout.activity_login); the default component is used.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_login layout for the cast to hold.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
