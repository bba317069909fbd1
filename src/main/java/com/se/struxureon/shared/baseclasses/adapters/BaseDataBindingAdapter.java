/*
 * Single-layout adapter: each row is inflated from layoutToUse as binding class U and filled by
 * the subclass's populateView, with recycling handled by DataBindingAdapterImplementation.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDataBindingAdapter<T,U extends ViewDataBinding> extends BaseAdapter<T> {

    private final DataBindingAdapterImplementation<T,U> implementation ;

    public BaseDataBindingAdapter(Context context, int layoutToUse, Class<U> DatabindingClass) {
        super(context);
        // The method reference calls the subclass's populateView on every getView.
        implementation = new DataBindingAdapterImplementation<>(layoutToUse,DatabindingClass,this::populateView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return implementation.getView(convertView, parent, getContext(), getItem(position));
    }

    public abstract void populateView(T item,U binding,View view);

}
