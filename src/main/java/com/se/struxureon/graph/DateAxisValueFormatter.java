/*
 * Formats x-axis values, cast to long milliseconds, as short times when the axis spans under a
 * day, otherwise as day and month.
 */
package com.se.struxureon.graph;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.se.struxureon.helpers.DateTimeFormatHelper;

public class DateAxisValueFormatter implements IAxisValueFormatter {

    private static long MILLIS_IN_ONE_DAY = 24*60*60*1000;

    private DateTimeFormatHelper dateTimeFormatHelper;

    public DateAxisValueFormatter(Context context) {
        dateTimeFormatHelper = DateTimeFormatHelper.getInstance(context);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        float diff = axis.getAxisMaximum() - axis.getAxisMinimum();
        // Example: an axis from 0 to 43,200,000 (12 hours) gets short times; a two-day span
        // switches every label to day and month.
        return diff < MILLIS_IN_ONE_DAY ? dateTimeFormatHelper.formatAsShortTime((long)value) : dateTimeFormatHelper.formatAsDayMonth((long)value);
    }
}
