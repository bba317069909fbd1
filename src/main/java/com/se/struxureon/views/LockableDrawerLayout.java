package com.se.struxureon.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout that can be locked for a while: until then it leaves touches to its children
 * (e.g. a list that scrolls in a drawer) instead of taking them as drawer swipes.
 */
public class LockableDrawerLayout extends DrawerLayout {

    private long lockedUntil = 0;

    public LockableDrawerLayout(Context context) {
        super(context);
    }

    public LockableDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void lock(long millis) {
        lockedUntil = SystemClock.uptimeMillis() + millis;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return SystemClock.uptimeMillis() >= lockedUntil && super.onInterceptTouchEvent(ev);
    }
}
