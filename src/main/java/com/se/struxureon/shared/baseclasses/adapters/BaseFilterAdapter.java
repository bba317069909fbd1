/*
 * Adapter with text filtering: setData also stores the full list in a FilterWrapper, whose results
 * come back through setFilterResultData and replace only the displayed items.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.content.Context;
import android.widget.Filter;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public abstract class BaseFilterAdapter<T> extends BaseAdapter<T> implements FilterWrapper.FilterWrapperInput<T> {

    private final FilterWrapper<T> filterWrapper;

    public BaseFilterAdapter(Context context, Class<T> objectClass) {
        super(context);
        // createFilter runs inside this constructor, before subclass fields are initialized, so it
        // must not rely on them.
        filterWrapper = new FilterWrapper<>(objectClass, createFilter(), this);
    }

    @Override
    public void setData(NonNullArrayList<T> items) {
        super.setData(items);
        filterWrapper.updateFilter(items);
    }

    @Override
    public Filter getFilter() {
        return filterWrapper.getFilter();
    }

    @Override
    public void setFilterResultData(NonNullArrayList<T> items) {
        // Calls super.setData, not this class's override, so filtered results never overwrite the
        // full unfiltered copy.
        super.setData(items);
        notifyDataSetChanged();
    }

    @Override
    public void invalidate() {
        // Empties the displayed list but leaves the unfiltered copy untouched.
        super.setData(new NonNullArrayList<>());
        notifyDataSetInvalidated();
    }

    public abstract SafeFilterInterface<T> createFilter();


}
