package com.se.struxureon.shared.baseclasses;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

/**
 * Activity whose layout is set and bound in onCreate. T is a binding of either data binding
 * family: androidx (mapped by com.se.struxureon.DataBinderMapperImpl) or the old android one
 * (mapped by android.databinding.DataBinderMapper), whichever knows the layout.
 */
public abstract class BaseActivityDatabinding<T> extends SimpleActivity {
    private T binding;
    /**
     * True while the old family binds a layout that androidx has already inflated, so its
     * setContentView does not inflate it (and its fragments) a second time.
     */
    private boolean keepContent = false;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onViewCreated(T binding);

    public T getBinding() {
        return binding;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // androidx returns null for a layout its mapper does not know, with the layout set.
        Object bound = androidx.databinding.DataBindingUtil.setContentView(this, getLayoutId());
        if (bound == null) {
            keepContent = true;
            try {
                bound = android.databinding.DataBindingUtil.setContentView(this, getLayoutId());
            } finally {
                keepContent = false;
            }
        }
        binding = (T) bound;
        onViewCreated(binding);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (!keepContent) {
            super.setContentView(layoutResID);
        }
    }
}
