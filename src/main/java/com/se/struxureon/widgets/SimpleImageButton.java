/*
 * An image view styled as a borderless AppCompat button. Each constructor wraps the given context
 * in a ContextThemeWrapper with that style, so the view's attributes resolve against the
 * borderless theme.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

public class SimpleImageButton extends AppCompatImageView {
    public SimpleImageButton(final Context context) {
        // The one- and two-argument constructors pass the same style again as the default style
        // attribute.
        super(new ContextThemeWrapper(context, android.support.design.R.style.Widget_AppCompat_Button_Borderless), null,
                android.support.design.R.style.Widget_AppCompat_Button_Borderless);
    }

    public SimpleImageButton(final Context context, final AttributeSet attrs) {
        super(new ContextThemeWrapper(context, android.support.design.R.style.Widget_AppCompat_Button_Borderless), attrs,
                android.support.design.R.style.Widget_AppCompat_Button_Borderless);
    }

    /**
     * Here the caller's value is used as the default style attribute; the theme stays borderless.
     */
    public SimpleImageButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(new ContextThemeWrapper(context, android.support.design.R.style.Widget_AppCompat_Button_Borderless), attrs,
                defStyleAttr);
    }
}
