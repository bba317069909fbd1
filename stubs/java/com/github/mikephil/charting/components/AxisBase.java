// Stand-in for MPAndroidChart's AxisBase: an axis's range, labels and limit lines. The chart
// sets the range from its data (calculate); a minimum or maximum set by the app stays until reset.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private float axisMinimum;
    private float axisMaximum;
    private boolean customAxisMinimum;
    private boolean customAxisMaximum;

    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public void removeAllLimitLines() { limitLines.clear(); }
    public List<LimitLine> getLimitLines() { return limitLines; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    /** The formatter set by the app, else one showing up to two decimals. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : (value, axis) -> new DecimalFormat("#.##").format(value);
    }

    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public boolean isGranularityEnabled() { return granularityEnabled; }

    /** With force, exactly count labels from minimum to maximum; else at most count. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setAxisMinimum(float min) {
        customAxisMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMaximum = true;
        axisMaximum = max;
    }

    public void resetAxisMinimum() { customAxisMinimum = false; }
    public void resetAxisMaximum() { customAxisMaximum = false; }
    public float getAxisMinimum() { return axisMinimum; }
    public float getAxisMaximum() { return axisMaximum; }

    /** Takes the data range for the bounds the app did not set; an empty range is widened by 1. */
    public void calculate(float dataMin, float dataMax) {
        if (!customAxisMinimum) axisMinimum = dataMin;
        if (!customAxisMaximum) axisMaximum = dataMax;
        if (axisMaximum - axisMinimum == 0) {
            if (!customAxisMaximum) axisMaximum += 1;
            if (!customAxisMinimum) axisMinimum -= 1;
        }
    }
}
