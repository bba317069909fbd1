/*
 * Legend row that shows a dashed line sample next to a title, both inflated from a layout. Setters
 * do nothing if inflation did not find the child views.
 */
package com.se.struxureon.widgets.chart;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.widgets.HorizontalDashedLineView;

public class ChartLegendItemWidget extends RelativeLayout {
    private HorizontalDashedLineView lineView;
    private TextView textView;

    public ChartLegendItemWidget(Context context) {
        super(context);
        commonInit();
    }

    /**
     * Inflates into this layout and keeps the two child views so the setters can update them
     * later; either lookup may yield null, which the setters check.
     */
    private void commonInit() {
        inflate(getContext(), R.layout.chart_legend_item, this);

        lineView = (HorizontalDashedLineView) findViewById(R.id.chart_legend_row_image);
        textView = (TextView) findViewById(R.id.chart_legend_row_title);
    }

    public void setDashedLine(Context context, float dashedSpace) {
        if (lineView != null) {
            lineView.setDashedLine(context, dashedSpace);
        }
    }

    public void setTitle(String title) {
        if (textView != null) {
            textView.setText(title);
        }
    }
}
