/*
 * Binding adapter that accepts any AdapterBindingViewInterface item, so rows of different binding
 * types can share one list.
 */
package com.se.struxureon.shared.baseclasses.adapters;

import android.content.Context;
import android.widget.AbsListView;

public class BaseBindingAdapter extends BaseAbstractBindingAdapter<AdapterBindingViewInterface> {

    public BaseBindingAdapter(Context context, AbsListView listView) {
        super(context, listView);
    }
}
