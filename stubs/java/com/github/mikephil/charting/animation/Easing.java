// Stand-in for MPAndroidChart's Easing: the one easing curve the app animates with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption {
        EaseInOutQuart;

        TimeInterpolator interpolator() {
            return t -> t < 0.5f ? 8 * t * t * t * t : 1 - (float) Math.pow(2 - 2 * t, 4) / 2;
        }
    }
}
