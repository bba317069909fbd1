/*
 * Loads device summaries for a location through the BaseCacheHandler memory cache, using the
 * location id as the only key for matching the last request.
 */
package com.se.struxureon.cache;

import android.app.Activity;

import com.se.struxureon.baseclasses.SimpleExternalListener;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.UUID;

public class DeviceCacheHandler extends BaseCacheHandler<DeviceSummary> {

    public DeviceCacheHandler(SimpleExternalListener<NonNullArrayList<DeviceSummary>> listener) {
        super(listener);
    }

    public boolean getDevices(UUID locationId, boolean forceUpdate, Activity activity) {
        // On a match the listener gets cached data immediately, and a refetch happens only once
        // the cache is no longer recent; false means no request was started.
        if (!forceUpdate && getCache().hasData() && isEqualsToLastParameters(locationId)){
            getListener().notifyWithCache(getCache().getData());
            if (!getCache().isRecentAndHaveData()) {
                return fetchFromBackend(activity, locationId);
            }
            return false;
        }else{
            return fetchFromBackend(activity, locationId);
        }
    }

    private boolean fetchFromBackend(Activity activity, UUID locationId) {
        // The location id recorded here is the value getDevices later compares against.
        return makeNewRequest(() ->
                MainApi.getInstance(activity).getDevices(locationId, this), locationId);
    }
}
