// Stand-in for the Guardian SDK's request callback: called on a background thread, as a network
// reply would be.
package com.auth0.android.guardian.sdk.networking;

public interface Callback<T> {
    void onSuccess(T response);

    void onFailure(Throwable exception);
}
