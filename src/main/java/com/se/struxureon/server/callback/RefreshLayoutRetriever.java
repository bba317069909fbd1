package com.se.struxureon.server.callback;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Supplies the swipe-refresh layout on demand; callers treat null as no layout.
 */
public interface RefreshLayoutRetriever {
    SwipeRefreshLayout getLayout();
}
