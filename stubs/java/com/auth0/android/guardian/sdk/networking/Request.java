// Stand-in for the Guardian SDK's request object: execute() runs it on the calling thread,
// start(callback) on a new background thread, as a network request would.
package com.auth0.android.guardian.sdk.networking;

import com.auth0.android.guardian.sdk.GuardianException;

import java.io.IOException;
import java.util.concurrent.Callable;

public class Request<T> {
    private final Callable<T> work;

    public Request(Callable<T> work) {
        this.work = work;
    }

    public T execute() throws IOException, GuardianException {
        try {
            return work.call();
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new GuardianException(e.toString());
        }
    }

    public void start(Callback<T> callback) {
        new Thread(() -> {
            T result;
            try {
                result = execute();
            } catch (IOException | RuntimeException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(result);
        }).start();
    }
}
