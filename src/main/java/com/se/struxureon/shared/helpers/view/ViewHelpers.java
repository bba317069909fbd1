package com.se.struxureon.shared.helpers.view;

import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewHelpers {

    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {}

    /**
     * Null entries are skipped, so callers can pass views a layout may lack; an empty array
     * changes nothing.
     */
    public static void viewVisibility(@Visibility int visibility, View... views) {
        for (View pointer : views) {
            if (pointer != null) {
                pointer.setVisibility(visibility);
            }
        }
    }

    /**
     * Invisible keeps the view's layout space, while gone removes it.
     */
    public static void hide(View... views) {
        viewVisibility(View.INVISIBLE, views);
    }

    public static void gone(View... views) {
        viewVisibility(View.GONE, views);
    }

    public static void show(View... views) {
        viewVisibility(View.VISIBLE, views);
    }

}
