/*
 * A HashMap with null-tolerant helpers: lookups with defaults, handlers that run only for present
 * non-null values, and bulk lookups that return NonNullArrayLists.
 */
package com.se.struxureon.shared.helpers.collections;

import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public class SafeHashMap<K, V> extends HashMap<K, V>
{
    public void performSafe(RunnableNonNullParameter<V> handler, K key)
    {
        V value = get(key);
        // An absent key and a key mapped to null are treated alike: the handler is not run.
        if (value != null)
        {
            handler.run(value);
        }
    }

    @SuppressWarnings("unchecked")
    public NonNullArrayList<V> getAll(K... keys)
    {
        return getAll(Arrays.asList(keys));
    }

    public NonNullArrayList<V> getAll(Collection<K> keys)
    {
        return Func.flatMap(keys, this::get);
    }

    public NonNullArrayList<SafeEntrySet<K, V>> getSafeEntrySet()
    {
        // Entries with a null key or value map to null rather than to a SafeEntrySet.
        return Func.flatMap(this.entrySet(), x -> x.getKey() != null && x.getValue() != null ? new SafeEntrySet<>(x.getKey(), x.getValue()) : null);
    }

    public V get(K key, V defaultValue)
    {
        // A null key returns defaultValue without a lookup; a missing key or a stored null also
        // gives the default, so with {1→"a"}, get(2, "x") is "x".
        if (key != null)
        {
            V value = this.get(key);
            if (value == null)
            {
                value = defaultValue;
            }
            defaultValue = value;
        }

        return defaultValue;
    }

    @Override
    public Object clone()
    {
        return super.clone();
    }
}
