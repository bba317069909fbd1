package com.se.struxureon.helpers.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

/**
 * Helps tinting drawables.
 * <p/>
 * The drawable is mutated before tinting, so the tint does not affect other users of the same resource.
 */
@SuppressWarnings( "unused" )
public class DrawableHelper {

    private static final int[] EMPTY_INT_ARRAY = new int[0];

    /**
     * intoImageView must not be null whenever the drawable loads.
     */
    public static void setDrawableWithColorTint( @DrawableRes int drawableResId, Context context,
                                                 @ColorRes int colorResId, ImageView intoImageView ){
        Drawable drawable = ContextCompat.getDrawable( context, drawableResId );
        // If the resource cannot be loaded, the image view is left as it was.
        if( drawable != null ){
            drawable = drawable.mutate();
            // setTint takes a resolved color int, so the color resource is looked up first.
            DrawableCompat.setTint( drawable, ContextCompat.getColor( context, colorResId ) );
            intoImageView.setImageDrawable( drawable );
        }
    }


}
