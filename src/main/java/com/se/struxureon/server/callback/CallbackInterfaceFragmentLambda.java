/*
 * Fragment-bound callback built from lambdas, with an optional hook that runs before either
 * outcome.
 */
package com.se.struxureon.server.callback;

import androidx.fragment.app.Fragment;

import com.se.struxureon.shared.helpers.RunnableParameter;

public class CallbackInterfaceFragmentLambda<T>
        extends CallbackInterfaceFragment<T> {

    private final RunnableParameter<T> onSuccess;
    private final RunnableParameter<CallBackError> onFailed;
    private final Runnable beforeProcess;

    public CallbackInterfaceFragmentLambda(Fragment fragment, RunnableParameter<T> onSuccess, RunnableParameter<CallBackError> onFailed) {
        // Builds the callback with no before-process hook.
        this(fragment, onSuccess, onFailed, null);
    }

    public CallbackInterfaceFragmentLambda(Fragment fragment, RunnableParameter<T> onSuccess, RunnableParameter<CallBackError> onFailed, Runnable beforeProcess) {
        super(fragment);
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
        this.beforeProcess = beforeProcess;
    }


    @Override
    public void onSuccess(T data) {
        // The hook runs before the success lambda; onSuccess must be non-null, unlike onFailed.
        beforeRunProcess();
        onSuccess.run(data);
    }

    private void beforeRunProcess() {
        if (beforeProcess != null) {
            beforeProcess.run();
        }
    }

    @Override
    public void onFailed(CallBackError error) {
        beforeRunProcess();
        // With a null onFailed, failures are ignored once the hook has run.
        if (onFailed != null) {
            onFailed.run(error);
        }
    }
}
