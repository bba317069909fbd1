package com.se.struxureon.shared.helpers.collections;

/**
 * A map entry copied out of its map, see SafeHashMap.getSafeEntrySet.
 */
public class SafeEntrySet<K, V> {
    private final K key;
    private final V value;

    public SafeEntrySet(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
