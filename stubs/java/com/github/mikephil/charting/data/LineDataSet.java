// Stand-in for MPAndroidChart's LineDataSet: the entries of one line and how it is drawn. Every
// setting the app makes is kept and can be read back. Widths and radii are in dp.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    /** LINEAR joins points directly; STEPPED keeps each value until the next point's x. */
    public enum Mode { LINEAR, STEPPED }

    private final List<Entry> entries;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private DashPathEffect dashPathEffect;
    private boolean drawValues = true;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private boolean drawCircles = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private int circleHoleColor = Color.WHITE;
    private float circleHoleRadius = 2f;
    private boolean highlightEnabled = true;
    private boolean drawHorizontalHighlightIndicator = true;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float highlightLineWidth = 0.5f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }
    @Override public int getEntryIndex(Entry entry) { return entries.indexOf(entry); }
    @Override public float getXMin() { return range(true, true); }
    @Override public float getXMax() { return range(true, false); }
    @Override public float getYMin() { return range(false, true); }
    @Override public float getYMax() { return range(false, false); }

    private float range(boolean x, boolean min) {
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (Entry e : entries) {
            float v = x ? e.getX() : e.getY();
            if (!Float.isNaN(v)) result = min ? Math.min(result, v) : Math.max(result, v);
        }
        return result;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    @Override public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setMode(Mode mode) { this.mode = mode; }
    @Override public Mode getMode() { return mode; }
    public void setColor(int color) { this.color = color; }
    @Override public int getColor() { return color; }
    /**
     * Kept in dp; MPAndroidChart caps the width at 10 and stores pixels, so its getter gives
     * pixels.
     */
    public void setLineWidth(float dp) { lineWidth = dp; }
    @Override public float getLineWidth() { return lineWidth; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    @Override public DashPathEffect getDashPathEffect() { return dashPathEffect; }
    @Override public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    /** Fills down to the minimum of the set's axis. */
    @Override public IFillFormatter getFillFormatter() {
        // Always the axis minimum; MPAndroidChart's default formatter fills to zero when the set
        // has values both above and below zero.
        return (dataSet, chart) -> chart.getAxis(dataSet.getAxisDependency()).getAxisMinimum();
    }

    /** The app sets no fill drawable: fills use the fill colour. */
    @Override public Drawable getFillDrawable() { return null; }
    public void setFillColor(int color) { fillColor = color; }
    @Override public int getFillColor() { return fillColor; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    @Override public int getFillAlpha() { return fillAlpha; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setCircleColor(int color) { circleColor = color; }
    @Override public int getCircleColor() { return circleColor; }
    /**
     * Any value is kept, in dp; MPAndroidChart ignores radii below 1 and stores pixels.
     */
    public void setCircleRadius(float dp) { circleRadius = dp; }
    @Override public float getCircleRadius() { return circleRadius; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setCircleColorHole(int color) { circleHoleColor = color; }
    @Override public int getCircleHoleColor() { return circleHoleColor; }
    /**
     * Any value is kept, in dp; MPAndroidChart ignores hole radii below 0.5 and stores pixels.
     */
    public void setCircleHoleRadius(float dp) { circleHoleRadius = dp; }
    @Override public float getCircleHoleRadius() { return circleHoleRadius; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    @Override public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlightIndicator = enabled; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlightIndicator; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public int getHighLightColor() { return highLightColor; }
    /**
     * Kept in dp; MPAndroidChart converts this width to pixels when it is set.
     */
    public void setHighlightLineWidth(float dp) { highlightLineWidth = dp; }
    public float getHighlightLineWidth() { return highlightLineWidth; }
}
