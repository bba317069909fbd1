/*
 * Ties one service request to a BaseFragment's loading state. The fragment's entry for the
 * RequestType is removed once fresh data or a failure arrives. Cached data alone leaves the entry
 * open, so the host's progress bar keeps showing until one of those two ends the request. The
 * fragment is also handed to the parent listener.
 */
package com.se.struxureon.baseclasses;

import com.se.struxureon.server.RequestType;
import com.se.struxureon.server.callback.RefreshLayoutRetriever;
import com.se.struxureon.shared.baseclasses.ServiceFragmentListener;
import com.se.struxureon.shared.helpers.RunnableParameter;

/**
 * A service listener for a BaseFragment: new data or a failure ends the fragment's loading request
 * and stops the refresh layout (when a retriever is given) before the callbacks run. Null
 * callbacks are skipped.
 */
public class ServiceLoadingRefreshFragmentListener<T> extends ServiceFragmentListener<T> {

    /**
     * Owner of the loading request. Removing the request here hides the host's progress bar once
     * no fragment of that activity has a request open.
     */
    private final BaseFragment fragment;
    private final RequestType loadingRequest;
    /**
     * May be null, and the layout it hands out may be null too; finishLoading skips the stop in
     * either case.
     */
    private final RefreshLayoutRetriever refreshLayout;
    private final RunnableParameter<T> onDataChanged;
    private final RunnableParameter<T> onCacheFetch;

    public ServiceLoadingRefreshFragmentListener(BaseFragment fragment, RequestType loadingRequest,
                                                 RefreshLayoutRetriever refreshLayout,
                                                 RunnableParameter<T> onDataChanged,
                                                 RunnableParameter<T> onCacheFetch) {
        super(fragment);
        this.fragment = fragment;
        this.loadingRequest = loadingRequest;
        this.refreshLayout = refreshLayout;
        this.onDataChanged = onDataChanged;
        this.onCacheFetch = onCacheFetch;
    }

    @Override
    public void onDataChanged(T data) {
        // Loading ends before the callback runs. A callback that opens a new request of the same
        // type therefore re-adds it afterwards, rather than having it removed straight away by
        // this call.
        finishLoading();
        if (onDataChanged != null) {
            onDataChanged.run(data);
        }
    }

    @Override
    public void onCacheFetch(T data) {
        // Cached data does not call finishLoading, so the request stays open and fresh data or a
        // failure must still end it.
        if (onCacheFetch != null) {
            onCacheFetch.run(data);
        }
    }

    @Override
    public void onDataFailed(Throwable error) {
        // A failure reaches no callback here; it only ends the loading state and the refresh.
        finishLoading();
    }

    private void finishLoading() {
        fragment.removeLoadingRequest(loadingRequest);
        if (refreshLayout != null && refreshLayout.getLayout() != null) {
            refreshLayout.getLayout().setRefreshing(false);
        }
    }
}
