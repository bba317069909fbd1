/*
 * ArrayAdapter base that keeps nulls out of its list. add, insert and remove ignore null, and both
 * addAll overloads strip null elements. Updates replace an item by removing it and inserting the
 * new value at the same index.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.se.struxureon.shared.helpers.Func;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class BaseAdapter<T> extends ArrayAdapter<T> {

    public BaseAdapter(@NonNull Context context) {
        // Passes 0 as the row layout resource, so this class gives ArrayAdapter no layout of its
        // own.
        super(context, 0);
    }

    public void setData(NonNullArrayList<T> data) {
        super.clear();
        super.addAll(data);
    }

    @Override
    public void add(@Nullable T object) {
        if(object != null)
            super.add(object);
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        if(collection != null)
            super.addAll(Func.flatMap(collection, e -> e));
    }

    /**
     * items is a Java varArg parameter
     * This is equivalent to passing an array
     * @param items is the array to be added
     */
    @Override
    public void addAll(T ... items) {
        if(items != null)
            addAll(Arrays.asList(items));
    }

    @Override
    public void insert(@Nullable T object, int index) {
        if(object != null)
            super.insert(object, index);
    }

    @Override
    public void remove(@Nullable T object) {
        if(object != null)
            super.remove(object);
    }

    @Nullable
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    public void updateItemAtIndex(int index, @Nullable T value) {
        // An out-of-range index or a null value does nothing.
        if( index >= 0 && index < getCount() && value != null) {
            remove(getItem(index));
            insert(value, index);
        }
    }

    public void updateItem(@Nullable T value) {
        if(value != null)
            updateItemAtIndex(getPosition(value), value);
    }

    public ArrayList<T> getAllItems() {
        return getSubsetItems(0);
    }

    public ArrayList<T> getSubsetItems(int firstItemIndex) {
        ArrayList result = new ArrayList();
        // Copies positions from firstItemIndex up to getCount, exclusive. For example, 5 items and
        // firstItemIndex 2 give items 2, 3 and 4.
        Func.forEach(firstItemIndex, getCount(), index -> result.add(getItem(index)));
        return result;
    }

    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }
}
