/*
 * A LinearLayout that paints a corner badge behind its children. It has three layers: a light grey
 * band along the top and right edges, a filled triangle inside that band with a 1 dp outline, and
 * a line from the top-left to the bottom-right corner. The paints are set once at construction.
 * The paths are rebuilt from the canvas size on every draw, and each later layer paints over the
 * earlier ones.
 */
package com.se.struxureon.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.schneiderelectric.remoteOn.R;

public class CornerPremiumView extends LinearLayout {

    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Paint fillLargePaint = new Paint();
    private final Paint diagonalStrokePaint = new Paint();

    private final Path smallTrianglePath = new Path();
    private final Path largeTrianglePath = new Path();
    private final Path diagonalLinePath = new Path();
    /**
     * Inset in raw pixels from the view edge to the small triangle, which also sets the grey
     * band's width. The stroke widths, by contrast, are converted from dp.
     */
    private final float smallTriangleOffset = 10;



    public CornerPremiumView(Context context) {
        super(context);
        commonInit();
    }

    public CornerPremiumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit();
    }

    public CornerPremiumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit();
    }

    @TargetApi(21)
    public CornerPremiumView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit();
    }

    private void commonInit() {
        // LinearLayout skips onDraw by default; clearing this flag makes it run.
        setWillNotDraw(false);
        setupPaints();
    }

    private void setupPaints() {
        // Without a context or resources, the paints keep their defaults.
        if(getContext() != null && getResources() != null) {
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            // 1 dp converted to pixels for the current density, so 2 px at density 2.
            final float smallStrokeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.premium_corner_fill));
            fillPaint.setStyle(Paint.Style.FILL);

            strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.light_grey_line));
            strokePaint.setStrokeWidth(smallStrokeSize);
            strokePaint.setStyle(Paint.Style.STROKE);

            fillLargePaint.setColor(ContextCompat.getColor(getContext(), R.color.super_light_grey));
            fillLargePaint.setStyle(Paint.Style.FILL);

            diagonalStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.light_grey_line));
            diagonalStrokePaint.setStrokeWidth(smallStrokeSize * 1.2f);
            diagonalStrokePaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Children are drawn after onDraw, so the badge sits behind them.
        drawLargeBackgroundTriangle(canvas);
        drawSmallTriangle(canvas);
        drawDiagonalStroke(canvas);
    }

    private void drawDiagonalStroke(Canvas canvas) {
        diagonalLinePath.reset();
        diagonalLinePath.setFillType(Path.FillType.EVEN_ODD);

        diagonalLinePath.moveTo(0, 0);
        // Runs corner to corner. It follows the small triangle's long edge only when the view is
        // square.
        diagonalLinePath.lineTo(canvas.getWidth(), canvas.getHeight());
        canvas.drawPath(diagonalLinePath, diagonalStrokePaint);
    }

    private void drawLargeBackgroundTriangle(Canvas canvas) {
        largeTrianglePath.reset();
        largeTrianglePath.setFillType(Path.FillType.EVEN_ODD);

        // Goes along the top and right edges, back in along the diagonal, then along the inner
        // triangle's edges, leaving a band 10 px wide. For 100 by 100 the inner edges lie at y 10
        // and x 90.
        largeTrianglePath.moveTo(0, 0);
        largeTrianglePath.lineTo(canvas.getWidth(), 0);
        largeTrianglePath.lineTo(canvas.getWidth(), canvas.getHeight());
        largeTrianglePath.lineTo(canvas.getWidth() - smallTriangleOffset, canvas.getHeight() - smallTriangleOffset);
        largeTrianglePath.lineTo(canvas.getWidth() - smallTriangleOffset, smallTriangleOffset);
        largeTrianglePath.lineTo(smallTriangleOffset, smallTriangleOffset);
        largeTrianglePath.close();
        canvas.drawPath(largeTrianglePath, fillLargePaint);
    }

    private void drawSmallTriangle(Canvas canvas) {
        smallTrianglePath.reset();
        smallTrianglePath.setFillType(Path.FillType.EVEN_ODD);

        // For 100 by 100 the vertices are (10,10), (90,90) and (90,10).
        smallTrianglePath.moveTo(smallTriangleOffset, smallTriangleOffset);
        smallTrianglePath.lineTo(canvas.getWidth() - smallTriangleOffset, canvas.getHeight() - smallTriangleOffset);
        smallTrianglePath.lineTo(canvas.getWidth() - smallTriangleOffset , smallTriangleOffset);
        smallTrianglePath.close();

        canvas.drawPath(smallTrianglePath, fillPaint);
        // The outline is drawn over the fill so the 1 dp edge stays visible.
        canvas.drawPath(smallTrianglePath, strokePaint);
    }
}
