/*
 * Shows a centre label and animates a gauge from zero up to the stored percentage. The setters
 * store the label and the percentage. render inflates or reuses the row, writes the label and
 * starts a one-second ValueAnimator whose frames are pushed into the gauge's value.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.CircleWithGaugeWidget;

public class LoadGaugeWidgetViewHandler extends BaseWidget {

    private String labelInCenter = "-";
    private float percentage = 0f;


    public LoadGaugeWidgetViewHandler() {
        super();
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.load_gauge_widget_view_item, parent, false);
        }
        final TextView InnerLabel = getViewById(toUse, R.id.load_gauge_widget_item_view_innerlabel);
        final CircleWithGaugeWidget circle = getViewById(toUse, R.id.circleWithGaugeWidget);
        // Nothing is written or animated unless both the label view and the gauge view are
        // present.
        if (circle != null && InnerLabel != null) {

            InnerLabel.setText(labelInCenter);

            // Each render starts a fresh animation from 0, so a rebound or recycled row replays
            // the sweep instead of continuing from its current value.
            ValueAnimator animation = ValueAnimator.ofFloat(0f, percentage);
            animation.setDuration(1000);
            animation.start();
            animation.addUpdateListener(valueAnimator -> {
                        if (valueAnimator != null && valueAnimator.getAnimatedValue() != null) {
                            circle.setValue((float) valueAnimator.getAnimatedValue());
                        }
                    }
            );
        }
        return toUse;
    }

    public void setLabelInCenter(String labelInCenter) {
        this.labelInCenter = labelInCenter;
    }

    public void setPercentage(float procentage) {
        this.percentage = procentage;
    }
}
