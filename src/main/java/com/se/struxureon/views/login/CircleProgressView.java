/*
 * Text view that draws a countdown ring and shows the whole seconds remaining as its text.
 * configure sets up the paint and a starting angle that reflects the fraction of a cycle left,
 * then runs a one-off CircleAngleAnimation for initialDuration. When that animation ends, the
 * angle is reset to -360, the callback fires, and an endlessly repeating animation lasting
 * duration takes over, firing the callback again on each repeat. Each frame sets the angle and the
 * text and then invalidates. onDraw paints the progress arc over a faint full circle inside the
 * rectangle that onLayout computes.
 */
package com.se.struxureon.views.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatTextView;

import com.se.struxureon.shared.helpers.PixelHelper;

public class CircleProgressView extends AppCompatTextView {
    private Paint paint;
    private RectF rect;


    private final float strokeWidthPx;

    /**
     * Sweep angle passed to drawArc. Negative values sweep counterclockwise from the top; -360 is
     * a full ring and 0 is empty.
     */
    private float angle;
    private int lastHeight = 0;
    private int lastWidth = 0;

    private static final int strokeWidth = 3;
    private static final int START_ANGLE_POINT = 270;

    public CircleProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.strokeWidthPx = PixelHelper.convertDpToPixel(strokeWidth, context);
        this.rect = new RectF(0, 0, 0, 0);
    }

    public void configure(int initialDuration, final int duration, int color, final AnimationProgressCallback callback) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidthPx);
        this.paint.setColor(color);
        // Example: initialDuration 3000 and duration 10000 give -108, so the first animation
        // starts with 108 degrees of arc remaining.
        this.angle = (float)(-360 * ((double)initialDuration/(double)duration));

        CircleAngleAnimation animation = new CircleAngleAnimation(this);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(final Animation animation)   {}
            @Override public void onAnimationRepeat(final Animation animation)  {}

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Marks the finished animation as cancelled, so any later applyTransformation call
                // on it is ignored and cannot overwrite the -360 reset below.
                animation.cancel();
                setAngle((float)-360);
                callback.animationRestarted();
                // The constructor reads the view's angle as its starting point, which is why
                // setAngle(-360) runs first; each later cycle then sweeps from -360 to 0 over
                // duration.
                CircleAngleAnimation noPartialFirst = new CircleAngleAnimation(CircleProgressView.this);
                noPartialFirst.setDuration(duration);
                noPartialFirst.setRepeatCount(Animation.INFINITE);
                noPartialFirst.setAnimationListener(new ProgressAnimationListener(callback));
                CircleProgressView.this.startAnimation(noPartialFirst);
            }
        });

        animation.setDuration(initialDuration);
        this.startAnimation(animation);
    }

    public float getAngle() {
        return this.angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int width = getWidth();
        final int height = getHeight();

        // The rectangle is recomputed when the width changes or the height grows; a shrink in
        // height alone keeps the old rectangle. Example with width 100 and a 6 px stroke: left 12
        // and right 88.
        if ((width != lastWidth || height > lastHeight)) {

            final int rectWidth = (int)(getWidth() - strokeWidthPx * 2);
            final int rectHeight =(int)(getHeight() - strokeWidthPx * 2);
            // Sizes are recorded only when the rectangle is positive, so a later layout tries
            // again.
            if(rectHeight > 0 && rectWidth > 0) {
                lastHeight = height;
                lastWidth = width;
                this.rect.left = strokeWidthPx * 2;
                this.rect.top = strokeWidthPx * 2;
                this.rect.bottom = rectHeight;
                this.rect.right = rectWidth;
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // paint is null until configure runs, so nothing is drawn before then.
        if (this.paint != null && this.getVisibility() == VISIBLE) {
            this.paint.setAlpha(255);

            canvas.drawArc(this.rect, START_ANGLE_POINT, this.angle, false, this.paint);
            this.paint.setAlpha(70);
            // Same arc geometry at alpha 70 draws the faint full track. Alpha is set back to 255
            // at the start of every draw.
            canvas.drawArc(this.rect, START_ANGLE_POINT, -360, false, this.paint);
        }
    }

    static class CircleAngleAnimation extends Animation {
        private float oldAngle;
        private CircleProgressView circle;
        private boolean cancelled = false;

        CircleAngleAnimation(final CircleProgressView circle) {
            this.oldAngle = circle.getAngle();
            this.circle = circle;

            setInterpolator(new LinearInterpolator());
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
            if(!cancelled) {
                // Moves linearly from oldAngle to 0. For example, oldAngle -108 at time 0.5 gives
                // -54.
                final float angle = oldAngle + (Math.abs(oldAngle) * interpolatedTime);
                // Example: duration 10000 at time 0.42 gives 5800 / 1000 = 5.8, which rounds to 6.
                final float secondsLeft = (Math.round((this.getDuration() * (1 - interpolatedTime)) / 1000));
                this.circle.setText(Integer.toString((int)secondsLeft));
                this.circle.setAngle(angle);
                this.circle.invalidate();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            super.cancel();
        }

        @Override
        public CircleAngleAnimation clone( ) throws CloneNotSupportedException {
            return (CircleAngleAnimation)super.clone();
        }
    }

    public interface AnimationProgressCallback {
        void animationRestarted();
    }

    /**
     * Fires the callback on every repeat of the infinite animation; start and end do nothing.
     */
    private static class ProgressAnimationListener implements Animation.AnimationListener {
        private final AnimationProgressCallback callback;

        ProgressAnimationListener(final AnimationProgressCallback callback) {
            this.callback = callback;
        }

        @Override public void onAnimationStart(final Animation animation) {}
        @Override public void onAnimationRepeat(final Animation animation) { callback.animationRestarted(); }
        @Override public void onAnimationEnd(final Animation animation) {}
    }
}
