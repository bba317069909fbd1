/*
 * Draws a chart highlight marker as lines only: a top rule, a short stub at the canvas center, a
 * horizontal link to the highlight's x, and a tall line down at that x. The empty refreshContent
 * means no entry values are shown.
 */
package com.se.struxureon.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.schneiderelectric.remoteOn.R;

public class ChartHighlightMarker extends MarkerView {

    private final Paint paint = new Paint();

    ChartHighlightMarker(Context context) {
        super(context, R.layout.chart_highlight_marker);
        // The paint is set once here and reused for every line drawn.
        paint.setStrokeWidth(3);
        paint.setColor(ContextCompat.getColor(context, R.color.black));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // nothing to do here
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        // A null canvas draws nothing.
        if (canvas != null) {
            // Example: on a 400-pixel-wide canvas the stub sits at x 200; a highlight at x 120
            // links 120 to 200 at y 25.
            int middleX = canvas.getWidth() / 2;

            // 1. Draw top horizontal line
            canvas.drawLine(0, 0, canvas.getWidth(), 0, paint);

            // 2. Draw middle vertical line
            canvas.drawLine(middleX, 0, middleX, 25, paint);

            // 3. Draw connection line between vertical line and main vertical line
            if (posx < middleX) {
                canvas.drawLine(posx, 25, middleX, 25, paint);
            } else {
                canvas.drawLine(middleX, 25, posx, 25, paint);
            }

            // 4. Draw main vertical line
            canvas.drawLine(posx, 25, posx, canvas.getHeight() - 104, paint);
        }
    }
}
