/*
 * A layout that combines a list, a SmileyView status view, a SwipeRefreshLayout and a search
 * overlay. Subclasses call commonInit from their constructors to inflate a layout and bind those
 * views; the public methods then forward to them and do nothing when a view is missing. The list
 * and smiley are shown one at a time: showList and showSmiley make one visible and the other gone.
 * As an action-expand listener on a search menu item, it shows the overlay while search is
 * expanded and hides it on collapse or when the overlay is tapped.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.fab.FabHideOnScroll;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

public abstract class SearchAbleViewWithSmiley<T extends ListView> extends RelativeLayout implements MenuItemCompat.OnActionExpandListener
{
	private SmileyView smileyView;
	private T listView;
	private SwipeRefreshLayout refresh;
	private View overlay;

	public SearchAbleViewWithSmiley(Context context)
	{
		super(context);
	}

	public SearchAbleViewWithSmiley(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	protected void commonInit(int layout, int listViewId)
	{
		// The layout is inflated into this view, so the ids below must exist in it. The cast to T
		// is checked only against ListView at run time.
		inflate(getContext(), layout, this);

		smileyView = (SmileyView) ViewUtilClass.getViewById(this, R.id.searchable_list_smiley);
		listView = (T) ViewUtilClass.getViewById(this, listViewId);
		refresh = (SwipeRefreshLayout) ViewUtilClass.getViewById(this, R.id.searchable_list_refresh);
		overlay = ViewUtilClass.getViewById(this, R.id.searchable_list_overlay);
	}

	public SmileyView getSmiley()
	{
		return smileyView;
	}

	public T getList()
	{
		return listView;
	}

	public void setSmileyMessage(int message)
	{
		if (getSmiley() != null)
		{
			getSmiley().setMessage(message);
		}
	}

	public void signalSmileyNotHiding()
	{
		if (getSmiley() != null)
		{
			getSmiley().signalDataAndNotHiding();
			showList();
		}
	}

	public void setAdapter(ListAdapter adapter)
	{
		if (getList() != null)
		{
			getList().setAdapter(adapter);
		}
	}

	public void signalCanShowHappy(boolean isAllGood, boolean haveAnyGood)
	{
		if (getSmiley() != null)
		{
			// The smiley decides from the flags whether its happy state can show; true hides the
			// list behind the smiley, false shows the list.
			if (getSmiley().signalCanShowHappy(isAllGood, haveAnyGood))
			{
				showSmiley();
			}
			else
			{
				showList();
			}
		}
	}

	public void signalDataError(Throwable error)
	{
		if (getSmiley() != null && getList() != null)
		{
			// The error state needs both views, because the smiley receives the list together with
			// the error.
			getSmiley().signalDataError(error, getList());
			showSmiley();
		}
	}

	public void useFabForScroll(FloatingActionButton searchButton)
	{
		if (getList() != null)
		{
			// Replaces any scroll listener already on the list with one tied to the given button.
			getList().setOnScrollListener(new FabHideOnScroll(searchButton));
		}
	}

	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefresh)
	{
		if (getRefresh() != null)
		{
			getRefresh().setOnRefreshListener(onRefresh);
		}
	}

	public void setRefreshing(boolean refreshing)
	{
		if (getRefresh() != null)
		{
			getRefresh().setRefreshing(refreshing);
		}
	}

	public SwipeRefreshLayout getRefresh()
	{
		return refresh;
	}

	public void setMenuExpansionItem(MenuItem searchMenuItem)
	{
		// Without this call the expand and collapse callbacks below never run, so the overlay
		// stays hidden.
		MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);
	}


	/**
	 * Tapping the overlay hides it and closes the soft keyboard, while the search item itself
	 * stays expanded.
	 */
	private final OnClickListener onOverlayClicked = v ->
	{
		if (getOverlayView() != null)
		{
			getOverlayView().setVisibility(GONE);
			ViewUtilClass.hideSoftKeyboardForView(getOverlayView());
		}
	};

	@Override
	public boolean onMenuItemActionExpand(MenuItem item)
	{
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
		if (searchView != null)
		{
			View v = searchView.findViewById(android.support.design.R.id.search_src_text);
			if (v != null)
			{
				// Touching the search field shows the overlay again after a tap on it had hidden
				// it; returning false lets the field still handle the touch.
				v.setOnTouchListener((v1, event) ->
				{
					if (getOverlayView() != null)
					{
						getOverlayView().setVisibility(VISIBLE);
					}
					return false;
				});
			}
		}

		if (getOverlayView() != null)
		{
			getOverlayView().setVisibility(VISIBLE);
			getOverlayView().setOnClickListener(onOverlayClicked);
		}

		// Returning true lets the menu item expand; returning true on collapse below likewise lets
		// it collapse.
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item)
	{
		if (getOverlayView() != null)
		{
			getOverlayView().setVisibility(GONE);
		}
		return true;
	}

	private void showList()
	{
		ViewHelpers.show(getList());
		ViewHelpers.gone(getSmiley());
	}

	private void showSmiley()
	{
		ViewHelpers.gone(getList());
		ViewHelpers.show(getSmiley());
	}

	private View getOverlayView()
	{
		return overlay;
	}
}
