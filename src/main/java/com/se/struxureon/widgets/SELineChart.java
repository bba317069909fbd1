/*
 * A LineChart from MPAndroidChart whose drawMarkers override draws a marker for each highlighted
 * entry. Highlights are skipped when their data set or entry is missing, when the entry lies
 * beyond the current animation phase, or when the marker position falls outside the viewport.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class SELineChart extends LineChart
{
	public SELineChart(Context context)
	{
		super(context);
	}

	public SELineChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SELineChart(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawMarkers(Canvas canvas)
	{
		if (mMarker != null && isDrawMarkersEnabled() && valuesToHighlight())
		{
			for (int i = 0; i < mIndicesToHighlight.length; i++)
			{
				Highlight highlight = mIndicesToHighlight[i];
				IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
				if (set == null)
					continue;

				Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
				int entryIndex = set.getEntryIndex(e);

				// Only points already revealed by the x animation get markers; e.g. 100 entries at
				// phase 0.5 skip any entry index above 50.
				if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
					continue;

				float[] pos = getMarkerPosition(highlight);

				// check bounds
				if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
				{
					continue;
				}

				mMarker.refreshContent(e, highlight);
				mMarker.draw(canvas, pos[0], pos[1]);
			}
		}
	}
}
