// Stand-in for MPAndroidChart's ChartTouchListener: only its gesture kinds (the stand-in chart
// handles touches itself: a tap selects, a move is a drag).
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP }
}
