/*
 * Callback that reports whether a view is currently over-scrolled.
 */
package com.se.struxureon.views;

public interface OnOverScrollListener {
	void onOverScroll(boolean overScrolled);
}
