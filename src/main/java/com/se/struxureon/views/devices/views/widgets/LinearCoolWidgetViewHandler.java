/*
 * Shows demand and output as two horizontal bars on a common scale, with each label's colour split
 * where its bar ends. render inflates or reuses the row. After layout it measures the width,
 * scales both values through calculateLength, recolours each label at its bar length and animates
 * the widths of the bar backgrounds.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class LinearCoolWidgetViewHandler extends BaseBalanceWidget {

    private double demand;
    private double output;

    public LinearCoolWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.linearcoolwidget_view_item, parent, false);
        }

        final TextView demandView = getViewById(toUse, R.id.linearcoolwidget_item_view_demand);
        final TextView outputView = getViewById(toUse, R.id.linearcoolwidget_item_view_output);

        final View finalToUse = toUse;
        runOnceViewHasBeenLayout(toUse, () -> {
            int width;

            // The demand label's width is taken as the full bar span. Without that label, half the
            // root width is used, rounded down by integer division.
            if (demandView != null) {
                width = demandView.getWidth();
            } else  {
                width = finalToUse.getWidth()/2;
            }

            NonNullArrayList<Double> length = calculateLength(width, demand, output);
            int demandLength = length.get(0).intValue();
            int outputLength = length.get(1).intValue();

            // Passing null text keeps whatever the layout already shows and only moves the colour
            // split.
            setTextAndColor(demandView, null, demandLength);

            setTextAndColor(outputView, null, outputLength);


            // The backgrounds are looked up inside the callback, and the animation helper skips a
            // missing one.
            final View demandBackground = getViewById(finalToUse, R.id.linearcoolwidget_item_view_demand_background);
            animateBackgroundSliderWidth(demandBackground, demandLength);
            final View outputBackground = getViewById(finalToUse, R.id.linearcoolwidget_item_view_output_background);
            animateBackgroundSliderWidth(outputBackground, outputLength);
        });

        return toUse;
    }

    public void setDemand(double demand) {
        this.demand = demand;
    }

    public void setOutput(double output) {
        this.output = output;
    }
}
