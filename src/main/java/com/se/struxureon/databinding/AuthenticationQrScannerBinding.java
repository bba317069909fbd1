package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

/**
 * Binding for the authentication_qr_scanner layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class AuthenticationQrScannerBinding extends ViewDataBinding {
    @NonNull
    public final TextView authenticationScannedIndicator;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected AuthenticationQrScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView authenticationScannedIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationScannedIndicator = authenticationScannedIndicator;
    }
    @NonNull
    public static AuthenticationQrScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationQrScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationQrScannerBinding>inflateInternal(inflater, R.layout.authentication_qr_scanner, root, attachToRoot, component);
    }
    @NonNull
    public static AuthenticationQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthenticationQrScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AuthenticationQrScannerBinding>inflateInternal(inflater, R.layout.authentication_qr_scanner, null, false, component);
    }
    public static AuthenticationQrScannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationQrScannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated authentication_qr_scanner layout for the cast to hold.
        return (AuthenticationQrScannerBinding)bind(component, view, R.layout.authentication_qr_scanner);
    }
}
