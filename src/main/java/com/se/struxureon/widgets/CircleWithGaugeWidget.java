/*
 * Draws a square gauge. A grey wedge holds a green scale wedge of 225 degrees, and a needle from
 * the centre points at value on that scale. A dark centre disk ringed in grey hides the needle's
 * base. onMeasure squares the view on its shorter side, every size in draw is a fraction of that
 * side, and setValue redraws.
 */
package com.se.struxureon.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.schneiderelectric.remoteOn.R;

public class CircleWithGaugeWidget extends View {

    private final Paint innerCirclePaint = new Paint();
    private final Paint scalePaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint dialPaint = new Paint();
    private final RectF innerCircleBounds = new RectF();
    private final RectF innerCircleBorderBounds = new RectF();
    private final RectF scaleBounds = new RectF();
    private final RectF outerCircleBounds = new RectF();

    /**
     * The scale starts 22.5 degrees below the left horizontal and sweeps 225 degrees clockwise,
     * ending 22.5 degrees below the right.
     */
    private final float scaleOffset = 180 + 22.5f;
    private final int scaleLengthInDegrees = 180 + 45;

    /**
     * Reading in percent of the scale. It is not clamped, so values outside 0 to 100 turn the
     * needle past the scale ends.
     */
    private float value = 0;

    public CircleWithGaugeWidget(Context context) {
        super(context);
        commonInit();
    }

    public CircleWithGaugeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit();
    }

    public CircleWithGaugeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit();
    }

    @TargetApi(21)
    public CircleWithGaugeWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    private void commonInit() {
        final int innerCircleColor = ContextCompat.getColor(getContext(), R.color.superDarkGrey);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.circle_outline_grey));
        backgroundPaint.setStyle(Paint.Style.FILL);

        innerCirclePaint.setColor(innerCircleColor);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStyle(Paint.Style.FILL);

        scalePaint.setAntiAlias(true);
        scalePaint.setColor(ContextCompat.getColor(getContext(), R.color.mediumGreen));
        scalePaint.setStyle(Paint.Style.FILL);

        dialPaint.setAntiAlias(true);
        dialPaint.setStyle(Paint.Style.FILL);
        dialPaint.setColor(innerCircleColor);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final int size = Math.min(canvas.getWidth(), canvas.getHeight());
        // For a 200 px side the margin is 5: the grey wedge is inset 5, the green 10, the grey
        // ring 45 and the disk 50, and the needle is 5 wide.
        final float margin = size / 40.f;
        dialPaint.setStrokeWidth(margin);
        final float outerCircleMargin = margin;
        final float scaleMargin = outerCircleMargin + margin;
        final float innerCircleMargin = size / 4.0f;
        final float innerCircleBorderMargin = innerCircleMargin - margin;

        outerCircleBounds.set(outerCircleMargin, outerCircleMargin, canvas.getWidth() - outerCircleMargin, canvas.getHeight() - outerCircleMargin);
        scaleBounds.set(scaleMargin, scaleMargin, canvas.getWidth() - scaleMargin, canvas.getHeight() - scaleMargin);
        innerCircleBounds.set(innerCircleMargin, innerCircleMargin, canvas.getWidth() - innerCircleMargin, canvas.getHeight() - innerCircleMargin);
        innerCircleBorderBounds.set(innerCircleBorderMargin, innerCircleBorderMargin, canvas.getWidth() - innerCircleBorderMargin, canvas.getHeight() - innerCircleBorderMargin );

        // Four extra degrees at each end leave a grey lip around the green scale. useCenter makes
        // both arcs pie wedges, and the disks drawn later cover their middles.
        canvas.drawArc(outerCircleBounds, -(scaleOffset + 4.0f), scaleLengthInDegrees + 8, true, backgroundPaint);
        canvas.drawArc(scaleBounds, -(scaleOffset), scaleLengthInDegrees, true, scalePaint);
        // backgroundPaint fills, so this is a full grey disk. The centre disk later covers all of
        // it except a ring one margin wide.
        canvas.drawArc(innerCircleBorderBounds, 0, 360, false, backgroundPaint);
        float angle = calculateAngle(value);
        // The needle reaches the grey wedge's outer radius.
        PointF dialEndPoint = getDialEndPoint(outerCircleBounds.centerX(), outerCircleBounds.centerY(), angle, outerCircleBounds.width() / 2.0f);
        canvas.drawLine(outerCircleBounds.centerX(), outerCircleBounds.centerY(), dialEndPoint.x, dialEndPoint.y, dialPaint);
        // Drawn after the needle, so only the needle's part outside the disk shows.
        canvas.drawArc(innerCircleBounds, 0, 360, false, innerCirclePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int size = Math.min(width, height);

        setMeasuredDimension(size, size);
    }

    private float calculateAngle(float value) {
        // Maps 0 to -202.5 (the scale start), 50 to -90 (straight up) and 100 to 22.5 (the scale
        // end).
        return (scaleLengthInDegrees * value) / 100.0f - scaleOffset;
    }

    private PointF getDialEndPoint(float originX, float originY, float angle, float dialLength) {
        // Screen y grows downward, so positive angles turn clockwise as in drawArc and the needle
        // lines up with the scale.
        double rads = Math.toRadians(angle);
        final float x = originX + (float) Math.cos(rads) * dialLength;
        final float y = originY + (float) Math.sin(rads) * dialLength;
        return new PointF(x, y);
    }
}
