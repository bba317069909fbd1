/*
 * Draws a square progress dial with four parts: a filled centre disk, a thin ring around it, a
 * thick ring, and a thin outer ring. The thick ring's coloured arc covers procentage percent of a
 * turn clockwise from the top, with the rest drawn in grey. onMeasure squares the view on its
 * shorter side and sizes the pens from that side. draw sizes the pens again from the canvas before
 * placing the rings, and setProcentage triggers a redraw.
 */
package com.se.struxureon.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.schneiderelectric.remoteOn.R;

public class CircleWArrowWidget extends View {

    private final Paint circleColorToPaintWith = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Paint borderColorPaint = new Paint();
    private final Paint outlinePaintGrey = new Paint();
    private final RectF firstRect = new RectF();
    private final RectF secondRect = new RectF();
    private final RectF thirdRect = new RectF();
    private final RectF forthRect = new RectF();
    private final RectF fifthRect = new RectF();
    /**
     * Stroke width of both thin rings. It is recomputed as a 25th of the side on each measure and
     * draw, so the 6 only lasts until then.
     */
    private int borderWidth = 6;
    /**
     * Progress in percent, where 100 is a full turn.
     */
    private float procentage = 0;

    public CircleWArrowWidget(Context context) {
        super(context);
        commonInit();
    }

    public CircleWArrowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit();
    }

    public CircleWArrowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit();
    }

    @TargetApi(21)
    public CircleWArrowWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit();
    }

    /**
     * Colours the progress arc, not the centre disk. Because there is no invalidate here, the
     * change shows at the next redraw.
     */
    public void setInnerCircleColor(int color) {
        outlinePaint.setColor(color);
    }

    public float getProcentage() {
        return procentage;
    }

    public void setProcentage(float procentage) {
        this.procentage = procentage;
        invalidate();
    }

    private void commonInit() {
        circleColorToPaintWith.setColor(ContextCompat.getColor(getContext(), R.color.superDarkGrey));
        circleColorToPaintWith.setAntiAlias(true);
        circleColorToPaintWith.setStyle(Paint.Style.FILL);

        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(ContextCompat.getColor(getContext(), R.color.circle_arc_line_grey));
        outlinePaint.setStyle(Paint.Style.STROKE);

        int backgroundGrey = ContextCompat.getColor(getContext(), R.color.circle_outline_grey);
        outlinePaintGrey.setAntiAlias(true);
        outlinePaintGrey.setStyle(Paint.Style.STROKE);
        outlinePaintGrey.setColor(backgroundGrey);

        borderColorPaint.setAntiAlias(true);
        borderColorPaint.setColor(backgroundGrey);
        borderColorPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);



        // On a 250 px canvas the disk is inset 50, the pens are 32 wide and the thin rings 10
        // wide.
        final int innerCircleOffset = canvas.getWidth() / 5;
        final int size = calculatePenSize(canvas.getWidth());
        // Must run before the offsets below, because they read the borderWidth it sets.
        setupPensSize(calculateSize(canvas.getWidth(), canvas.getHeight()));

        // Each ring steps outward by a third of the border width, plus half a pen for the two
        // outer rings: at 250 px the offsets are 47, 28 and 9.
        final int firstBorderOffset = innerCircleOffset - (borderWidth / 3);
        final int outerCircleOffset = firstBorderOffset - (size / 2) - (borderWidth / 3);
        final int outerBorderOffset = outerCircleOffset - (size / 2 ) - (borderWidth / 3);

        firstRect.set(innerCircleOffset, innerCircleOffset, canvas.getWidth() - innerCircleOffset, canvas.getHeight() - innerCircleOffset);
        secondRect.set(firstBorderOffset, firstBorderOffset, canvas.getWidth() - firstBorderOffset, canvas.getHeight() - firstBorderOffset);
        thirdRect.set(outerCircleOffset, outerCircleOffset, canvas.getWidth() - outerCircleOffset, canvas.getHeight() - outerCircleOffset);
        // Same bounds as thirdRect, so the grey remainder lies on the coloured arc's ring.
        forthRect.set(outerCircleOffset, outerCircleOffset, canvas.getWidth() - outerCircleOffset, canvas.getHeight() - outerCircleOffset);
        fifthRect.set(outerBorderOffset, outerBorderOffset, canvas.getWidth() - outerBorderOffset, canvas.getHeight() - outerBorderOffset);

        canvas.drawArc(firstRect, 0, 360, false, circleColorToPaintWith);
        canvas.drawArc(secondRect, 0, 360, false, borderColorPaint);
        // Android angles run clockwise from three o'clock, so a start of -90 is the top. At 25
        // percent the sweep is 90 degrees, ending at three o'clock. The cast drops fractions of a
        // degree.
        int endAngle = (int) ((procentage * 360) / 100);
        canvas.drawArc(thirdRect, -90, endAngle, false, outlinePaint);
        // The grey arc starts one degree before the coloured end and sweeps two extra degrees, so
        // it overlaps the coloured arc at both ends. Once the coloured arc reaches a full turn it
        // alone fills the ring.
        if(endAngle < 360) {
            canvas.drawArc(forthRect, endAngle - 1 - 90, 362 - endAngle, false, outlinePaintGrey);
        }
        canvas.drawArc(fifthRect, 0, 360, false, borderColorPaint);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the measured size on the shorter side; 300 by 250 becomes 250 by 250.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        final int size = calculateSize(width, height);

        setMeasuredDimension(size, size);
        setupPensSize(size);
    }

    private void setupPensSize(final int maxSize) {

        borderWidth = calculateBorderWidth(maxSize);
        final int size = calculatePenSize(maxSize);

        borderColorPaint.setStrokeWidth(borderWidth);
        outlinePaint.setStrokeWidth(size);
        outlinePaintGrey.setStrokeWidth(size);
    }

    private int calculateBorderWidth(final int maxSize) {
        return maxSize / 25;
    }

    /**
     * For 250 this is 125 - 83 - 10 = 32: the space between a third and a half of the side, less
     * one border width.
     */
    private int calculatePenSize(final int maxSize) {
        return (maxSize / 2) - (maxSize / 3) - calculateBorderWidth(maxSize);
    }

    private int calculateSize(final int width, final int height) {
        return Math.min(width, height);
    }

}
