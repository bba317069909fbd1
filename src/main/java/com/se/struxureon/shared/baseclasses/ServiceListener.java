/*
 * Callbacks for fresh data, cached data or errors, plus an accessibility check.
 */
package com.se.struxureon.shared.baseclasses;

public interface ServiceListener<T> {

    boolean isCallbackAccessible();

    void onDataChanged(T data);

    void onCacheFetch(T data);

    void onDataFailed(Throwable error);
}
