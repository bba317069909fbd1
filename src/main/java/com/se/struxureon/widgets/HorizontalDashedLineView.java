/*
 * Draws one horizontal dashed line across the vertical middle of the view. Nothing is drawn until
 * setDashedLine creates the paint, path and dash effect, which each onDraw then reuses.
 */
package com.se.struxureon.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.schneiderelectric.remoteOn.R;

public class HorizontalDashedLineView extends View
{
	private Paint paint;
	private Path path;
	private PathEffect pathEffect;

	public HorizontalDashedLineView(Context context)
	{
		super(context);
	}

	public HorizontalDashedLineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HorizontalDashedLineView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public HorizontalDashedLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	public void setDashedLine(Context context, float dashedSpace)
	{
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// The 2.5 width is scaled by the system display density, e.g. density 2.0 gives a 5 px
		// stroke.
		paint.setStrokeWidth(2.5f * Resources.getSystem().getDisplayMetrics().density);
		paint.setColor(ContextCompat.getColor(context, R.color.widget_blue));

		path = new Path();
		// Dash pattern: 10 px drawn, then dashedSpace px skipped, starting at phase 0.
		pathEffect = new DashPathEffect(new float[]{10, dashedSpace}, 0);

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Skips drawing while setDashedLine has not run, so the view stays blank instead of
		// failing on null fields.
		if (null != paint && path != null && pathEffect != null && canvas != null)
		{
			paint.setPathEffect(pathEffect);
			int startHeight = getMeasuredHeight() / 2;
			int width = getMeasuredWidth();
			// Resetting clears the previous segment so lines do not pile up, and rebuilding from
			// the measured size makes the line follow resizes.
			path.reset();
			path.moveTo(0, startHeight);
			//noinspection SuspiciousNameCombination
			path.lineTo(width, startHeight);
			canvas.drawPath(path, paint);
		}
	}
}
