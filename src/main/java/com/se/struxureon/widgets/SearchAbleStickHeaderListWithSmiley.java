/*
 * The same searchable view backed by a PinnedHeaderListView. Both constructors call commonInit
 * with the sticky-header layout and the searchable_listview2 id, which must hold that list type.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.widgets.PinnedHeaderListView;

public class SearchAbleStickHeaderListWithSmiley extends SearchAbleViewWithSmiley<PinnedHeaderListView>
{
	public SearchAbleStickHeaderListWithSmiley(Context context)
	{
		super(context);
		commonInit(R.layout.searchable_stickheaderlist_with_smiley, R.id.searchable_listview2);
	}

	public SearchAbleStickHeaderListWithSmiley(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		commonInit(R.layout.searchable_stickheaderlist_with_smiley, R.id.searchable_listview2);
	}
}
