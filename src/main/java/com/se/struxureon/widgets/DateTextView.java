/*
 * Renders Joda DateTime values into the text, either as absolute dates through
 * DateTimeFormatHelper or as relative spans from Android's DateUtils, optionally with a short time
 * or parentheses. The static getRelativeTimeString rounds the span to a unit that
 * getResolutionForDate chooses from the distance to the current clock.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.se.struxureon.helpers.DateTimeFormatHelper;

import org.joda.time.DateTime;

/**
 * This is a view that handles the setText() of a dates and times to a TextView
 * */
public class DateTextView extends TextView
{
	private final DateTimeFormatHelper dateTimeFormatHelper;

	public DateTextView(Context context)
	{
		super(context);
		dateTimeFormatHelper = DateTimeFormatHelper.getInstance(context);
	}

	public DateTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		dateTimeFormatHelper = DateTimeFormatHelper.getInstance(context);
	}

	public DateTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		dateTimeFormatHelper = DateTimeFormatHelper.getInstance(context);
	}

	public void setTextAsRegularDate(DateTime date, boolean withSeconds)
	{
		// withSeconds picks the format with seconds; the one-argument overload passes false and
		// gets the short time.
		setText(withSeconds ?
				dateTimeFormatHelper.formatAsDayMonthYearTime(date) :
				dateTimeFormatHelper.formatAsDayMonthYearShortTime(date));
	}

	public void setTextAsRegularDate(DateTime date)
	{
		setTextAsRegularDate(date, false);
	}


	public void setTextAsRelativeWithTimestamp(DateTime date)
	{
		String dateText = getRelativeTimeString(date);
		// The result is the relative text followed by the short time in parentheses, separated by
		// a space.
		String timeText = " (" + dateTimeFormatHelper.formatAsShortTime(date) + ")";

		setText(dateText + timeText);
	}

	public void setTextAsRelative(DateTime date, boolean withParantheses)
	{
		String res = getRelativeTimeString(date);
		if (withParantheses)
		{
			res = "(" + res + ")";
		}
		setText(res);
	}


	public void setTextCreatedAsRelative(DateTime date)
	{
		setText(String.format("(created %s)", getRelativeTimeString(date)));
	}

	public static String getRelativeTimeString(DateTime date)
	{
		// Both dates in the past and in the future work, because the resolution uses the absolute
		// difference; flags are 0, so DateUtils applies no extra formatting options.
		return DateUtils.getRelativeTimeSpanString(date.getMillis(),
				System.currentTimeMillis(),
				getResolutionForDate(date),
				0).toString();
	}

	public static long getResolutionForDate(final DateTime dt)
	{
		// Over 7 days uses weeks, over 1 day uses days, over 1 hour uses hours, anything else uses
		// seconds. E.g. 3 hours ago gives HOUR_IN_MILLIS, so the text is in hours. 7*24*60*60*1000
		// is 604800000 and fits in an int.
		long difference = Math.abs(System.currentTimeMillis() - dt.getMillis());

		long interval;

		if (difference > 7 * 24 * 60 * 60 * 1000)
		{
			interval = DateUtils.WEEK_IN_MILLIS;
		}
		else if (difference > 24 * 60 * 60 * 1000)
		{
			interval = DateUtils.DAY_IN_MILLIS;
		}
		else if (difference > 60 * 60 * 1000)
		{
			interval = DateUtils.HOUR_IN_MILLIS;
		}
		else
		{
			interval = DateUtils.SECOND_IN_MILLIS;
		}

		return interval;
	}
}
