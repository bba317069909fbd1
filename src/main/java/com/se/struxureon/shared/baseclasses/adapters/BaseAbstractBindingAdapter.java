/*
 * List adapter whose items each build their own row through AdapterBindingViewInterface. It maps
 * each distinct binding class's hash code to a view-type index, so the list's recycler only offers
 * an item a view of its own kind. Additions register new types incrementally; removals,
 * replacements and setData rebuild the map, and the adapter is reattached to the list when the
 * type count changes.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class BaseAbstractBindingAdapter<T extends AdapterBindingViewInterface> extends BaseAdapter<T> {

    private final LayoutInflater inflater;
    /**
     * Keys are binding-class hash codes; values are dense indexes 0..n-1 assigned in order of
     * registration.
     */
    private final SparseIntArray hashcodeToViewType = new SparseIntArray();
    private final AbsListView listView;

    public BaseAbstractBindingAdapter(Context context, AbsListView listView) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose binding class was never registered gets -1.
        return hashcodeToViewType.get(getItem(position).getViewBindingClass().hashCode(), -1);
    }

    /**
     * Rebuilds the map from the distinct binding classes of all current items, in the set's
     * iteration order, so existing indexes may be reassigned.
     */
    private void recalculateViewTypes() {
        int oldCount = hashcodeToViewType.size();
        hashcodeToViewType.clear();
        HashSet<Class> set = Func.flatDistinct(getAllItems(), AdapterBindingViewInterface::getViewBindingClass);
        Func.flatForeach(set, this::addViewType);
        // ListView reads getViewTypeCount only when an adapter is set, so a changed count requires
        // detaching and reattaching this adapter.
        if (oldCount != hashcodeToViewType.size()) {
            listView.setAdapter(null);
            listView.setAdapter(this);
        }
    }

    private void addViewType(AdapterBindingViewInterface obj) {
        addViewType(obj.getViewBindingClass());
    }

    private void addViewType(Class viewBindingClass) {
        // Only unseen classes are added, each taking the current size as its index: with A→0
        // registered, adding B gives B→1, and adding A again changes nothing.
        if (hashcodeToViewType.get(viewBindingClass.hashCode(), -1) == -1)
            hashcodeToViewType.put(viewBindingClass.hashCode(), hashcodeToViewType.size());
    }

    @Override
    public void add(T object) {
        super.add(object);
        if (object != null)
            addViewType(object);
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        super.addAll(collection);
        if (collection != null)
            Func.forEach(collection, this::addViewType);
    }

    @Override
    public void addAll(T... items) {
        super.addAll(items);
        if (items != null)
            Func.forEach(Arrays.asList(items), this::addViewType);
    }

    @Override
    public void remove(T object) {
        // Removing may drop the last item of a type, so the map is rebuilt rather than patched.
        super.remove(object);
        if (object != null)
            recalculateViewTypes();
    }

    @Override
    public void insert(T object, int index) {
        super.insert(object, index);
        if (object != null)
            addViewType(object);
    }

    @Override
    public void setData(NonNullArrayList<T> items) {
        super.setData(items);
        recalculateViewTypes();
    }

    @Override
    public void updateItemAtIndex(int index, T item) {
        super.updateItemAtIndex(index, item);
        recalculateViewTypes();
    }

    @Override
    public void updateItem(T item) {
        super.updateItem(item);
        if (item != null)
            recalculateViewTypes();
    }

    @Override
    public void clear() {
        hashcodeToViewType.clear();
        super.clear();
    }

    @Override
    public int getViewTypeCount() {
        // ListView rejects a view-type count below 1, so an empty adapter still reports one type.
        return Math.max(hashcodeToViewType.size(), 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        T item = getItem(position);
        // A recycled view is reused only if its tag's class equals this item's binding class;
        // otherwise a fresh view is inflated and populated.
        if (convertView == null || convertView.getTag() == null ||
                !item.getViewBindingClass().equals(convertView.getTag().getClass())) {
            v = item.createAndPopulate(inflater, parent);
        } else {
            v = item.populateViewFromTag(convertView.getTag());
        }
        return v;
    }


}
