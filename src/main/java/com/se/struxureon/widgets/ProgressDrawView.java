/*
 * Draws a horizontal progress bar: onDraw paints a faint full-width track, then an opaque segment
 * whose length is the completed fraction of the width, both in the colour set by
 * setPercentCompleted.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressDrawView extends View
{

	private final Paint paint = new Paint();
	private int foregroundColor;
	private double completed;

	public ProgressDrawView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The stroke is as thick as the canvas and is drawn at half height, so it fills the view
		// vertically.
		paint.setStrokeWidth(canvas.getHeight());
		paint.setColor(foregroundColor);

		// Alpha is set after setColor, because setColor replaces the alpha with the colour's own;
		// 25 of 255 gives the faint track.
		paint.setAlpha(25);

		canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, paint);

		paint.setAlpha(255);

		// completed is a fraction of the width, e.g. 0.4 on a 500 px canvas draws 200 px.
		final int paintProgress = (int) (canvas.getWidth() * completed);

		canvas.drawLine(0, canvas.getHeight() / 2, paintProgress, canvas.getHeight() / 2, paint);
	}

	public void setPercentCompleted(int foregroundColor, double completed)
	{
		this.foregroundColor = foregroundColor;
		this.completed = completed;
		// postInvalidate queues a redraw and can be called from a non-UI thread.
		postInvalidate();
	}

}
