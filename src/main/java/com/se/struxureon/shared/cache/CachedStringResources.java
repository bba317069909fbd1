/*
 * Holds a static map from integer ids to strings, shared by all callers, which clearCache empties.
 */
package com.se.struxureon.shared.cache;

import com.se.struxureon.shared.helpers.collections.SafeHashMap;

public class CachedStringResources extends BaseCachedResource
{
    private static final SafeHashMap<Integer, String> cache = new SafeHashMap<Integer, String>();

    public static void clearCache()
    {
        cache.clear();
    }
}
