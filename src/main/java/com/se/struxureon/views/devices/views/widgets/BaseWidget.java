/*
 * Base type for the widget handlers. render builds or refills a row view, and getViewById looks up
 * a child, returning null when the root is null.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.view.View;
import android.view.ViewGroup;

import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;

public abstract class BaseWidget {

    public abstract View render(View convertView, ViewGroup parent);

    public static <T extends View> T getViewById(View vg, int resourceId) throws ClassCastException {
        if (vg != null) {
            return ViewUtilClass.getViewById(vg, resourceId);
        } else {
            return null;
        }
    }
}
