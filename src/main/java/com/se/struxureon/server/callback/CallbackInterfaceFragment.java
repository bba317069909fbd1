/*
 * Base callback that counts as accessible only while its fragment is still reachable, added and
 * has a context.
 */
package com.se.struxureon.server.callback;

import androidx.fragment.app.Fragment;

import com.se.struxureon.server.CallbackInterface;

import java.lang.ref.WeakReference;

public abstract class CallbackInterfaceFragment<T> implements CallbackInterface<T> {

    /**
     * A weak reference, so a pending request does not keep a destroyed fragment in memory; once it
     * is collected, the callback reports itself inaccessible.
     */
    private final WeakReference<Fragment> appv4Fragment;

    public CallbackInterfaceFragment(Fragment appv4Fragment) {
        this.appv4Fragment = new WeakReference<>(appv4Fragment);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean isCallbackAccessible() {
        Fragment fragment = appv4Fragment.get();
        if (fragment != null) {
            return fragment.getContext() != null && fragment.isAdded();
        }
        return false;
    }
}
