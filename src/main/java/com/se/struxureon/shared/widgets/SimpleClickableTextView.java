/*
 * TextView styled as an AppCompat borderless button: each constructor wraps the context in that
 * style as a theme, and all but the three-argument one also pass it as the default style.
 */
package com.se.struxureon.shared.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

public class SimpleClickableTextView extends TextView {

    /**
     * The lint suppression covers referencing an AppCompat style resource marked private.
     */
    @SuppressLint("PrivateResource")
    private static final int BORDERLESS_BUTTON_STYLE = R.style.Widget_AppCompat_Button_Borderless;

    public SimpleClickableTextView(Context context) {
        super(new ContextThemeWrapper(context, BORDERLESS_BUTTON_STYLE), null, BORDERLESS_BUTTON_STYLE);
    }

    public SimpleClickableTextView(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, BORDERLESS_BUTTON_STYLE), attrs, BORDERLESS_BUTTON_STYLE);
    }

    public SimpleClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The caller's defStyleAttr replaces the borderless style as default style, though the
        // themed context still applies.
        super(new ContextThemeWrapper(context, BORDERLESS_BUTTON_STYLE), attrs, defStyleAttr);
    }

    public void changeEnabledStateAndTextColor(boolean enabled, int colorRes) {
        // colorRes is a color resource id resolved against the current context, not a color value;
        // without a context neither the enabled state nor the color changes.
        if (getContext() != null) {
            setEnabled(enabled);
            setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }
}
