/*
 * Caches drawables by resource id in a static map. Each drawable is loaded through ContextCompat
 * on its first request. The map is emptied when the shared locale check reports a change or when
 * clearCache is called.
 */
package com.se.struxureon.shared.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.se.struxureon.shared.helpers.collections.SafeHashMap;

public class CachedImageResources extends BaseCachedResource
{
    private static final SafeHashMap<Integer, Drawable> cache = new SafeHashMap<>();

    public static Drawable getDrawable(int resourceId, Context context)
    {
        // Runs before the lookup so that drawables loaded under an old locale are dropped first.
        validateLocale(context);

        if (!cache.containsKey(resourceId))
        {
            cache.put(resourceId, ContextCompat.getDrawable(context, resourceId));
        }

        // Every caller gets the same cached Drawable instance for a given id.
        return cache.get(resourceId);
    }

    private static void validateLocale(Context context)
    {
        if (validateLocaleChanged(context))
        {
            cache.clear();
        }
    }

    public static void clearCache()
    {
        cache.clear();
    }
}
