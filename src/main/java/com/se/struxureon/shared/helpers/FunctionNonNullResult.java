package com.se.struxureon.shared.helpers;

import androidx.annotation.NonNull;

/**
 * Typed function with safe non null result.
 * @param <T> type to be returned from the {@link #runFunction()}.
 */
public interface FunctionNonNullResult<T> {
    /**
     * Returns the generic value from the function.
     * @return {@code <T>}
     */
    @NonNull
    T runFunction();
}
