/*
 * Shared row-building logic for the single-layout binding adapters: it reuses a recycled view's
 * binding when the types match, otherwise inflates a new one, then hands item, binding and root
 * view to a callback.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingAdapterImplementation<T, U extends ViewDataBinding> {

    private final int layoutToUse;
    private final Class<U> databindingClass;
    private final GetViewInterface<T, U> getViewFunction;

    public DataBindingAdapterImplementation(int layoutToUse, Class<U> databindingClass, GetViewInterface<T, U> getViewFunction) {
        this.layoutToUse = layoutToUse;
        this.databindingClass = databindingClass;
        this.getViewFunction = getViewFunction;
    }

    public View getView(View convertView, ViewGroup parent, Context context, T item) {
        U binding;
        // Reuse needs a tag whose class is exactly databindingClass; a null view, missing tag or
        // other binding type leads to a fresh inflation.
        if (convertView == null || convertView.getTag() == null || !convertView.getTag().getClass().equals(databindingClass)) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutToUse, parent, false);
            // Storing the binding as the tag lets a later call with this view as convertView skip
            // inflation.
            binding.getRoot().setTag(binding);
        } else
            binding = databindingClass.cast(convertView.getTag());
        // The callback runs on new and recycled bindings alike, so values from the previous item
        // remain unless it overwrites them.
        getViewFunction.getView(item, binding, binding.getRoot());
        return binding.getRoot();
    }

    public interface GetViewInterface<T, U extends ViewDataBinding> {
        void getView(T item, U binding, View view);
    }
}
