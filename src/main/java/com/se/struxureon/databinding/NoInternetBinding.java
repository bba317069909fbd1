package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

/**
 * Binding for the no_internet layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class NoInternetBinding extends ViewDataBinding {
    @NonNull
    public final Button noInternetGoToSplah;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected NoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button noInternetGoToSplah) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noInternetGoToSplah = noInternetGoToSplah;
    }
    @NonNull
    public static NoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NoInternetBinding>inflateInternal(inflater, R.layout.no_internet, root, attachToRoot, component);
    }
    @NonNull
    public static NoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NoInternetBinding>inflateInternal(inflater, R.layout.no_internet, null, false, component);
    }
    public static NoInternetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NoInternetBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated no_internet layout for the cast to hold.
        return (NoInternetBinding)bind(component, view, R.layout.no_internet);
    }
}
