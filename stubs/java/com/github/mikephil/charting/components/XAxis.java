// Stand-in for MPAndroidChart's XAxis: the horizontal axis, its labels above or below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }
    public void setLabelRotationAngle(float degrees) { labelRotationAngle = degrees; }
    public float getLabelRotationAngle() { return labelRotationAngle; }
}
