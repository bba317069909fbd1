/*
 * Extends the loading-request callback to also stop a swipe-refresh spinner when the request
 * finishes, whichever way it ends.
 */
package com.se.struxureon.server.callback;

import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.shared.helpers.RunnableParameter;

public class LoadingRefreshCallback<T> extends LoadingRequestCallback<T> {

    /**
     * The layout is looked up through the retriever at finish time, so a layout replaced after
     * construction is still reached; a null retriever or layout is skipped.
     */
    private final RefreshLayoutRetriever refreshLayout;

    public LoadingRefreshCallback(BaseFragment fragment, RequestType loadingRequest,
                                  RunnableParameter<T> onData, RefreshLayoutRetriever refreshLayout) {
        super(fragment, loadingRequest, onData);
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess(T data) {
        // Refreshing stops before the parent clears the loading request and runs onData.
        stopRefreshing();
        super.onSuccess(data);
    }

    @Override
    public void onFailed(CallBackError error) {
        stopRefreshing();
        super.onFailed(error);
    }

    private void stopRefreshing() {
        if (refreshLayout != null && refreshLayout.getLayout() != null) {
            refreshLayout.getLayout().setRefreshing(false);
        }
    }
}
