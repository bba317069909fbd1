package com.se.struxureon.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that quickly suits expansions or collapsing, although it can be used in many different applications.
 * It can animate width or height.
 *
 */
public class SizeAnimator extends Animation {

    private final View view;

    private final int fromSize;
    private final int toSize;

    private final Type type;

    /**
     * Initializes a SizeAnimator. <b>It is important that the goal size and the current size are different.</b>
     * Otherwise, no animation may occur.
     *
     * @param view         the view to animate
     * @param animatedType the type of size to animate
     * @param toSize       the desired end size
     * @param duration     the duration of the animation
     */
    public SizeAnimator(View view, Type animatedType, int toSize, long duration) {
        this.view = view;
        this.type = animatedType;

        if (view.getLayoutParams() == null) {
            fromSize = toSize;
        } else {
            // The start size is read once, at construction. Size changes made before the animation
            // starts are not picked up. MATCH_PARENT and WRAP_CONTENT are negative constants and
            // would be used as plain numbers.
            fromSize = type.getValue(view.getLayoutParams());
        }
        this.toSize = toSize;
        setDuration(duration);
    }

    /**
     * Initializes a SizeAnimator. <b>It is important that the goal size and the current size are different.</b>
     * Otherwise, no animation may occur.
     *
     * @param view         the view to animate
     * @param animatedType the type of size to animate
     * @param toSize       the desired end size
     * @param duration     the duration of the animation
     * @param delayedStart how long to wait before running the animation after calling Animation.start()
     */
    public SizeAnimator(View view, Type animatedType, int toSize, long duration, long delayedStart) {
        // The delay is a start offset, so it counts from the call to start().
        this(view, animatedType, toSize, duration);

        setStartOffset(delayedStart);
    }

    /**
     * Linear blend between start and goal size. For example, from 0 to 200 at interpolatedTime
     * 0.25 gives 50. The cast truncates toward zero. Nothing happens while the view has no layout
     * params.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (view.getLayoutParams() != null) {
            int curPos = fromSize + (int) ((toSize - fromSize) * interpolatedTime);
            type.updateValue(curPos, view.getLayoutParams());

            // Changing layout params alone does not re-measure the view. Without this call the new
            // size would not show on each frame.
            view.requestLayout();
        }
    }

    @Override
    public SizeAnimator clone() throws CloneNotSupportedException {
        return (SizeAnimator) super.clone();
    }

    /**
     * The dimensions (width or height) that can be animated
     */
    public static final Type WIDTH_ANIMATION = new WidthType(),
            HEIGHT_ANIMATION = new HeightType();

    /**
     * A base class for defining animation types.
     */
    public interface Type {
        /**
         * Writes one dimension of the given params. The new value only takes effect after a layout
         * request.
         */
        void updateValue(int value, ViewGroup.LayoutParams dimension);

        int getValue(ViewGroup.LayoutParams dimension);
    }

    /**
     * Internal class for {@link SizeAnimator#WIDTH_ANIMATION}
     */
    static class WidthType implements Type {
        @Override
        public void updateValue(int newValue, ViewGroup.LayoutParams dimension) {
            dimension.width = newValue;
        }

        @Override
        public int getValue(ViewGroup.LayoutParams dimension) {
            return dimension.width;
        }
    }

    /**
     * Internal class for {@link SizeAnimator#HEIGHT_ANIMATION}
     */
    static class HeightType implements Type {
        @Override
        public void updateValue(int newValue, ViewGroup.LayoutParams dimension) {
            dimension.height = newValue;
        }

        @Override
        public int getValue(ViewGroup.LayoutParams dimension) {
            return dimension.height;
        }
    }
}
