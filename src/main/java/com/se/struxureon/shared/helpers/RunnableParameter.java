package com.se.struxureon.shared.helpers;

import androidx.annotation.Nullable;

/**
 * Typed function without return value but with unsafe null parameter.
 * @param <T> parameter to be provided to the {@link #run(Object)} function.
 */
public interface RunnableParameter <T>{
    /**
     *
     * @param unsafeObj - object that may possibly be 'null'
     */
    void run(@Nullable T unsafeObj);
}
