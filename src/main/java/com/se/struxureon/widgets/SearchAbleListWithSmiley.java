/*
 * A searchable list backed by an OverscrollAwareListView. Both constructors go through commonInit
 * with the searchable_list_with_smiley layout and the searchable_listview id, so the base class
 * methods work whichever constructor inflates the view.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.views.OverscrollAwareListView;

public class SearchAbleListWithSmiley extends SearchAbleViewWithSmiley<OverscrollAwareListView>
{
	public SearchAbleListWithSmiley(Context context)
	{
		super(context);
		commonInit(R.layout.searchable_list_with_smiley, R.id.searchable_listview);
	}

	public SearchAbleListWithSmiley(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		commonInit(R.layout.searchable_list_with_smiley, R.id.searchable_listview);
	}
}
