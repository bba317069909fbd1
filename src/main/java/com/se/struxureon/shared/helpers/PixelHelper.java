package com.se.struxureon.shared.helpers;

import android.content.Context;

public class PixelHelper {

    /**
     * Density-independent pixels to pixels on the given context's screen.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
