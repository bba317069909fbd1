/*
 * Shows a centre label inside a circle with a configurable fill colour, and animates the circle's
 * percentage from zero to the stored value. The setters only store state. render inflates or
 * reuses the row, applies the label and the colour, then runs a one-second ValueAnimator that
 * feeds each frame to the circle.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.NumberHelper;
import com.se.struxureon.widgets.CircleWArrowWidget;

public class RuntimeWidgetViewHandler extends BaseWidget {

    private String labelInCenter = "-";
    private float procentage = 0f;
    /**
     * Defaults to opaque grey until setFillCircleColor is called.
     */
    private int fillCircleColor = Color.argb(255, 150, 150, 150);


    public RuntimeWidgetViewHandler() {
        super();
    }

    public void setFillCircleColor(int fillCircleColor) {
        this.fillCircleColor = fillCircleColor;
    }

    public void setLabelInCenter(String labelInCenter) {
        this.labelInCenter = labelInCenter;
    }

    /**
     * Puts the formatted number and the unit on separate lines of the label, so a number and a
     * unit U become the number, a newline, then U.
     */
    public void setLabelInCenter(double labelInCenter, String unit) {
        this.labelInCenter = NumberHelper.formatNumber(labelInCenter) + "\n" + unit;
    }

    public void setProcentage(float procentage) {
        this.procentage = procentage;
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.runtimewidget_view_item, parent, false);
        }
        final TextView InnerLabel = getViewById(toUse, R.id.runtimewidget_item_view_innerlabel);
        final CircleWArrowWidget circle = getViewById(toUse, R.id.circleWArrowWidget);
        // The label, colour and animation are applied only when both the label view and the circle
        // view are present. Each render restarts the animation from 0.
        if (circle != null && InnerLabel != null) {
            InnerLabel.setText(labelInCenter);
            circle.setInnerCircleColor(fillCircleColor);
            ValueAnimator animation = ValueAnimator.ofFloat(0f, procentage);
            animation.setDuration(1000);
            animation.start();
            animation.addUpdateListener(valueAnimator -> {
                        if (valueAnimator != null && valueAnimator.getAnimatedValue() != null) {
                            circle.setProcentage((float) valueAnimator.getAnimatedValue());
                        }
                    }
            );
        }
        return toUse;
    }

}
