/*
 * Serves alarm lists from the BaseCacheHandler memory cache or from MainApi, reporting results to
 * the listener given at construction. Cached data is reused only when device groups, device ids,
 * the active flag and the limit match the last request; the time range is not part of that
 * comparison.
 */
package com.se.struxureon.cache;

import android.app.Activity;

import com.se.struxureon.baseclasses.SimpleExternalListener;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.joda.time.DateTime;

public class AlarmCacheHandler extends BaseCacheHandler<Alarm> {
    public AlarmCacheHandler(SimpleExternalListener<NonNullArrayList<Alarm>> alarmListener) {
        super(alarmListener);
    }

    public boolean getAlarms(DateTime fromTime, DateTime toTime, String[] deviceGroups, String[] deviceIds, Boolean isActive, int limit, boolean forceUpdate, Activity activity) {
        // On a match the listener gets cached data at once, and a backend fetch follows only if
        // the cache is past its recent window. Returns false when the cache alone is used,
        // otherwise makeNewRequest's result.
        if (!forceUpdate && getCache().hasData() && isEqualsToLastParameters(deviceGroups, deviceIds, isActive, limit)){
            getListener().notifyWithCache(getCache().getData());
            if (!getCache().isRecentAndHaveData())
                return fetchFromBackend(activity, fromTime, toTime, deviceGroups, deviceIds, isActive, limit);
            return false;
        }else{
            return fetchFromBackend(activity, fromTime, toTime, deviceGroups, deviceIds, isActive, limit);
        }
    }

    private boolean fetchFromBackend(Activity activity, DateTime fromTime, DateTime toTime, String[] deviceGroups, String[] deviceIds, Boolean isActive, int limit) {
        // Passing this as callback routes the response into the shared cache and listener; these
        // parameters must stay in the same order as the comparison in getAlarms for cache hits to
        // match.
        return makeNewRequest(() -> MainApi.getInstance(activity).getAlarms(fromTime, toTime, deviceGroups, deviceIds, isActive, null, limit, this),
                deviceGroups, deviceIds, isActive, limit);
    }


    public void getAlarmsForDevice(DateTime from, DateTime to, boolean active, String deviceId, int limit, Activity activity, CallbackInterface<NonNullArrayList<Alarm>> callback) {
        // Bypasses the cache entirely; the result goes only to the given callback.
        MainApi.getInstance(activity).getAlarms(from, to, null, new String[]{ deviceId }, active, null, limit, callback);
    }
}
