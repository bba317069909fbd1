/*
 * Contract for filtering a non-null item list by a text constraint into a new non-null list.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public interface SafeFilterInterface<T> {
    NonNullArrayList<T> performFiltering(String constraint, NonNullArrayList<T> items);
}
