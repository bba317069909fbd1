package com.se.struxureon.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.se.struxureon.R;

/**
 * ThermometerView.
 * Thermometer-like view that animates (over 1 second) the filling of its scale.
 * Scale and outline colors can be set through the ThermometerView styleable attributes.
 */
public class ThermometerView extends View
{

    /* Default size dimensions ratio. */
    private final Float ratio = 2.4f;

    /**
     * Drawing unit in pixels, derived from the view size.
     */
    private float unit = 0f;

    /** Scaling factor for level. */
    private float scalingFactor;
    
    /** Inner circle bounds. */
    private final RectF innerCircleBounds  = new RectF();
    
    /** Outer circle bounds. */
    private final RectF outerCircleBounds  = new RectF();
    
    /** Pillar bounds. */
    private final RectF pillarBounds       = new RectF();
    
    /** Upper pillar bounds. */
    private final RectF upperPillarBounds  = new RectF();
    
    /** Paint for inner circle. */
    private final Paint innerCirclePaint   = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Paint for lines. */
    private final Paint outlinePaint       = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Paint for scale. */
    private final Paint minScalePaint      = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Paint for scale. */
    private final Paint maxScalePaint      = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Paint for background. */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Constructor.
     *
     * @param context Context.
     * @param attrs Attribute set.
     */
    public ThermometerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray specialAttrs = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ThermometerView, 0, 0);

        try {
            // Styleable index 1: min scale color.
            final int firstColor = specialAttrs.getColor(
                    1,
                    ContextCompat.getColor(context, com.schneiderelectric.remoteOn.R.color.widget_blue));

            // Styleable index 0: max scale color.
            final int secondColor = specialAttrs.getColor(
                    0,
                    ContextCompat.getColor(context, com.schneiderelectric.remoteOn.R.color.widget_red));

            // Styleable index 2: outline color.
            final int thirdColor = specialAttrs.getColor(
                    2,
                    ContextCompat.getColor(context, com.schneiderelectric.remoteOn.R.color.dark_grey));

            innerCirclePaint.setColor(firstColor);
            innerCirclePaint.setStyle(Paint.Style.FILL);

            outlinePaint.setColor(thirdColor);
            outlinePaint.setStyle(Paint.Style.STROKE);

            minScalePaint.setColor(firstColor);
            minScalePaint.setStyle(Paint.Style.STROKE);
            minScalePaint.setStrokeCap(Paint.Cap.ROUND);

            maxScalePaint.setColor(secondColor);
            maxScalePaint.setStyle(Paint.Style.STROKE);
            maxScalePaint.setStrokeCap(Paint.Cap.ROUND);

            backgroundPaint.setColor(ContextCompat.getColor(context, com.schneiderelectric.remoteOn.R.color.white));
            backgroundPaint.setStyle(Paint.Style.FILL);

        } finally {
            // The array is recycled even if a color lookup throws, and it must not be read after
            // this point.
            specialAttrs.recycle();
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(1f);
        animator.setDuration(1000);
        animator.start();
        animator.addUpdateListener(valueAnimator -> {
            if (valueAnimator != null && valueAnimator.getAnimatedValue() != null) {
                scalingFactor = (Float) valueAnimator.getAnimatedValue();
                // Redraws with the new scalingFactor on each animation frame.
                invalidate();
                requestLayout();
            }
        });
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Pillar outline and top circle.
        canvas.drawRect(pillarBounds, outlinePaint);
        canvas.drawArc(upperPillarBounds, 0f, 360f, false, outlinePaint);
        // The filled pass over the stroke leaves only the outer half of the outline visible.
        canvas.drawArc(upperPillarBounds, 0f, 360f, true, backgroundPaint);

        // Bottom outer circle.
        canvas.drawArc(outerCircleBounds, 0f, 360f, false, outlinePaint);
        canvas.drawArc(outerCircleBounds, 0f, 360f, true, backgroundPaint);

        // Whole pillar is filled with the background color to hide the lines inside it.
        canvas.drawRect(pillarBounds, backgroundPaint);

        // Max scale.
        canvas.drawLine(5 * unit, 18 * unit, 5 * unit, (18 - 12 * scalingFactor) * unit,
                maxScalePaint);

        // Min scale.
        canvas.drawLine(5 * unit, 18 * unit, 5 * unit, (18 - 5 * scalingFactor) * unit, minScalePaint);

        // Inner circle.
        canvas.drawArc(innerCircleBounds, 0f, 360f, true, innerCirclePaint);
    }

    /**
     * All geometry is in units of a 10 x 24 grid, recomputed whenever the size changes.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        unit = getUnitFromFrameSize(w, h);

        // Set paints.
        outlinePaint.setStrokeWidth(unit);
        minScalePaint.setStrokeWidth(unit * 2);
        maxScalePaint.setStrokeWidth(unit * 2);

        // Set bounds.
        outerCircleBounds.set(unit * 1, 15 * unit, unit * 9, 23 * unit);
        pillarBounds.set(unit * 3, unit * 3, unit * 7, unit * 16);
        upperPillarBounds.set(unit * 3, unit, unit * 7, unit * 5);
        innerCircleBounds.set(unit * 3, unit * 17, unit * 7, unit * 21);
    }

    /**
     * Get unit from view size.
     * The unit is 1/10 of the width or 1/24 of the height, whichever fits.
     *
     * @param width  width
     * @param height height
     * @return unit float
     */
    private float getUnitFromFrameSize(final int width, final int height) {
        if (width * ratio < height) {
            return width / 10.0f;
        } else {
            return height / 24.0f;
        }
    }
}
