/*
 * Fragment callback that tracks outstanding loads: on either outcome it removes its RequestType
 * from the fragment's loading requests, and only on success passes the data to onData.
 */
package com.se.struxureon.server.callback;

import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.server.RequestType;
import com.se.struxureon.shared.helpers.RunnableParameter;

public class LoadingRequestCallback<T> extends CallbackInterfaceFragment<T> {

    private final BaseFragment fragment;
    private final RequestType loadingRequest;
    private final RunnableParameter<T> onData;

    public LoadingRequestCallback(BaseFragment fragment, RequestType loadingRequest,
                                  RunnableParameter<T> onData) {
        super(fragment);
        this.fragment = fragment;

        this.loadingRequest = loadingRequest;

        this.onData = onData;
    }

    @Override
    public void onSuccess(T data) {
        this.fragment.removeLoadingRequest(loadingRequest);
        onData.run(data);
    }

    @Override
    public void onFailed(CallBackError error) {
        // Failure only clears the loading request; no error handler runs and nothing is logged
        // here.
        this.fragment.removeLoadingRequest(loadingRequest);
    }
}
