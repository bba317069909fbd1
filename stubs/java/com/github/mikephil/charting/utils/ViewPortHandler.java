// Stand-in for MPAndroidChart's ViewPortHandler: the rectangle, in pixels, that the data is drawn
// into (the chart sets it on each draw; the stand-in neither zooms nor scrolls).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public RectF getContentRect() { return content; }
    public float contentHeight() { return content.height(); }

    public boolean isInBounds(float x, float y) {
        return x >= content.left && x <= content.right && y >= content.top && y <= content.bottom;
    }
}
