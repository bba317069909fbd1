/*
 * Image view that can draw a spinning ring over its image. showProgress lazily creates a white
 * stroke paint and starts an endless 700 ms ObjectAnimator that drives angleOffset from 0 to 360
 * through AngleProperty, whose setter invalidates on every step. hideProgress cancels the animator
 * and stops drawing. onDraw draws a bright half circle starting at angleOffset over a faint full
 * ring. onLayout fits the oval inside the bounds, inset by half the stroke width.
 */
package com.se.struxureon.views.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.se.struxureon.shared.helpers.PixelHelper;

public class LogoLoadingProgressView extends AppCompatImageView {
    private Paint solidPaint;
    private RectF rect;

    private final float strokeWidthPx;
    private boolean showingProgress = false;
    private int lastWidth = -1;
    private int lastHeight = -1;
    /**
     * Non-null only while progress is shown.
     */
    private ObjectAnimator animator;

    private static final int strokeWidth = 3;

    public LogoLoadingProgressView(final Context context) {
        super(context);
        strokeWidthPx = PixelHelper.convertDpToPixel(strokeWidth, getContext());
        rect = new RectF(0, 0, 0, 0);
    }

    public LogoLoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidthPx = PixelHelper.convertDpToPixel(strokeWidth, getContext());
        rect = new RectF(0, 0, 0, 0);
    }

    public LogoLoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidthPx = PixelHelper.convertDpToPixel(strokeWidth, getContext());
        rect = new RectF(0, 0, 0, 0);
    }

    public void showProgress() {
        if(solidPaint == null) {
            solidPaint = new Paint();
            solidPaint.setAntiAlias(true);
            solidPaint.setStyle(Paint.Style.STROKE);
            solidPaint.setColor(Color.WHITE);
            solidPaint.setStrokeWidth(strokeWidthPx);
        }
        // Cancels any running animator so that repeated calls never leave two animators writing
        // angleOffset.
        if(animator != null) {
            animator.cancel();
        }
        angleOffset = 0;
        showingProgress = true;
        animator = ObjectAnimator.ofInt(this, new AngleProperty(Integer.class, "angle"),
                0,
                360);

        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(700);

        animator.start();
        invalidate();
    }

    public void hideProgress() {
        if(animator != null) {
            animator.cancel();
            animator = null;
        }
        showingProgress = false;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int width = getWidth();
        final int height = getHeight();

        // The lastWidth and lastHeight start values of -1 let the first positive layout through.
        // Afterwards, only a width change or a growing height recomputes the rectangle.
        if (!(width != lastWidth || height > lastHeight)) return;

        if (height > 0 && width > 0) {
            lastHeight = height;
            lastWidth = width;
            // Insetting by half the stroke keeps the stroke inside the view; with a 6 px stroke
            // the rectangle spans 3 to width - 3.
            this.rect.left = this.strokeWidthPx / 2;
            this.rect.top = this.strokeWidthPx / 2;
            this.rect.bottom = height - this.strokeWidthPx / 2;
            this.rect.right = width - this.strokeWidthPx / 2;
        }
    }

    /**
     * Start angle of the bright arc in degrees, measured clockwise from three o'clock.
     * AngleProperty reads and writes this field.
     */
    int angleOffset = 0;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(showingProgress) {
            solidPaint.setAlpha(255);
            canvas.drawArc(rect, angleOffset, 180, false, solidPaint);

            // 255 * 0.57 = 145.35, which the cast truncates to an alpha of 145.
            solidPaint.setAlpha((int)(255 * 0.57));
            canvas.drawArc(rect, 0, 360, false, solidPaint);
        }
    }

    /**
     * Links the animator to angleOffset; the name "angle" is only a label, and each set triggers a
     * redraw.
     */
    static class AngleProperty extends Property<LogoLoadingProgressView, Integer> {

        public AngleProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(LogoLoadingProgressView object) {
            return object.angleOffset;
        }

        @Override
        public void set(LogoLoadingProgressView object, Integer value) {
            object.angleOffset = value;
            object.invalidate();
        }
    }
}
