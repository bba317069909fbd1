// Stand-in for MPAndroidChart's YAxis: a vertical axis on the left or right of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency axisDependency;

    public enum AxisDependency { LEFT, RIGHT }

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisMaxValue(float max) { setAxisMaximum(max); }
    public void setAxisMinValue(float min) { setAxisMinimum(min); }
}
