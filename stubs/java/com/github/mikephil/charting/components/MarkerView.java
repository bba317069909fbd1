// Stand-in for MPAndroidChart's MarkerView: a view inflated from a layout and drawn by the chart
// at a highlighted value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called before each draw with the highlighted entry. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Draws the view with its top left corner at the given pixel position. */
    public void draw(Canvas canvas, float posX, float posY) {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restore();
    }
}
