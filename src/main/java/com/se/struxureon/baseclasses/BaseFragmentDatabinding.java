package com.se.struxureon.baseclasses;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A BaseFragment whose view is the data-bound layout getLayoutId names. The binding is handed to
 * useBinding once inflated, and getBinding returns it afterwards.
 */
public abstract class BaseFragmentDatabinding<T extends ViewDataBinding> extends BaseFragment {

    private T binding;

    public abstract @LayoutRes int getLayoutId();

    public abstract void useBinding(T binding);

    public T getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        if (binding == null) {
            return null;
        }
        useBinding(binding);
        return binding.getRoot();
    }
}
