// Stand-in for MPAndroidChart's LineChart: a View that keeps the data, axes and settings it is
// given and draws them simply: grid and axis labels (through the axes' formatters), the lines
// (LineChartRenderer), limit lines, a border and the description when set, and the marker at each
// highlighted value. A tap highlights the nearest value and tells the selection listener; each
// touch starts and ends a gesture for the gesture listener. It neither zooms nor drags.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Lays out the content rectangle on each draw from the extra offsets and the sizes of the axis
 * labels. It then draws the x axis, both y axes with their limit lines, the data, the x limit
 * lines, the border, the description and the markers, in that order. Unlike MPAndroidChart, which
 * draws the legend by default, this stub never draws the Legend it holds and only hands it out
 * through getLegend.
 */
public class LineChart extends View implements LineDataProvider {
    protected LineData mData;
    protected MarkerView mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidateOnAnimation());

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final Transformer leftTransformer = new Transformer(mViewPortHandler);
    private final Transformer rightTransformer = new Transformer(mViewPortHandler);
    private LineChartRenderer renderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(mViewPortHandler, xAxis, leftTransformer);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private boolean drawBorders;
    private float extraTopOffset;
    private float extraBottomOffset;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private float touchDownX;
    private float touchDownY;
    private boolean touchMoved;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() { return mData; }
    @Override public LineData getLineData() { return mData; }

    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    /** Takes the axis ranges from the data; an axis without data sets follows all of them. */
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) return;
        xAxis.calculate(mData.getXMin(), mData.getXMax());
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (int pass = 0; pass < 2 && min > max; pass++) {
                for (ILineDataSet set : mData.getDataSets()) {
                    if (pass == 1 || set.getAxisDependency() == axis.getAxisDependency()) {
                        min = Math.min(min, set.getYMin());
                        max = Math.max(max, set.getYMax());
                    }
                }
            }
            axis.calculate(min, max);
        }
    }

    /** Empties the data sets but keeps the data object. */
    public void clearValues() {
        if (mData != null) mData.getDataSets().clear();
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** The stand-in never zooms, so there is nothing to reset. */
    public void fitScreen() {
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    @Override public YAxis getAxis(YAxis.AxisDependency dependency) { return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight; }
    @Override public Transformer getTransformer(YAxis.AxisDependency dependency) { return dependency == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    public LineChartRenderer getRenderer() { return renderer; }
    public void setRenderer(LineChartRenderer renderer) { this.renderer = renderer; }
    public XAxisRenderer getRendererXAxis() { return xAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }
    public ChartAnimator getAnimator() { return mAnimator; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public void animateX(int durationMillis, Easing.EasingOption easing) { mAnimator.animateX(durationMillis, easing); }
    public void setMarker(MarkerView marker) { mMarker = marker; }
    public void setDrawMarkerViews(boolean enabled) { drawMarkers = enabled; }
    public boolean isDrawMarkersEnabled() { return drawMarkers; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setExtraTopOffset(float dp) { extraTopOffset = dp; }
    public void setExtraBottomOffset(float dp) { extraBottomOffset = dp; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }

    /** The stand-in neither zooms nor drags: these settings change nothing. */
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }

    public boolean valuesToHighlight() {
        return mData != null && mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
    }

    /** Null removes every highlight; listeners are not told. */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights;
        invalidate();
    }

    /** The pixel position of a highlighted value. */
    public float[] getMarkerPosition(Highlight highlight) {
        ILineDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        float[] point = {highlight.getX(), highlight.getY()};
        getTransformer(set != null ? set.getAxisDependency() : YAxis.AxisDependency.LEFT).pointValuesToPixel(point);
        return point;
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) return;
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            float[] pos = getMarkerPosition(highlight);
            if (e == null || !mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = 8 * density, top = (8 + extraTopOffset) * density;
        float right = getWidth() - 8 * density, bottom = getHeight() - (8 + extraBottomOffset) * density;
        if (showsLabels(axisLeft)) left += labelWidth(axisLeft) + axisLeft.getXOffset() * density;
        if (showsLabels(axisRight)) right -= labelWidth(axisRight) + axisRight.getXOffset() * density;
        boolean xLabelsBelow = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (showsLabels(xAxis)) {
            float height = paint.getTextSize() + xAxis.getYOffset() * density;
            if (xLabelsBelow) bottom -= height;
            else top += height;
        }
        mViewPortHandler.setContentRect(left, top, right, bottom);
        RectF content = mViewPortHandler.getContentRect();
        leftTransformer.prepareMatrix(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        rightTransformer.prepareMatrix(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(), axisRight.getAxisMinimum(), axisRight.getAxisMaximum());

        if (xAxis.isEnabled()) {
            for (float value : labelValues(xAxis)) {
                float[] point = {value, 0};
                leftTransformer.pointValuesToPixel(point);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(point[0], content.top, point[0], content.bottom, paint);
                if (!xAxis.isDrawLabelsEnabled()) continue;
                float y = xLabelsBelow ? content.bottom + xAxis.getYOffset() * density + paint.getTextSize() : content.top - xAxis.getYOffset() * density;
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), point[0], y);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value, xAxis), point[0], y, paint);
                canvas.restore();
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                float y = xLabelsBelow ? content.bottom : content.top;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        drawYAxis(canvas, axisLeft, leftTransformer, content, density);
        drawYAxis(canvas, axisRight, rightTransformer, content, density);
        renderer.drawData(canvas);
        xAxisRenderer.renderLimitLines(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (description != null && description.isEnabled() && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - description.getXOffset() * density, getHeight() - description.getYOffset() * density, paint);
        }
        drawMarkers(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, RectF content, float density) {
        if (!axis.isEnabled()) return;
        boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        for (float value : labelValues(axis)) {
            float[] point = {0, value};
            trans.pointValuesToPixel(point);
            paint.setColor(axis.getGridColor());
            canvas.drawLine(content.left, point[1], content.right, point[1], paint);
            if (!axis.isDrawLabelsEnabled()) continue;
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = leftSide ? content.left - axis.getXOffset() * density : content.right + axis.getXOffset() * density;
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), x, point[1] + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        limitLinePaint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : axis.getLimitLines()) {
            float[] point = {0, line.getLimit()};
            trans.pointValuesToPixel(point);
            limitLinePaint.setColor(line.getLineColor());
            limitLinePaint.setStrokeWidth(line.getLineWidth() * density);
            limitLinePaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(content.left, point[1], content.right, point[1], limitLinePaint);
        }
    }

    private static boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(AxisBase axis) {
        float width = 0;
        for (float value : labelValues(axis)) width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        return width;
    }

    /** Label count values from minimum to maximum; unforced, no closer than the granularity. */
    private static float[] labelValues(AxisBase axis) {
        // The library rounds the label step to a round number and puts labels on its multiples.
        // This stub instead spaces the labels evenly from the axis minimum: with min 0, max 10 and
        // a label count of 4, the step is 10 / 3 and the labels fall at 0, 3.33, 6.67 and 10.
        int count = Math.max(2, axis.getLabelCount());
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        float step = (max - min) / (count - 1);
        if (!axis.isForceLabelsEnabled() && axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
            count = (int) ((max - min) / step) + 1;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = min + i * step;
        return values;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchMoved = false;
                if (gestureListener != null) gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                break;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - touchDownX, event.getY() - touchDownY) > slop) touchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!touchMoved) selectNearest(event.getX());
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, touchMoved ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.NONE);
                break;
        }
        return true;
    }

    /** Highlights the value nearest in x to the tap (NaN values and sets without highlight left out). */
    private void selectNearest(float touchX) {
        // Only the horizontal pixel distance counts here. In the library, a tap on the value that
        // is already highlighted removes the highlight and reports nothing selected. In this stub,
        // the same tap highlights that value again and reports it as selected.
        Highlight nearest = null;
        Entry nearestEntry = null;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            ILineDataSet set = mData.getDataSets().get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Float.isNaN(e.getY())) continue;
                float[] point = {e.getX(), e.getY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(point);
                if (Math.abs(point[0] - touchX) < best) {
                    best = Math.abs(point[0] - touchX);
                    nearestEntry = e;
                    nearest = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        highlightValues(nearest == null ? null : new Highlight[]{nearest});
        if (selectionListener == null) return;
        if (nearest == null) selectionListener.onNothingSelected();
        else selectionListener.onValueSelected(nearestEntry, nearest);
    }
}
