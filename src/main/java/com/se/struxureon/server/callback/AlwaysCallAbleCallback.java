/*
 * Base callback that always reports itself accessible, leaving success and failure handling to
 * subclasses.
 */
package com.se.struxureon.server.callback;

import com.se.struxureon.server.CallbackInterface;

public abstract class AlwaysCallAbleCallback<T> implements CallbackInterface<T> {

    public AlwaysCallAbleCallback() {
    }

    @Override
    public boolean isCallbackAccessible() {
        return true;
    }
}
