/*
 * Always-accessible callback that forwards successful data to a single lambda and only logs
 * failures, so the lambda never runs on error.
 */
package com.se.struxureon.server.callback;

import com.se.struxureon.logging.ALogger;
import com.se.struxureon.shared.helpers.RunnableParameter;

public class AlwaysCallAbleCallbackLambda<T>
        extends AlwaysCallAbleCallback<T> {

    private final RunnableParameter<T> callback;

    public AlwaysCallAbleCallbackLambda(RunnableParameter<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T data) {
        callback.run(data);
    }

    @Override
    public void onFailed(CallBackError error) {
        // A missing error is logged as a bug report instead of an exception.
        if (error != null) {
            ALogger.exception(error.fillInStackTrace());
        }
        else {
            ALogger.bug("Failed request", "no error");
        }
    }
}
