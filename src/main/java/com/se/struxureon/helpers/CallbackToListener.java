package com.se.struxureon.helpers;

import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.shared.baseclasses.ServiceListener;

/**
 * Adapts a ServiceListener to the CallbackInterface form. Success is passed to onDataChanged and
 * failure to onDataFailed, and isCallbackAccessible returns the listener's own answer.
 */
public class CallbackToListener<T> implements CallbackInterface<T> {

    private final ServiceListener<T> listener;

    public CallbackToListener(ServiceListener<T> listener) {
        this.listener = listener;
    }

    public void onSuccess(T data){
        this.listener.onDataChanged(data);
    }

    public void onFailed(CallBackError error){
        this.listener.onDataFailed(error);
    }

    public boolean isCallbackAccessible(){
        return listener.isCallbackAccessible();
    }
}
