/*
 * Holds an immutable pair: a color resource for a completed progress bar and a drawable resource
 * for the icon at its left. AlarmHelper shares four instances.
 */
package com.se.struxureon.helpers;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class AlarmProgressBarInfo {
    private final int completedColor;
    private final int leftImage;

    public AlarmProgressBarInfo(@ColorRes int completedColor, @DrawableRes int leftImage) {
        this.completedColor = completedColor;
        this.leftImage = leftImage;
    }
    @ColorRes
    public int getCompletedColor() {
        return completedColor;
    }
    @DrawableRes
    public int getLeftImage() {
        return leftImage;
    }
}
