/*
 * A LinearLayout that paints a framed card behind its children: a filled background, an edge band
 * innerSize wide, and a border line borderSize wide just inside that band. readAttributes reads
 * the three colours and two widths, then pads the children in past the frame. Every paint starts
 * transparent, and onDraw skips any layer whose alpha is zero, so a layer with no colour attribute
 * is not drawn.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.se.struxureon.R;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;

public class CardViewLayout extends LinearLayout {

    private final Paint strokePaint = new Paint();
    private final Paint outerPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    /**
     * Width in pixels of the border line. When it is zero, onDraw skips the line.
     */
    private int borderSize = 0;
    /**
     * Width in pixels of the edge band. It is also how far the border line is inset from the edge.
     */
    private int innerSize = 0;

    private final Rect tempRect = new Rect();
    private final Rect tempRect2 = new Rect();

    public CardViewLayout(Context context) {
        super(context);
        commonInit();
    }

    public CardViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit();
        // Without attributes the paints stay transparent and both sizes stay zero, so nothing of
        // the frame is drawn.
        if(attrs != null && context != null) {
            readAttributes(context, attrs);
        }
    }

    public CardViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit();
        if(attrs != null && context != null) {
            readAttributes(context, attrs);
        }
    }

    public CardViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit();
        if(attrs != null && context != null) {
            readAttributes(context, attrs);
        }
    }

    private void commonInit() {
        strokePaint.setARGB(0,0,0,0);
        strokePaint.setStyle(Paint.Style.STROKE);

        outerPaint.setARGB(0,0,0,0);
        outerPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint.setARGB(0,0,0,0);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // ViewGroups skip onDraw by default, so the frame would never be painted without this.
        setWillNotDraw(false);

        invalidate();
        requestLayout();
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardViewLayout, 0, 0);

        if(ta != null) {
            try {
                // Indexes into R.styleable.CardViewLayout
                useDefaultColor(ta, 0, color -> strokePaint.setColor(color));
                useDefaultColor(ta, 2, color -> backgroundPaint.setColor(color));
                useDefaultColor(ta, 4, color -> outerPaint.setColor(color));

                borderSize = ta.getDimensionPixelSize(1, 0);
                innerSize = ta.getDimensionPixelSize(3, 0);

            } finally {
                ta.recycle();
            }

            strokePaint.setStrokeWidth(borderSize);
            outerPaint.setStrokeWidth(innerSize);

            // Replaces any padding set elsewhere on all four sides; innerSize 8 and borderSize 4
            // pad each side by 12.
            setPadding(innerSize + borderSize, innerSize + borderSize, innerSize + borderSize, innerSize + borderSize);
        }
    }

    /**
     * Only the list's default colour is used, so state colours are ignored. When the attribute is
     * absent the list is null and the paint stays transparent.
     */
    private void useDefaultColor(TypedArray ta, int index, RunnableNonNullParameter<Integer> toUse) {
        ColorStateList outerColorList = ta.getColorStateList(index);
        if(outerColorList != null) {
            int defaultColor = outerColorList.getDefaultColor();
            toUse.run(defaultColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw returns, so these layers sit behind them.
        super.onDraw(canvas);

        canvas.getClipBounds(tempRect);

        if(backgroundPaint.getAlpha() > 0) {
            // With innerSize 8 and a 200 px clip the fill covers 7 to 193, one pixel under the
            // band. With innerSize 0 it reaches one pixel past each edge.
            int spacing = innerSize - 1;
            tempRect2.set(spacing, spacing, tempRect.right - spacing, tempRect.bottom - spacing);
            canvas.drawRect(tempRect2, backgroundPaint);
        }
        if(innerSize > 0 && outerPaint.getAlpha() > 0) {
            // Strokes are centred on the rectangle, so a half-width inset makes the band flush:
            // innerSize 8 puts it at 4, painting 0 to 8.
            int halfInner = (innerSize / 2);
            tempRect2.set(halfInner, halfInner, tempRect.right - halfInner, tempRect.bottom - halfInner);
            canvas.drawRect(tempRect2, outerPaint);
        }

        if(borderSize > 0 && strokePaint.getAlpha() > 0) {
            // Continuing, borderSize 4 gives edges at 10 and 190, painting 8 to 12 and 188 to 192,
            // right inside the band.
            int halfBorder = (borderSize / 2);
            tempRect2.set(innerSize + halfBorder, innerSize + halfBorder, tempRect.right - halfBorder - innerSize, tempRect.bottom - halfBorder - innerSize);
            canvas.drawRect(tempRect2, strokePaint);
        }
    }

    public int getBorderColor() { return strokePaint.getColor(); }
    /**
     * The outer colour belongs to the edge band; the inner colour is the background fill.
     */
    public int getOuterColor() { return outerPaint.getColor(); }
    public int getInnerColor() { return backgroundPaint.getColor(); }
}
