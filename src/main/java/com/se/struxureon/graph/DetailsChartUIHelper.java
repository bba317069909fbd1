package com.se.struxureon.graph;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.alarms.Rule;
import com.se.struxureon.server.models.devicemeasurement.Threshold;

/**
 * Shared look and limit-line setup for line charts.
 */
public class DetailsChartUIHelper {
    /**
     * Add limit lines to the y axes of the chart if threshold contains rules with warning or error levels
     *
     * @param yAxis   left y axis to draw lines on
     * @param threshold threshold to check for rules in for optional warning and/or error values
     * @param context the activity
     * @return true if the threshold has rules and the axis then has any limit lines
     */
    public static boolean addLimitLinesToYAxis(@NonNull YAxis yAxis, @NonNull Threshold threshold,
                                         @NonNull Context context) {

        // When the threshold has no rules this returns false, even if the axis already holds
        // lines.
        boolean addedLimitLine = false;

        if (threshold.getRules() != null) {
            for (Rule rule : threshold.getRules()) {
                if (rule.getWarningValue() != null) {
                    LimitLine ll = new LimitLine(rule.getWarningValue().floatValue(), "");
                    ll.setLineColor(ContextCompat.getColor(context, R.color.warning_yellow));
                    ll.setLineWidth(1);
                    // Dashes of 20 drawn and 20 skipped, starting at phase 0.
                    ll.enableDashedLine(20f, 20f, 0f);
                    yAxis.addLimitLine(ll);
                }
                if (rule.getErrorValue() != null) {
                    LimitLine ll = new LimitLine(rule.getErrorValue().floatValue(), "");
                    ll.setLineColor(ContextCompat.getColor(context, R.color.critical_red));
                    ll.setLineWidth(1);
                    ll.enableDashedLine(20f, 20f, 0f);
                    yAxis.addLimitLine(ll);
                }
            }

            // This checks every line on the axis, so lines added for earlier thresholds also
            // count.
            if (yAxis.getLimitLines() != null && yAxis.getLimitLines().size() > 0) {
                addedLimitLine = true;
            }
        }

        return addedLimitLine;
    }

    /**
     * If any axis or the legend is missing, the chart is left unconfigured.
     */
    public static void setupBasicLineChart(@NonNull LineChart chart, @NonNull Context context) {
        if (chart.getXAxis() == null || chart.getAxisLeft() == null || chart.getAxisRight() == null
                || chart.getLegend() == null) {
            return;
        }

        chart.setDrawBorders(false);
        chart.setWillNotCacheDrawing(true);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(true);
        chart.setDescription(null);
        chart.setExtraBottomOffset(4);
        chart.setExtraTopOffset(16);

        // Setup x-axis appearance
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
        chart.getXAxis().setYOffset(8);

        // Setup left y-axis appearance
        chart.getAxisLeft().setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
        chart.getAxisLeft().setXOffset(8);
        chart.getAxisLeft().setDrawAxisLine(false);

        // Setup right y-axis appearance
        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setDrawLabels(false);
    }
}
