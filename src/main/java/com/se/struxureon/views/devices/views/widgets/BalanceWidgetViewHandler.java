/*
 * Draws three vertical bars whose heights follow the l1, l2 and l3 values. render inflates or
 * reuses the row view and finds the three bar backgrounds. It then defers sizing until layout, and
 * the callback works out the available height, scales the three values together through
 * calculateLength and animates each bar. The setters must run before the layout callback fires,
 * because that callback is the only place the values are read.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class BalanceWidgetViewHandler extends BaseBalanceWidget {

    private double l1;
    private double l2;
    private double l3;

    public BalanceWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.balancewidget_view_item, parent, false);
        }

        final View l1Background = getViewById(toUse, R.id.balancewidget_item_view_l1_background);
        final View l2Background = getViewById(toUse, R.id.balancewidget_item_view_l2_background);
        final View l3Background = getViewById(toUse, R.id.balancewidget_item_view_l3_background);

        final View l1TextBelow = getViewById(toUse, R.id.balancewidget_item_view_l1_pre_text);

        final View finalToUse = toUse;
        // Heights are read inside the layout callback because a view reports zero height before it
        // has been laid out.
        runOnceViewHasBeenLayout(toUse, () -> {
            double length;

            if (l1Background != null && l1TextBelow != null && l1Background.getParent() != null) {
                final View parentView = (View) l1Background.getParent();
                // The available height is the bar container's height minus the label under the
                // first bar, e.g. 240 - 40 = 200. If a view or the container is missing, half the
                // root height is used instead, with integer division, so 301 becomes 150.
                length = parentView.getHeight() - l1TextBelow.getHeight();
            } else {
                length = finalToUse.getHeight() / 2;
            }

            animateView(l1Background, l2Background, l3Background, length);
        });

        return toUse;
    }

    private void animateView(View l1Background, View l2Background, View l3Background, double length) {
        // calculateLength returns one entry per value in argument order, so index 0 is l1, 1 is l2
        // and 2 is l3. intValue drops fractional pixels, e.g. 175.6 becomes 175.
        final NonNullArrayList<Double> lengths = calculateLength(length, l1, l2, l3);
        final int heightL1 = lengths.get(0).intValue();
        final int heightL2 = lengths.get(1).intValue();
        final int heightL3 = lengths.get(2).intValue();

        animateBackgroundSliderHeight(l1Background, heightL1);
        animateBackgroundSliderHeight(l2Background, heightL2);
        animateBackgroundSliderHeight(l3Background, heightL3);
    }

    public void setL1(final double l1) {
        this.l1 = l1;
    }

    public void setL2(final double l2) {
        this.l2 = l2;
    }

    public void setL3(final double l3) {
        this.l3 = l3;
    }

    public void setL(final double l1, final double l2, final double l3) {
        this.setL1(l1);
        this.setL2(l2);
        this.setL3(l3);
    }
}
