// Stand-in for MPAndroidChart's Transformer: maps values of one y axis (and the x axis) to pixels
// of the content rectangle, y growing upwards.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private final Matrix matrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Maps [xMin, xMax] x [yMin, yMax] onto the current content rectangle. */
    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax) {
        RectF content = viewPortHandler.getContentRect();
        matrix.setTranslate(-xMin, -yMin);
        matrix.postScale(content.width() / (xMax - xMin), -content.height() / (yMax - yMin));
        matrix.postTranslate(content.left, content.bottom);
    }

    /** Converts (x, y) value pairs to pixels in place. */
    public void pointValuesToPixel(float[] points) {
        matrix.mapPoints(points);
    }

    public void pathValueToPixel(Path path) {
        path.transform(matrix);
    }
}
