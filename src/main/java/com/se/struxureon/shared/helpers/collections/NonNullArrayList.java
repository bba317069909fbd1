/*
 * An ArrayList whose add, addAll and set overrides drop null elements. The collection and varargs
 * constructors feed addAll, which feeds add, so nulls are filtered on the way in. It also adds
 * range-checked lookups, a sorted-copy helper and replace-or-append by equality.
 */
package com.se.struxureon.shared.helpers.collections;

import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class NonNullArrayList<T> extends ArrayList<T> implements Cloneable
{
    public NonNullArrayList(int capacity)
    {
        super(capacity);
    }

    public NonNullArrayList(Collection<T> collection)
    {
        super();
        // A null collection leaves the list empty instead of throwing.
        if (collection != null)
        {
            this.addAll(collection);
        }
    }

    public NonNullArrayList()
    {
        super();
    }

    @SafeVarargs
    public NonNullArrayList(T... items)
    {
        addAll(items);
    }

    public void setData(NonNullArrayList<T> data)
    {
        // A null argument leaves the list cleared, because addAll returns without adding anything.
        this.clear();
        this.addAll(data);
    }

    // Collection methods
    @Override
    public boolean addAll(Collection<? extends T> collection)
    {
        if (collection == null)
        {
            return false;
        }

        // Each element goes through add, so nulls are skipped; the result is true even when
        // nothing was added.
        Func.flatForeach(collection, this::add);
        return true;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection)
    {
        if (collection == null)
        {
            return false;
        }

        // The insert position moves only after a non-null element, so inserting [a, null, b] at 1
        // into [x, y] gives [x, a, b, y].
        int accumulativeIndex = index;
        for (T t : collection)
        {
            add(accumulativeIndex, t);
            if (t != null)
            {
                accumulativeIndex++;
            }
        }
        return true;
    }

    @Override
    public boolean add(T element)
    {
        return element != null && super.add(element);
    }

    @Override
    public boolean remove(Object element)
    {
        return element != null && super.remove(element);
    }

    @Override
    public T set(int index, T element)
    {
        // A null element leaves the slot unchanged and returns null rather than the old value.
        if (element == null)
        {
            return null;
        }

        return super.set(index, element);
    }

    @Override
    public void add(int index, T element)
    {
        if (element != null)
        {
            super.add(index, element);
        }
    }

    public T get(int index)
    {
        return super.get(index);
    }

    public T get(int index, T defaultValue)
    {
        // Out-of-range indexes, negative ones included, give defaultValue; with size 2, get(2, d)
        // returns d.
        return index >= 0 && index < this.size()
                ? this.get(index)
                : defaultValue;
    }

    @Override
    public T remove(int index)
    {
        return super.remove(index);
    }

    @Override
    public NonNullArrayList clone()
    {
        // ArrayList.clone is shallow, so the copy shares its elements.
        return (NonNullArrayList) super.clone();
    }

    public T getFirstItem()
    {
        // Throws IndexOutOfBoundsException on an empty list; getFirstItemSafe returns null
        // instead.
        return this.get(0);
    }

    public T getFirstItemSafe()
    {
        return this.size() <= 0 ? null : this.get(0);
    }

    public T getLastItem()
    {
        // On an empty list this asks for index -1 and throws.
        return this.get(this.size() - 1);
    }

    public void performAction(int index, RunnableNonNullParameter<T> runnable)
    {
        // An out-of-range index gives null here, so the runnable is not called.
        final T item = this.get(index, null);
        if (item != null)
        {
            runnable.run(item);
        }
    }

    public void addAll(T... items)
    {
        addAll(Arrays.asList(items));
    }

    public static <T> NonNullArrayList<T> createFromItems(T... items)
    {
        return new NonNullArrayList<>(Arrays.asList(items));
    }

    public NonNullArrayList<T> sortBy(Comparator<T> sortBy)
    {
        // Sorts a copy, leaving this list's order unchanged.
        final NonNullArrayList<T> clonedSorted = new NonNullArrayList<>(this);
        Collections.sort(clonedSorted, sortBy);
        return clonedSorted;
    }

    public int lastIndex()
    {
        // Clamped at 0, so an empty list and a one-element list both report 0.
        return Math.max(this.size() - 1, 0);
    }

    public void replaceOrAddItem(T newProperty)
    {
        // indexOf matches by equals, so the first equal element is overwritten in place; otherwise
        // newProperty is appended, or dropped if it is null.
        int replacePropertyAt = this.indexOf(newProperty);
        if (replacePropertyAt != -1)
        {
            this.set(replacePropertyAt, newProperty);
        }
        else
        {
            this.add(newProperty);
        }
    }
}
