/*
 * Per-item row builder for the binding adapters: it inflates a data-binding layout, lets the
 * subclass fill it in populateView, and stores the binding as the root view's tag so a recycled
 * view can be refilled later without inflating again.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdapterBindingViewHandler<T extends ViewDataBinding> implements AdapterBindingViewInterface {

    private final Class<T> classObj;
    private final int layoutToUse;

    protected AdapterBindingViewHandler(Class<T> classObj, int layoutToUse) {
        this.classObj = classObj;
        this.layoutToUse = layoutToUse;
    }

    @Override
    public Class<T> getViewBindingClass() {
        return classObj;
    }

    @Override
    public View populateViewFromTag(Object tag) {
        // cast throws ClassCastException if the tag is not a T, so only tags from views of this
        // binding class may be passed.
        return populateBinding(classObj.cast(tag));
    }

    @Override
    public View createAndPopulate(LayoutInflater from, ViewGroup parent) {
        T binding = DataBindingUtil.inflate(from, layoutToUse, parent, false);
        View view = populateBinding(binding);
        // This tag is what populateViewFromTag receives when the view is later recycled.
        view.setTag(binding);
        return view;
    }

    private View populateBinding(T binding) {
        populateView(binding, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public int hashCode() {
        // All instances of the same handler subclass share one hash code, whatever their layout or
        // field values.
        return getClass().hashCode();
    }

    public abstract void populateView(T binding, View view);
}
