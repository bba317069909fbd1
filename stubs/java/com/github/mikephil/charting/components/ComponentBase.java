// Stand-in for MPAndroidChart's ComponentBase: what every chart component keeps (offsets in dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void setXOffset(float dp) { xOffset = dp; }
    /**
     * Gives dp as set; MPAndroidChart's getter gives pixels, converted when set.
     */
    public float getXOffset() { return xOffset; }
    public void setYOffset(float dp) { yOffset = dp; }
    public float getYOffset() { return yOffset; }
}
