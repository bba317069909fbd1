/*
 * Fills a two-row temperature layout with a primary and a secondary value string, plus a
 * string-resource caption for each. The setters only store state, and render inflates or reuses
 * the row and copies the stored values into it, so the setters must run before render. Captions
 * default to the empty_string resource and values to empty strings.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class GenericTemperatureWidgetViewHandler extends BaseWidget {

    private String primaryValue = "";
    private String secondaryValue = "";

    private int primaryTextResource = R.string.empty_string;
    private int secondaryTextResource = R.string.empty_string;

    public GenericTemperatureWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.tempearturewidget_view_item, parent, false);
        }

        final TextView primaryValueview= getViewById(toUse, R.id.tempearturewidget_item_view_primary_value);
        final TextView secondaryValueView= getViewById(toUse, R.id.tempearturewidget_item_view_secondary_value);
        final TextView primaryTextview= getViewById(toUse, R.id.tempearturewidget_item_view_primary_text);
        final TextView secondaryTextView= getViewById(toUse, R.id.tempearturewidget_item_view_secondary_text);
        // A row is written only when both its value view and its caption view exist. If the layout
        // lacks one of them, that row is left untouched, including any text left over from a
        // recycled view.
        if(primaryValueview != null && primaryTextview != null){
            primaryValueview.setText(primaryValue);
            primaryTextview.setText(primaryTextResource);
        }
        if(secondaryValueView != null && secondaryTextView!= null){
            secondaryValueView.setText(secondaryValue);
            secondaryTextView.setText(secondaryTextResource);
        }
        return toUse;
    }

    public void setPrimaryValue(String primaryValue) {
        this.primaryValue = primaryValue;
    }

    public void setSecondaryValue(String secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    /**
     * Takes a string resource id rather than text; TextView.setText resolves it when render runs.
     */
    public void setPrimaryText(@StringRes int primaryText) {
        this.primaryTextResource = primaryText;
    }

    public void setSecondaryText(@StringRes int secondaryText) {
        this.secondaryTextResource = secondaryText;
    }
}
