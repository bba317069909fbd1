/*
 * Keeps the last seen locale in a static field shared by every subclass; validateLocaleChanged
 * returns true and stores the new locale whenever the current one differs, which includes the
 * first call.
 */
package com.se.struxureon.shared.cache;

import android.content.Context;

import java.util.Locale;

public class BaseCachedResource
{
    private static Locale lastKnownLocale = null;

    protected static boolean validateLocaleChanged(Context context)
    {
        boolean localeHasChanged = false;
        if (lastKnownLocale != context.getResources().getConfiguration().locale)
        {
            lastKnownLocale = context.getResources().getConfiguration().locale;
            localeHasChanged = true;
        }
        return localeHasChanged;
    }
}
