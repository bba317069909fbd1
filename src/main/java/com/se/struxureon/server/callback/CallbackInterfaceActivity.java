/*
 * Callback tied to a SimpleActivity: results count as deliverable only while the activity reports
 * the application visible. Success goes to one lambda; on failure SimpleCallback logs the error
 * before it reaches the error lambda.
 */
package com.se.struxureon.server.callback;

import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.shared.helpers.RunnableParameter;

public class CallbackInterfaceActivity<CallBackDataModel>
        extends SimpleCallback<CallBackDataModel> {

    private final SimpleActivity activity;
    private final RunnableParameter<CallBackDataModel> successCallback;
    private final RunnableParameter<CallBackError> onError;

    public CallbackInterfaceActivity(SimpleActivity activity, RunnableParameter<CallBackDataModel> successCallback, RunnableParameter<CallBackError> onError) {
        this.activity = activity;
        this.successCallback = successCallback;
        this.onError = onError;
    }

    /**
     * Adapts a no-argument error handler by wrapping it in a lambda that ignores the error.
     */
    public CallbackInterfaceActivity(SimpleActivity activity, RunnableParameter<CallBackDataModel> successCallback, Runnable onError) {
        this(activity, successCallback, data -> onError.run());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(CallBackDataModel data) {

        successCallback.run(data);
    }

    @Override
    public boolean isCallbackAccessible() {
        return activity.isApplicationVisible();
    }

    @Override
    public void onFailed(CallBackError error) {
        // Logging runs first, so the warning is written even if onError throws.
        super.onFailed(error);
        onError.run(error);
    }
}
