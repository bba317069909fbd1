/*
 * getCallback wraps a callback: success and the accessibility check are forwarded unchanged, and
 * failures are filtered by their HTTP code. The context given at construction is handed to
 * UnauthorizedService when a 401 arrives.
 */
package com.se.struxureon.server.auth;

import android.content.Context;

import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.UnauthorizedService;
import com.se.struxureon.server.callback.CallBackError;

import java.net.HttpURLConnection;

/**
 * Wraps request callbacks so that a 401 answer goes to UnauthorizedService instead of the
 * callback. Every other outcome passes through unchanged.
 */
public class AuthFlowHandler {

    private final Context context;

    public AuthFlowHandler(Context context) {
        this.context = context;
    }

    public <T> CallbackInterface<T> getCallback(final CallbackInterface<T> callback) {
        return new CallbackInterface<T>() {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(CallBackError error) {
                // A 401 never reaches the wrapped callback, so its caller gets neither onSuccess
                // nor onFailed for it; a 403, or a network error with code -1, is forwarded, and a
                // null error is passed on as null.
                if (error != null && error.getHttpResultCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    UnauthorizedService.getInstance().handleUnauthorized(context);
                } else {
                    callback.onFailed(error);
                }
            }

            @Override
            public boolean isCallbackAccessible() {
                // Delegating keeps the wrapped callback's own rule for when results may be
                // delivered.
                return callback.isCallbackAccessible();
            }
        };
    }
}
