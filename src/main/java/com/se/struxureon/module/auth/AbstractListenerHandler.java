package com.se.struxureon.module.auth;

import com.se.struxureon.shared.helpers.RunnableNonNullParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of a service. Notifying works on a copy of the list, so a listener may add
 * or remove listeners, from any thread, while it is being called.
 */
public abstract class AbstractListenerHandler<T> implements ListenerHandler<T> {

    private final List<T> listeners = new ArrayList<>();

    @Override
    public synchronized void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(T listener) {
        listeners.remove(listener);
    }

    protected void notifyListeners(RunnableNonNullParameter<T> action) {
        List<T> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (T listener : copy) {
            action.run(listener);
        }
    }
}
