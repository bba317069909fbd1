/*
 * Uses the temperature-specific layout for the min/max widget and leaves all text filling to the
 * parent handler.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.schneiderelectric.remoteOn.R;

public class MinMaxTemperatureWidgetViewHandler extends MinMaxWidgetViewHandler {

    public MinMaxTemperatureWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.minmax_temperature_widget_view_item, parent, false);
        }

        // The view passed up is never null, so the parent skips its own inflation; this layout
        // must therefore contain the parent's value ids.
        return super.render(toUse, parent);
    }
}
