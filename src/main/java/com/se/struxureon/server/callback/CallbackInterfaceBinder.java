package com.se.struxureon.server.callback;

import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.CallbackInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts Retrofit's callback to CallbackInterface, turning HTTP responses and transport failures
 * into CallBackError values.
 */
public class CallbackInterfaceBinder<T> implements Callback<T> {

    private final CallbackInterface<T> delegate;


    public CallbackInterfaceBinder(CallbackInterface<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // When the delegate is no longer accessible, the response is dropped without any call.
        if (delegate.isCallbackAccessible()) {
            if (response != null) {
                // Non-2xx responses become a backend error built from the response; a null
                // response is only logged and the delegate is not called.
                if (response.isSuccessful()) {
                    delegate.onSuccess(response.body());
                } else {


                    CallBackError backendError = CallBackError.FromResponse(response);
                    delegate.onFailed(backendError);
                }
            } else {
                ALogger.e("data", "response is null");
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport failures are wrapped as network errors and then pass the same accessibility
        // check as any other failure.
        CallBackError error = CallBackError.asNetworkError(t);
        failure(error);
    }

    public void failure(CallBackError error) {
        if (delegate.isCallbackAccessible()) {
            delegate.onFailed(error);
        }
    }
}
