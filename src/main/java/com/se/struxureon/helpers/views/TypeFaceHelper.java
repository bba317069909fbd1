/*
 * Loads the icon font from the app assets on the first call and keeps it in a static map, so later
 * calls reuse the same Typeface.
 */
package com.se.struxureon.helpers.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypeFaceHelper {

    private static final HashMap<String, Typeface> cacheTypefaceMap = new HashMap<>();


    public static Typeface getSchneiderTypeFace(Context context) {
        if (!cacheTypefaceMap.containsKey("schneider-icons.ttf")) {
            cacheTypefaceMap.put("schneider-icons.ttf",
                    Typeface.createFromAsset(context.getAssets(), "schneider-icons.ttf"));
        }
        // Only the first call's context is used to read the asset.
        return cacheTypefaceMap.get("schneider-icons.ttf");
    }
}
