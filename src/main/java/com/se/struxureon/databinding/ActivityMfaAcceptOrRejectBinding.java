package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

/**
 * Binding for the activity_mfa_accept_or_reject layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class ActivityMfaAcceptOrRejectBinding extends ViewDataBinding {
    @NonNull
    public final View activityAuthenticationPushAlphalayer;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected ActivityMfaAcceptOrRejectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View activityAuthenticationPushAlphalayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityAuthenticationPushAlphalayer = activityAuthenticationPushAlphalayer;
    }
    @NonNull
    public static ActivityMfaAcceptOrRejectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMfaAcceptOrRejectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMfaAcceptOrRejectBinding>inflateInternal(inflater, R.layout.activity_mfa_accept_or_reject, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMfaAcceptOrRejectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMfaAcceptOrRejectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMfaAcceptOrRejectBinding>inflateInternal(inflater, R.layout.activity_mfa_accept_or_reject, null, false, component);
    }
    public static ActivityMfaAcceptOrRejectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMfaAcceptOrRejectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated activity_mfa_accept_or_reject layout for the cast to hold.
        return (ActivityMfaAcceptOrRejectBinding)bind(component, view, R.layout.activity_mfa_accept_or_reject);
    }
}
