package com.se.struxureon.shared.helpers.collections;

import java.util.ArrayDeque;

/**
 * An ArrayDeque filled from the given items in order; null items are skipped instead of throwing.
 */
public class SafeArrayDeque<E> extends ArrayDeque<E> {

    @SafeVarargs
    public SafeArrayDeque(E... items) {
        super(items.length);
        for (E item : items) {
            if (item != null) {
                add(item);
            }
        }
    }
}
