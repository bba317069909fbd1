/*
 * Draws two vertical bars sized from the b1 and b2 values, following the same steps as the
 * three-bar balance widget. It inflates or reuses the row, finds the backgrounds, waits for
 * layout, computes the available height, scales both values together through calculateLength and
 * animates each bar's height. Values set after the layout callback has run do not change the bars
 * until the next render.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class BanksWidgetViewHandler extends BaseBalanceWidget {

    private double b1;
    private double b2;

    public BanksWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.bankswidget_view_item, parent, false);
        }

        final View b1Background = getViewById(toUse, R.id.bankswidget_item_view_l1_background);
        final View b2Background = getViewById(toUse, R.id.bankswidget_item_view_l2_background);

        final View b1Text = getViewById(toUse, R.id.bankswidget_item_view_l1_pre_text);

        final View finalToUse = toUse;
        runOnceViewHasBeenLayout(toUse, () -> {
            double length;

            // The usable height is the first bar's container minus the label below it. Without
            // those views it falls back to half the root height, rounded down by integer division.
            if (b1Background != null && b1Text != null && b1Background.getParent() != null) {
                final View parentView = (View) b1Background.getParent();
                length = parentView.getHeight() - b1Text.getHeight();
            } else {
                length = finalToUse.getHeight() / 2;
            }

            animateView(b1Background, b2Background, length);
        });

        return toUse;
    }

    private void animateView(View b1Background, View b2Background, double length) {
        // Both values are scaled against one padded maximum, so the larger value sets the scale
        // for both bars.
        final NonNullArrayList<Double> lengths = calculateLength(length, b1, b2);
        final int heightB1 = lengths.get(0).intValue();
        final int heightB2 = lengths.get(1).intValue();

        animateBackgroundSliderHeight(b1Background, heightB1);
        animateBackgroundSliderHeight(b2Background, heightB2);
    }

    public void setB1(final double b1) {
        this.b1 = b1;
    }

    public void setB2(final double b2) {
        this.b2 = b2;
    }
}
