package com.se.struxureon.shared.baseclasses.adapters;

import java.util.ArrayList;

public interface SafeFilterInterface<T> {
    /**
     * Takes the constraint text and the full item list, and returns the subset to keep.
     */
    ArrayList<T> performFiltering(String constraint, ArrayList<T> items);
}
