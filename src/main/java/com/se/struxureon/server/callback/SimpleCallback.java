/*
 * Base callback whose default failure handling logs the error, converted to a string, as a
 * warning; a null error is ignored.
 */
package com.se.struxureon.server.callback;

import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.shared.helpers.ExceptionHelper;

public abstract class SimpleCallback<T> implements CallbackInterface<T> {
    @Override
    public void onFailed(CallBackError error) {
        if (error != null) {
            ALogger.w("BackendError", ExceptionHelper.convertExceptionToString(error));
        }
    }
}
