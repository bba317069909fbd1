// Stand-in for MPAndroidChart's LineChartRenderer: draws each data set as a polyline (stepped in
// STEPPED mode; NaN values leave a gap), its fill when enabled and its circles, up to the x share
// that the animation has reached.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected final LineDataProvider mChart;
    protected final Path mGenerateFilledPathBuffer = new Path();
    private final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** The paint of the lines; a shader set on it colours them. */
    public Paint getPaintRender() {
        return renderPaint;
    }

    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        float density = Resources.getSystem().getDisplayMetrics().density;
        for (ILineDataSet set : data.getDataSets()) {
            // Every set with entries is drawn; MPAndroidChart also skips sets marked invisible.
            if (set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Starts at index 0 and ignores the viewport; MPAndroidChart's bounds cover only
            // entries in the visible x range.
            XBounds bounds = new XBounds();
            bounds.range = (int) ((set.getEntryCount() - 1) * mAnimator.getPhaseX());
            if (set.isDrawFilledEnabled()) drawLinearFill(c, set, trans, bounds);

            Path line = new Path();
            boolean penDown = false;
            Entry previous = null;
            for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) {
                    penDown = false;
                    continue;
                }
                float y = e.getY() * mAnimator.getPhaseY();
                if (!penDown) {
                    line.moveTo(e.getX(), y);
                } else {
                    if (set.getMode() == LineDataSet.Mode.STEPPED) line.lineTo(e.getX(), previous.getY() * mAnimator.getPhaseY());
                    line.lineTo(e.getX(), y);
                }
                penDown = true;
                previous = e;
            }
            trans.pathValueToPixel(line);
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setColor(set.getColor());
            renderPaint.setStrokeWidth(set.getLineWidth() * density);
            renderPaint.setPathEffect(set.getDashPathEffect());
            c.drawPath(line, renderPaint);

            // Circles are drawn here with the line; MPAndroidChart draws them in drawExtras, a
            // separate call.
            if (set.isDrawCirclesEnabled()) {
                for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (Float.isNaN(e.getY())) continue;
                    float[] point = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                    trans.pointValuesToPixel(point);
                    fillPaint.setColor(set.getCircleColor());
                    c.drawCircle(point[0], point[1], set.getCircleRadius() * density, fillPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        fillPaint.setColor(set.getCircleHoleColor());
                        c.drawCircle(point[0], point[1], set.getCircleHoleRadius() * density, fillPaint);
                    }
                }
            }
        }
    }

    /** Fills between the line (NaN values left out) and the fill formatter's position. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path filled = mGenerateFilledPathBuffer;
        filled.reset();
        float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
        Entry previous = null;
        filled.moveTo(dataSet.getEntryForIndex(bounds.min).getX(), fillMin);
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (Float.isNaN(e.getY())) continue;
            if (dataSet.getMode() == LineDataSet.Mode.STEPPED && previous != null) {
                filled.lineTo(e.getX(), previous.getY() * mAnimator.getPhaseY());
            }
            filled.lineTo(e.getX(), e.getY() * mAnimator.getPhaseY());
            previous = e;
        }
        if (previous == null) return;
        filled.lineTo(previous.getX(), fillMin);
        filled.close();
        trans.pathValueToPixel(filled);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) drawFilledPath(c, filled, drawable);
        else drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
    }

    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        RectF content = mViewPortHandler.getContentRect();
        c.save();
        c.clipPath(filledPath);
        drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
        drawable.draw(c);
        c.restore();
    }

    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        fillPaint.setColor((fillAlpha << 24) | (fillColor & 0xffffff));
        c.drawPath(filledPath, fillPaint);
    }
}
