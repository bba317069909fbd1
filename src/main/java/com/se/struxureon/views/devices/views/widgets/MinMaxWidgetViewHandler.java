/*
 * Shows a maximum and a minimum string in a two-value row, coloured from the widget_red and
 * widget_blue resources. The setters store the values, and render inflates or reuses the row and
 * applies them each time it runs.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class MinMaxWidgetViewHandler extends BaseWidget {

    private String min = "";
    private String max = "";

    public MinMaxWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.minmaxwidget_view_item, parent, false);
        }

        // The maximum goes into the primary value view and the minimum into the secondary one.
        // Each view is set on its own and skipped if missing, and text colours are set on every
        // render.
        final TextView maxValueTextview = getViewById(toUse, R.id.minmaxwidget_item_view_primary_value);
        final TextView minValueTextView = getViewById(toUse, R.id.minmaxwidget_item_view_secondary_value);
        if (maxValueTextview != null) {
            maxValueTextview.setText(max);
            maxValueTextview.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.widget_red));
        }
        if (minValueTextView != null) {
            minValueTextView.setText(min);
            minValueTextView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.widget_blue));
        }
        return toUse;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
