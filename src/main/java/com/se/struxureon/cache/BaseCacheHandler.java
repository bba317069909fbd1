package com.se.struxureon.cache;

import com.se.struxureon.baseclasses.SimpleExternalListener;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.SimpleCallback;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class that handles call backs and internal and external listeners.
 * Also handles check of ongoing calls so we wont make muitable requests of the same data.
 */
public class BaseCacheHandler<T> extends SimpleCallback<NonNullArrayList<T>> {
    private final SimpleMemoryCache<T> cache = new SimpleMemoryCache<>();
    /**
     * Counts issued calls that have not yet completed. Each success or failure decrements it once.
     */
    private final AtomicInteger requestInProgress = new AtomicInteger(0);
    private Object[] lastParameters;
    private final SimpleExternalListener<NonNullArrayList<T>> listener;

    public BaseCacheHandler(SimpleExternalListener<NonNullArrayList<T>> listener) {
        this.listener = listener;
    }

    public SimpleExternalListener<NonNullArrayList<T>> getListener(){ return listener; }
    public SimpleMemoryCache<T> getCache(){ return cache;}


    @Override
    public void onSuccess(NonNullArrayList<T> result) {
        clearRequest();
        // A null result still ends the request but leaves the cache and the listener untouched.
        if(result != null){
            cache.setData(result);
            listener.notify(result);
        }
    }

    @Override
    public void onFailed(CallBackError error) {
        super.onFailed(error);
        clearRequest();
        // Clearing the parameters and the cache makes the next get call miss the cache and fetch
        // again.
        clearLastParameters();
        cache.clearData();
        listener.notifyFailed(error);
    }

    private void clearRequest() {
        requestInProgress.decrementAndGet();
    }

    private void clearLastParameters() {
        lastParameters = null;
    }

    @Override
    public boolean isCallbackAccessible() {
        return true;
    }

    /** Make new request. If data is already being updated with the same parameters this will return true but do nothing
     *
     * @return always true
     */
    public boolean makeNewRequest(Runnable toCallIfOk, Object...parameters){
        // While a call is running, a request with identical parameters is dropped. A different one
        // is issued anyway and replaces lastParameters. The cache keeps whichever success arrives
        // last.
        if(requestInProgress.get() > 0) { // Ongoing
            if(!isEqualsToLastParameters(parameters)){
                performCallAndSetParams(toCallIfOk, parameters);
            }
        }else {// Not running, perform new call
            performCallAndSetParams(toCallIfOk, parameters);
        }
        return true;
    }

    /**
     * deepEquals compares nested arrays such as String[] by content. It is false while
     * lastParameters is null.
     */
    public boolean isEqualsToLastParameters(Object...parameters) {
        return Arrays.deepEquals(parameters, lastParameters);
    }

    private void performCallAndSetParams(Runnable toCallIfOk, Object[] parameters) {
        // Parameters and counter are set before run(), so a callback that fires during run() still
        // sees the call as in progress.
        lastParameters = parameters;
        requestInProgress.incrementAndGet();
        toCallIfOk.run();
    }
}
