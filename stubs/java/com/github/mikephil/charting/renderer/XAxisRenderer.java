// Stand-in for MPAndroidChart's XAxisRenderer: draws the x axis's limit lines as vertical lines
// across the content rectangle (the chart itself draws labels and grid).
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    private final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public void renderLimitLines(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        // Every limit line is drawn, enabled or not, and without its label, unlike MPAndroidChart,
        // which skips disabled limit lines and draws each line's label text.
        for (LimitLine line : mXAxis.getLimitLines()) {
            float[] point = {line.getLimit(), 0};
            mTrans.pointValuesToPixel(point);
            limitLinePaint.setColor(line.getLineColor());
            limitLinePaint.setStrokeWidth(line.getLineWidth() * Resources.getSystem().getDisplayMetrics().density);
            limitLinePaint.setPathEffect(line.getDashPathEffect());
            c.drawLine(point[0], content.top, point[0], content.bottom, limitLinePaint);
        }
    }
}
