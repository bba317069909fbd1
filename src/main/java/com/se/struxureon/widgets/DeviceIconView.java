package com.se.struxureon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.se.struxureon.helpers.views.TypeFaceHelper;

/**
 * TextView that draws icon glyphs with the TypeFaceHelper typeface, sized to fill its box.
 */
public class DeviceIconView extends TextView
{
	public DeviceIconView(Context context)
	{
		super(context);
		handleAfterInit();
	}

	public DeviceIconView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		handleAfterInit();
	}

	public DeviceIconView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		handleAfterInit();
	}

	private void handleAfterInit()
	{
		// Skipped in the layout editor, where isInEditMode is true.
		if (getContext() != null && !isInEditMode())
		{
			setTypeface(TypeFaceHelper.getSchneiderTypeFace(getContext()));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getResources() != null && getResources().getDisplayMetrics() != null)
		{
			// Glyph fills the smaller side. The size is set in raw pixels so the
			// system font scale does not enlarge it beyond the measured box.
			int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
		}
	}

	public void greyout(boolean greyOut)
	{
		setAlpha(greyOut ? 0.3f : 1f);
	}
}
