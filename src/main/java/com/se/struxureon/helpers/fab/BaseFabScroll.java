/*
 * Scroll listener that hides a floating action control while a list is dragged or flung and shows
 * it when scrolling stops; subclasses supply hide and show. onScroll records the visible row count
 * and sets ignoreScroll once the last row sits fully on screen, which keeps the control shown at
 * the bottom. The next idle state with visible rows shows it and clears the flag. Hiding also
 * closes the soft keyboard for the list.
 */
package com.se.struxureon.helpers.fab;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;

import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;

public abstract class BaseFabScroll implements OnScrollListener
{
    private int visibleItems = 0;
    /**
     * Set only in onScroll and cleared only on an idle state with visible rows.
     */
    private boolean ignoreScroll = false;
    public abstract void hide();
    public abstract void show();

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING && !ignoreScroll)
        {
            hide();
            ViewUtilClass.hideSoftKeyboardForView(listView);
        }
        else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
            visibleItems > 0)
        {
            show();
            ignoreScroll = false;
        }
        else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL &&
            !ignoreScroll)
        {
            hide();
            ViewUtilClass.hideSoftKeyboardForView(listView);
        }
    }

    @Override
    public void onScroll(AbsListView view,
        int firstVisibleItem,
        int visibleItemCount,
        int totalItemCount)
    {
        visibleItems = visibleItemCount;
        ListAdapter adapter = view.getAdapter();
        if (view.getChildCount() > 1 && adapter != null)
        {
            View lastChild = view.getChildAt(view.getChildCount() - 1);
            View firstChild = view.getChildAt(0);
            // at the bottom of the list further scrolling must not hide the button
            if (lastChild != null &&
                view.getLastVisiblePosition() == adapter.getCount() - 1 &&
                lastChild.getBottom() <= view.getHeight())
            {
                ignoreScroll = true;
            }
            else if (firstChild != null && view.getFirstVisiblePosition() == 0 &&
                firstChild.getTop() <= 1)
            {
                // Reaching the top, with the first row's top within one pixel of the edge, shows
                // the control even mid-scroll.
                show();
            }
        }
    }
}
