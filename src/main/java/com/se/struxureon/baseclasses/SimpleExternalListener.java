package com.se.struxureon.baseclasses;

import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.shared.baseclasses.ServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of one kind of data and passes fresh data, cached data and failures on to
 * those that are still accessible. Listeners may add or remove listeners while being notified.
 */
public class SimpleExternalListener<T> {

    private final List<ServiceListener<T>> listeners = new ArrayList<>();

    public synchronized void addListener(ServiceListener<T> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ServiceListener<T> listener) {
        listeners.remove(listener);
    }

    public void notify(T data) {
        for (ServiceListener<T> listener : accessibleListeners()) {
            listener.onDataChanged(data);
        }
    }

    public void notifyWithCache(T data) {
        for (ServiceListener<T> listener : accessibleListeners()) {
            listener.onCacheFetch(data);
        }
    }

    public void notifyFailed(CallBackError error) {
        for (ServiceListener<T> listener : accessibleListeners()) {
            listener.onDataFailed(error);
        }
    }

    private synchronized List<ServiceListener<T>> accessibleListeners() {
        List<ServiceListener<T>> result = new ArrayList<>();
        for (ServiceListener<T> listener : listeners) {
            if (listener.isCallbackAccessible()) {
                result.add(listener);
            }
        }
        return result;
    }
}
