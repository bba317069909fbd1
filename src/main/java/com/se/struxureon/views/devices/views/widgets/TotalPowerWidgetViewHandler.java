/*
 * Renders a total-power widget row, reusing the recycled view when one is passed. It shows either
 * the formatted value with its unit or, once showNoData has been called, a blank value and a grey
 * no-data label in the unit field. The setters only store state, and nothing is drawn until render
 * is next called.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.NumberHelper;

public class TotalPowerWidgetViewHandler extends BaseWidget {

    private double value = 0;
    private String unit = "w";
    /**
     * No method sets this back to false, so after showNoData every later render takes the no-data
     * branch.
     */
    private boolean showNoData = false;

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false, so the caller adds the returned view to parent, not the
            // inflater.
            toUse = inflater.inflate(R.layout.totalpowerwidget_view_item, parent, false);
        }
        TextView totalPower = getViewById(toUse, R.id.totalpowerwidget_item_view_totalpower);
        TextView unitTextView = getViewById(toUse, R.id.totalpowerwidget_item_view_unit);

        if (!showNoData) {
            if (totalPower != null) {
                totalPower.setText(NumberHelper.formatNumber(value));
            }
            if (unitTextView != null) {
                unitTextView.setText(unit);
            }
        } else {
            if (totalPower != null) {
                totalPower.setText("");

                if (unitTextView != null) {
                    //Change text and style since there is no data to show
                    if (parent.getContext() != null) {
                        unitTextView.setTextSize(14);
                        unitTextView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.darkGrayTextColor));
                        unitTextView.setText(R.string.no_data);
                    }
                }
            }
        }
        return toUse;
    }


    public void setValue(double value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void showNoData() {
        showNoData = true;
    }
}
