package com.se.struxureon.shared.helpers;

import androidx.annotation.NonNull;

/**
 * Typed function without return value but with safe non null parameter.
 * @param <T> parameter to be provided to the {@link #run(Object)} function.
 */
public interface RunnableNonNullParameter <T>{
    /**
     *
     * @param safeObj - object that is guaranteed to be 'Not Null'
     */
    void run(@NonNull T safeObj);
}
