package com.se.struxureon.server;

import com.se.struxureon.server.callback.CallBackError;

/**
 * Receives the outcome of a backend request. Results are delivered only while
 * isCallbackAccessible returns true.
 */
public interface CallbackInterface<T> {

    void onSuccess(T data);

    void onFailed(CallBackError error);

    boolean isCallbackAccessible();
}
