package com.se.struxureon.shared.helpers.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewHelpers {

    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {}

    /**
     * Null entries are skipped, so callers can pass views a layout may lack; an empty array
     * changes nothing.
     */
    public static void viewVisibility(@Visibility int visibility, View... views) {
        for (View pointer : views) {
            if (pointer != null) {
                pointer.setVisibility(visibility);
            }
        }
    }

    /**
     * Invisible keeps the view's layout space, while gone removes it.
     */
    public static void hide(View... views) {
        viewVisibility(View.INVISIBLE, views);
    }

    public static void gone(View... views) {
        viewVisibility(View.GONE, views);
    }

    public static void show(View... views) {
        viewVisibility(View.VISIBLE, views);
    }

    public static void showOrGone(boolean show, View... views) {
        viewVisibility(show ? View.VISIBLE : View.GONE, views);
    }

    public static void showOrInvis(boolean show, View... views) {
        viewVisibility(show ? View.VISIBLE : View.INVISIBLE, views);
    }

    /**
     * Shows a gone or invisible view and hides a visible one (gone).
     *
     * @return true when the view is visible afterwards
     */
    public static boolean switchVisibilityOnView(View view) {
        boolean show = view.getVisibility() != View.VISIBLE;
        showOrGone(show, view);
        return show;
    }

    /**
     * Whether the event lies inside the view's bounds in its parent. rect is reused to avoid
     * allocations.
     */
    public static boolean viewContainsEvent(MotionEvent event, View view, Rect rect) {
        view.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * The deepest clickable visible view under x/y (in view's coordinates), or defaultView when
     * none is. rect is reused to avoid allocations.
     */
    public static View findSubviewByCoordinates(int x, int y, View view, View defaultView, Rect rect) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                child.getHitRect(rect);
                if (child.getVisibility() == View.VISIBLE && rect.contains(x, y)) {
                    return findSubviewByCoordinates(x - child.getLeft(), y - child.getTop(), child,
                            child.isClickable() ? child : defaultView, rect);
                }
            }
        }
        return defaultView;
    }
}
