/*
 * Contract each item of a binding adapter meets: report its binding class, and build or refill its
 * row view.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface AdapterBindingViewInterface {

    Class getViewBindingClass();

    View populateViewFromTag(Object tag);

    View createAndPopulate(LayoutInflater from, ViewGroup parent);
}
