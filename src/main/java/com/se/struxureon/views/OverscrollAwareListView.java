/*
 * A ListView that reports pull gestures past its edges: over-scroll callbacks are counted in
 * bursts that start with one event and last 100 ms. From the third repeat in a burst, each further
 * event tells the registered listener whether the pull went past the top. With no listener set,
 * every event only restarts the burst.
 */
package com.se.struxureon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Extending the Listview to get notified when the user pull the list view (for example in order to refresh)
 */

public class OverscrollAwareListView extends ListView {

    /**
     * Time of the event that opened the current burst. Events counted inside the burst do not move
     * it, so the 100 ms window runs from the burst's start.
     */
    private long lastOverscroll = 0;
    private int detectedOverscroll =0;

    public OverscrollAwareListView(Context context) {
        super(context);
    }

    public OverscrollAwareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverscrollAwareListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        long currentTime = System.currentTimeMillis();

        if (overScrollListener != null && currentTime - lastOverscroll < 100){
            // repeated overscroll events within 100 ms count as a pull
            detectedOverscroll ++;
            // Example: events at 0, 20, 40 and 60 ms. The first resets the count, and the next
            // three raise it to 1, 2 and 3, so the 60 ms event is the first to notify.
            if(detectedOverscroll > 2){
                // A negative scrollY means the list was pulled beyond its top.
                overScrollListener.onOverScroll(scrollY < 0);
            }
        }else {
            lastOverscroll = currentTime;
            detectedOverscroll = 0;
        }


    }

    private OnOverScrollListener overScrollListener;

    public void setOnOverScrollListener(OnOverScrollListener onOverScrollListener){
        this.overScrollListener = onOverScrollListener;
    }

}
