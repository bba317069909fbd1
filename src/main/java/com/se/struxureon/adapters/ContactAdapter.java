package com.se.struxureon.adapters;

import android.content.Context;
import android.widget.AbsListView;

import com.se.struxureon.shared.baseclasses.adapters.BaseBindingAdapter;

/**
 * A data adapter for a list view that displays contact user settings.
 * Contains an adapter setup to work with the configuration screen - do not change the settings unless you know what you're doing.
 */
public class ContactAdapter extends BaseBindingAdapter {

    /**
     * CTOR
     *
     * @param context
     * @param listView pinned headers will be enabled if the list view is a PinnedSectionListView
     */
    public ContactAdapter(Context context, AbsListView listView) {
        // Adds nothing to BaseBindingAdapter. The list view is passed on so pinned headers can be
        // enabled when it is a PinnedSectionListView.
        super(context, listView);
    }

}
