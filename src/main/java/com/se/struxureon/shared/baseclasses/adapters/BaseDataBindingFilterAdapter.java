/*
 * Filterable single-layout binding adapter: filtering comes from BaseFilterAdapter, while row
 * inflation, recycling and filling go through DataBindingAdapterImplementation and the subclass's
 * populateView.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDataBindingFilterAdapter<T,U extends ViewDataBinding> extends BaseFilterAdapter<T> {

    private final DataBindingAdapterImplementation<T,U> implementation ;

    /**
     * objectClass lets filter results be cast back into a typed list.
     */
    public BaseDataBindingFilterAdapter(Context context, int layoutToUse, Class<T> objectClass, Class<U> DatabindingClass) {
        super(context, objectClass);
        implementation = new DataBindingAdapterImplementation<>(layoutToUse,DatabindingClass,this::populateView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return implementation.getView(convertView, parent, getContext(), getItem(position));
    }

    public abstract void populateView(T item,U binding, View view);
}
