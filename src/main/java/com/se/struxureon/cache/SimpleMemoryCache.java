package com.se.struxureon.cache;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

/**
 * Dead simple memory cache with timer that will be used to determine if it will refresh data in the background or
 * just use whats in cache.
 */
public class SimpleMemoryCache<T> {
    private NonNullArrayList<T> data = new NonNullArrayList<>();
    private long updatedAtTimeMs = 0;
    private long recentTimeDiffInMs = 0;

    public SimpleMemoryCache(long milliseconds) {recentTimeDiffInMs = milliseconds;}
    public SimpleMemoryCache() {
        // The default recency window is 10 * 1000 = 10000 ms.
        this(10 * 1000);
    }

    public NonNullArrayList<T> getData() {return data;}

    public void setData(NonNullArrayList<T> newData) {
        updatedAtTimeMs = System.currentTimeMillis();
        data = new NonNullArrayList<>(newData);
    }

    /**
     * Data set at time t is recent up to t + 10000 ms with the default window, and stale at t +
     * 10001.
     */
    public boolean isRecentAndHaveData(){
        return hasData() && System.currentTimeMillis() - updatedAtTimeMs <= recentTimeDiffInMs;
    }

    /**
     * The timestamp, not the list size, marks data as present, so an empty result still counts as
     * cached. A value of 0 means never set or cleared.
     */
    public boolean hasData(){ return updatedAtTimeMs != 0;}

    public void clearData() {
        updatedAtTimeMs = 0;
        data.clear();
    }
}
