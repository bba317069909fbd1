/*
 * Keeps a forward map from keys to values and a reverse map from values to keys. put, remove and
 * clear update both maps together, so a value can be looked up back to its key. Null keys and
 * values are refused. size, keySet and entrySet come from the forward map, while values comes from
 * the reverse map's keys.
 */
package com.se.struxureon.shared.helpers.collections;

import com.se.struxureon.shared.helpers.Func;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SafeBiHashMap<K, V> implements Map<K, V>
{
    private final SafeHashMap<K, V> keyToValue = new SafeHashMap<>();
    private final SafeHashMap<V, K> valueToKey = new SafeHashMap<>();

    // general functions
    @Override
    public int size()
    {
        return keyToValue.size();
    }

    @Override
    public boolean isEmpty()
    {
        return keyToValue.isEmpty();
    }

    //gets
    @Override
    public boolean containsKey(Object key)
    {
        return key != null && keyToValue.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value)
    {
        return value != null && valueToKey.containsKey(value);
    }

    @Override
    public V get(Object key)
    {
        return key == null
                ? null
                : keyToValue.get(key);
    }

    public V get(K key, V value)
    {
        return keyToValue.get(key, value);
    }

    public K getKeyFromValue(V value, K key)
    {
        return valueToKey.get(value, key);
    }

    //sets
    @Override
    public V put(K key, V value)
    {
        // A null key or value stores nothing in either direction and returns null.
        if (key == null || value == null)
        {
            return null;
        }

        V valueToReturn = keyToValue.put(key, value);
        valueToKey.put(value, key);
        return valueToReturn;
    }

    @Override
    public V remove(Object key)
    {
        if (key == null)
        {
            return null;
        }
        // The value is looked up before the forward entry is removed, because it is needed to find
        // the reverse entry.
        valueToKey.remove(keyToValue.get(key));
        return keyToValue.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map)
    {
        if (map != null)
        {
            // Entries go through put, so any with a null key or value are skipped.
            Func.flatForeach(map.entrySet(), x -> this.put(x.getKey(), x.getValue()));
        }
    }

    @Override
    public void clear()
    {
        keyToValue.clear();
        valueToKey.clear();
    }

    @Override
    public Set<K> keySet()
    {
        return keyToValue.keySet();
    }

    @Override
    public Collection<V> values()
    {
        // Values are the reverse map's keys, so each distinct value appears once.
        return valueToKey.keySet();
    }

    @Override
    public Set<Entry<K, V>> entrySet()
    {
        return keyToValue.entrySet();
    }
}
