package com.se.struxureon.helpers.views;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.widget.ImageView;

public class ImageHelper {

    /**
     * Makes an ImageView light grey (or ends the special filter)
     *
     * @param iv     The ImageView to recolor
     * @param grey   Should we make the icon grey?
     */
    public static void makeImageViewGreyOrNormal( ImageView iv, boolean grey ){
        // Light grey is the default overlay color.
        makeImageViewGreyOrNormal( iv, Color.LTGRAY, grey );
    }

    /**
     * Makes an ImageView grey (or ends the special filter) with a specified color
     *
     * @param iv           The ImageView to recolor
     * @param overlayColor The 'grey' color to use for overlay
     * @param grey         Should we make the icon grey?
     */
    public static void makeImageViewGreyOrNormal( ImageView iv, @ColorInt int overlayColor, boolean grey ){
        //noinspection ConstantConditions
        if( iv != null ){
            if( grey ){
                // SRC_ATOP paints the color only over the image's opaque pixels, keeping its shape
                // and transparency.
                iv.setColorFilter( overlayColor, PorterDuff.Mode.SRC_ATOP );
            } else{
                // This clears the whole color filter, so any other filter set on the view is
                // removed too.
                iv.clearColorFilter();
            }
        }
    }

}
