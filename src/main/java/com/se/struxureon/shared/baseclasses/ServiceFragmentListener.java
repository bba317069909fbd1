/*
 * Ties a service listener to a fragment, so callbacks count as accessible only while the fragment
 * has a context and is added to its host.
 */
package com.se.struxureon.shared.baseclasses;

import androidx.fragment.app.Fragment;

public abstract class ServiceFragmentListener<T> implements ServiceListener<T> {

    private final Fragment fragment;

    public ServiceFragmentListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isCallbackAccessible() {
        return fragment.getContext() != null && fragment.isAdded();
    }
}
