/*
 * Shared helpers for bar-style widgets. calculateLength turns raw values into pixel lengths on a
 * common scale, the slider methods animate a view's height or width to such a length, and
 * setTextAndColor splits a label's colour at a pixel position. runOnceViewHasBeenLayout defers
 * work until a view has real dimensions. The subclasses register a layout callback in render,
 * measure inside it, scale their values, then animate and recolour.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.ui.SizeAnimator;

public abstract class BaseBalanceWidget extends BaseWidget {

    /**
     * @param lenghtOfView the available length to scale to. In some scenarios we want to use different
     *                     measures of the screen
     * @param values       the different values to scale with.
     * @return a Arraylist of scaled doubles.
     */
    public NonNullArrayList<Double> calculateLength(double lenghtOfView, double... values) {
        double max = 0;
        double sum = 0;
        // find the maximum and the sum of the values
        for (final double value : values) {
            if (value > max) {
                max = value;
            }
            sum += value;
        }

        //hack to avoid progress of 0 as fake length.
        final double offset = Math.max(sum / 12, 1);
        max += offset;

        final double widthInProcent = lenghtOfView / 100;

        final NonNullArrayList<Double> result = new NonNullArrayList<>(values.length);
        for (final double value : values) {
            // The 90% cap only applies when one value dominates: values 100 and 0 give max 108.33,
            // so 92.3% is cut to 90%, which is 180 px of 200. An empty values array yields an
            // empty list.
            result.add(Math.min(100 * value / (max), 90) * widthInProcent);
        }
        //each length is capped at 90% of the available length.
        return result;
    }

    public void animateBackgroundSliderHeight(View toUse, int targetSize) {
        animateBackgroundSlider(toUse, targetSize, SizeAnimator.HEIGHT_ANIMATION);
    }

    public void animateBackgroundSliderWidth(View toUse, int targetSize) {
        animateBackgroundSlider(toUse, targetSize, SizeAnimator.WIDTH_ANIMATION);
    }

    private void animateBackgroundSlider(View v, int end, SizeAnimator.Type type) {
        if (v != null) {
            // Does nothing for a null view. Otherwise each call starts a new SizeAnimator with
            // fixed timing arguments, replacing any animation already on the view.
            final SizeAnimator sizeAnimator = new SizeAnimator(v, type, end, 1000L, 250L);
            v.startAnimation(sizeAnimator);
        }
    }

    public void setTextAndColor(TextView tv, String text, int lenghtForColor) {
        if (tv != null) {
            if (text != null) {
                tv.setText(text);
            }
            // The gradient turns from white to black within one pixel at lenghtForColor, and CLAMP
            // extends each end colour, so text left of that x is white and text right of it is
            // black. A null text keeps the current text and only recolours it.
            Shader textShader = new LinearGradient(lenghtForColor, 0, lenghtForColor + 1, 0,
                    new int[]{
                            Color.WHITE,
                            Color.BLACK}
                    , new float[]{0, 1}, Shader.TileMode.CLAMP);
            if (tv.getPaint() != null) {
                tv.getPaint().setShader(textShader);
            }
        }
    }


    public void runOnceViewHasBeenLayout(final View toUse, final Runnable toRun) {
        if (toUse != null) {
            ViewTreeObserver viewTreeObserver = toUse.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
                    new MyOnGlobalLayoutListener(toUse, toRun);
            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private static class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View toUse;
        private final Runnable toRun;

        MyOnGlobalLayoutListener(View toUse, Runnable toRun){
            this.toUse = toUse;
            this.toRun = toRun;
        }
        @Override
        public void onGlobalLayout() {
            // Removing the listener makes toRun fire once. Below API 16 the listener stays
            // registered, so toRun runs again on every later layout pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                toUse.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            toRun.run();
        }
    }
}
