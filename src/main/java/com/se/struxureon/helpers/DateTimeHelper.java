/*
 * Parses date strings into Joda DateTime values with fallbacks and measures whole seconds between
 * two instants. parseOrDefault builds on parseOrNull, which tries the ISO date-with-optional-time
 * parser, then the DateTime constructor, and gives up with null.
 */
package com.se.struxureon.helpers;

import org.joda.time.DateTime;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class DateTimeHelper
{
    private static final DateTimeFormatter isoParser = ISODateTimeFormat.dateOptionalTimeParser();

    public static DateTime parseOrDefault(String data, long defaultTimeStampInMs)
    {
        DateTime time = parseOrNull(data);
        // The default is epoch milliseconds, used whenever parseOrNull yields null, including for
        // null or empty input.
        return time == null ? new DateTime(defaultTimeStampInMs) : time;
    }

    public static DateTime parseOrNull(String data)
    {
        DateTime time = null;
        if (data == null || data.length() == 0)
        {
            return time;
        }

        // try the ISO parser first; parse failures surface as IllegalArgumentException

        try
        {
            time = isoParser.parseDateTime(data);
            if (time != null)
            {
                return time;
            }
        } catch (IllegalArgumentException iae)
        {
            //nop
        }

        // it didn't work. so do the other
        try
        {
            // Second attempt; if this also throws, time stays null and null is returned.
            time = new DateTime(data);
        } catch (IllegalArgumentException iae)
        {
            //nop
        }

        return time;
    }

    public static int secondsBetween(DateTime from, DateTime to)
    {
        // Truncated to whole seconds and negative when to is earlier than from.
        return Seconds.secondsBetween(from, to).getSeconds();
    }
}
