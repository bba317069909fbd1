/*
 * Declares typed references to the views of the activity_choose_environment layout, plus the
 * static entry points that create them. A concrete subclass assigns each public field exactly
 * once, in the constructor. The inflate overloads inflate the layout and return its binding; the
 * bind overloads attach a binding to a view that already holds that layout. The overloads without
 * a component argument pass DataBindingUtil's default component to the deprecated forms that take
 * one.
 */
package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

public abstract class ActivityChooseEnvironmentBinding extends ViewDataBinding {
    @NonNull
    public final Spinner chooseEnv;
    @NonNull
    public final EditText chooseEnvIpAddress;
    @NonNull
    public final ImageView chooseEnvIvan;
    @NonNull
    public final TextView chooseEnvLifeIsOn;
    @NonNull
    public final LinearLayout chooseEnvLoading;
    @NonNull
    public final Button chooseEnvLogin;
    @NonNull
    public final EditText chooseEnvSmallCloudName;
    @NonNull
    public final TextView chooseEnvStatus;

    /**
     * Stores the views a subclass has already found and cast. _localFieldCount goes to
     * ViewDataBinding. The parameter order here must match the order in which the subclass passes
     * the views.
     */
    protected ActivityChooseEnvironmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Spinner chooseEnv, EditText chooseEnvIpAddress, ImageView chooseEnvIvan, TextView chooseEnvLifeIsOn,
            LinearLayout chooseEnvLoading, Button chooseEnvLogin, EditText chooseEnvSmallCloudName,
            TextView chooseEnvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseEnv = chooseEnv;
        this.chooseEnvIpAddress = chooseEnvIpAddress;
        this.chooseEnvIvan = chooseEnvIvan;
        this.chooseEnvLifeIsOn = chooseEnvLifeIsOn;
        this.chooseEnvLoading = chooseEnvLoading;
        this.chooseEnvLogin = chooseEnvLogin;
        this.chooseEnvSmallCloudName = chooseEnvSmallCloudName;
        this.chooseEnvStatus = chooseEnvStatus;
    }
    @NonNull
    public static ActivityChooseEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component. For example, inflate(inflater, parent, false) inflates the
        // layout without adding it to parent and returns the binding for the new root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChooseEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityChooseEnvironmentBinding>inflateInternal(inflater, R.layout.activity_choose_environment, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityChooseEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChooseEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityChooseEnvironmentBinding>inflateInternal(inflater, R.layout.activity_choose_environment, null, false, component);
    }
    public static ActivityChooseEnvironmentBinding bind(@NonNull View view) {
        // Binds a view that is already inflated. The cast in the two-argument form assumes the
        // view came from activity_choose_environment.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityChooseEnvironmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityChooseEnvironmentBinding)bind(component, view, R.layout.activity_choose_environment);
    }
}
