/*
 * Adapts three lambdas to the fragment-bound service listener, forwarding each data, cache or
 * failure callback to its matching lambda; accessibility still comes from the fragment check in
 * the parent class.
 */
package com.se.struxureon.shared.baseclasses;

import androidx.fragment.app.Fragment;

import com.se.struxureon.shared.helpers.RunnableParameter;

public class ServiceFragmentListenerLambda<T> extends ServiceFragmentListener<T> {

    private final RunnableParameter<T> onDataChanged;
    private final RunnableParameter<T> onDataCachedFetched;
    private final RunnableParameter<Throwable> onDataFailed;

    public ServiceFragmentListenerLambda(Fragment fragment, RunnableParameter<T> onDataChanged,
                                         RunnableParameter<T> onDataCachedFetched, RunnableParameter<Throwable> onDataFailed) {
        super(fragment);
        this.onDataChanged = onDataChanged;
        this.onDataCachedFetched = onDataCachedFetched;
        this.onDataFailed = onDataFailed;
    }

    @Override
    public void onDataChanged(T data) {
        // Not null-checked, so onDataChanged must be supplied; a null one throws
        // NullPointerException on the first delivery.
        onDataChanged.run(data);
    }

    @Override
    public void onCacheFetch(T data) {
        // The cache and failure lambdas are optional: passing null makes that callback a no-op.
        if (onDataCachedFetched != null)
            onDataCachedFetched.run(data);
    }

    @Override
    public void onDataFailed(Throwable error) {
        if (onDataFailed != null)
            onDataFailed.run(error);
    }
}
