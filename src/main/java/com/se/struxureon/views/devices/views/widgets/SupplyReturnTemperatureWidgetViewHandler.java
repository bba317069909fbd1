/*
 * Shows supply and return temperature strings in the shared temperature row layout, each in its
 * own colour resource. The setters store the strings, and render copies them into the row on each
 * call.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;

public class SupplyReturnTemperatureWidgetViewHandler extends BaseWidget {

    private String supplyValue = "";
    private String returnValue = "";

    public SupplyReturnTemperatureWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Reuses the generic temperature layout but fills only its two value views. The
            // caption views keep whatever the layout or a recycled row already holds.
            toUse = inflater.inflate(R.layout.tempearturewidget_view_item, parent, false);
        }

        final TextView supplyTextview= getViewById(toUse, R.id.tempearturewidget_item_view_primary_value);
        final TextView returnTextView= getViewById(toUse, R.id.tempearturewidget_item_view_secondary_value);
        // Each value view is set on its own and skipped when missing, and its colour is set again
        // on every render.
        if(supplyTextview != null){
            supplyTextview.setText(supplyValue);
            supplyTextview.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.temperature_widget_supply_color));
        }
        if(returnTextView != null){
            returnTextView.setText(returnValue);
            returnTextView.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.temperature_widget_return_color));
        }
        return toUse;
    }

    public void setSupply(String supply) { this.supplyValue = supply; }

    public void setReturn(String aReturn) { this.returnValue = aReturn; }
}
