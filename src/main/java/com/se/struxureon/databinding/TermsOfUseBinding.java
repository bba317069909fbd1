/*
 * Declares the typed views of the terms_of_use layout and the static entry points that create a
 * binding for it. Every inflate overload ends in inflateInternal with R.layout.terms_of_use, and
 * every bind overload ends in the library's bind lookup, so the library, not this class, builds
 * the concrete binding. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.se.struxureon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.R;

/**
 * Binding for the terms_of_use layout; each field holds one view from it, set once by the generated
 * subclass.
 */
public abstract class TermsOfUseBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox termsCheckbox;
    @NonNull
    public final Button termsContinue;
    @NonNull
    public final LinearLayout termsOfUseView;
    @NonNull
    public final TextView termsSubtitle;

    /**
     * The subclass passes the views in this parameter order, which is alphabetical by field name.
     */
    protected TermsOfUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox termsCheckbox, Button termsContinue, LinearLayout termsOfUseView, TextView termsSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.termsCheckbox = termsCheckbox;
        this.termsContinue = termsContinue;
        this.termsOfUseView = termsOfUseView;
        this.termsSubtitle = termsSubtitle;
    }
    @NonNull
    public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component so that the deprecated four-argument form does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the inflated view is not added to root, though root may
        // still supply layout parameters.
        return ViewDataBinding.<TermsOfUseBinding>inflateInternal(inflater, R.layout.terms_of_use, root, attachToRoot, component);
    }
    @NonNull
    public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false) with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is null and attachToRoot is false, so the returned binding's root view has no
        // parent.
        return ViewDataBinding.<TermsOfUseBinding>inflateInternal(inflater, R.layout.terms_of_use, null, false, component);
    }
    public static TermsOfUseBinding bind(@NonNull View view) {
        // Uses the default component; see the two-argument form for which view is accepted.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TermsOfUseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated terms_of_use layout for the cast to hold.
        return (TermsOfUseBinding)bind(component, view, R.layout.terms_of_use);
    }
}
