// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleRenderer: the base of the line renderer,
// with the range of entry indices to draw.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer {
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;

    protected BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /** Entry indices min .. min + range (inclusive) are drawn. */
    public static class XBounds {
        public int min;
        public int range;
    }
}
