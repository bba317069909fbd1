/*
 * Formats y-axis labels with a decimal pattern chosen once, from the axis granularity, at
 * construction.
 */
package com.se.struxureon.graph;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class CustomYAxisValueFormatter implements IAxisValueFormatter {

    private final DecimalFormat decimalFormatter;

    public CustomYAxisValueFormatter(float yAxisGranularity) {
        decimalFormatter = createDecimalFormatFromFloat(yAxisGranularity);
    }

    private DecimalFormat createDecimalFormatFromFloat(float granularity) {
        DecimalFormat format;
        // Finer granularity gets more decimals: 0.05 uses 0.0# (1.25 shows 1.25), 0.5 uses #0.0
        // (1.25 shows 1.2 under DecimalFormat's half-even rounding), and 2 uses # (1.25 shows 1).
        if (granularity < 0.1) {
            format = new DecimalFormat("0.0#");
        } else if (granularity < 1) {
            format = new DecimalFormat("#0.0");
        } else {
            format = new DecimalFormat("#");
        }
        return format;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return decimalFormatter.format(value);
    }
}
