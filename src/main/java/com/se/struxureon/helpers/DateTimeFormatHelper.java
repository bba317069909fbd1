/*
 * Keeps one lazily created formatter object that builds locale-aware Joda formatters from Joda's
 * short and medium style patterns. 12-hour time patterns become 24-hour ones when the device asks
 * for it. Formatters are built in resetFormatters, which the constructor calls; getInstance keeps
 * the first instance and ignores later contexts, so resetFormatters must be called again after a
 * locale or clock setting changes. getTimeAgoString picks one of five period formatters by the
 * largest unit present.
 */
package com.se.struxureon.helpers;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Use this class to format dates and get time periods in nice strings.
 */
public class DateTimeFormatHelper implements DateTimeFormatService {
    /**
     * Built from whichever Context reaches getInstance first.
     */
    private static DateTimeFormatHelper instance;

    /**
     * printZeroNever leaves out zero fields, and a separator is printed only between printed
     * fields, so 1h 0m 5s prints "1h 5s".
     */
    private static final PeriodFormatter timeAgoFormatter = new PeriodFormatterBuilder()
            .appendHours().appendSuffix("h").appendSeparator(" ")
            .appendMinutes().appendSuffix("m").appendSeparator(" ")
            .appendSeconds().appendSuffix("s").appendSeparator(" ")
            .printZeroNever().toFormatter();

    private static final PeriodFormatter timeAgoFormatterNoSeconds = new PeriodFormatterBuilder()
            .appendHours().appendSuffix("h").appendSeparator(" ")
            .appendMinutes().appendSuffix("m").appendSeparator(" ")
            .printZeroNever().toFormatter();

    /**
     * Used once a period holds at least one whole day but less than a week, for example "1d 2h".
     */
    private static final PeriodFormatter shortTimeAgoFormatter = new PeriodFormatterBuilder()
            .appendDays().appendSuffix("d").appendSeparator(" ")
            .appendHours().appendSuffix("h").appendSeparator(" ")
            .printZeroNever().toFormatter();

    /**
     * Used once a period holds at least one whole week, for example "1w 2d".
     */
    private static final PeriodFormatter mediumTimeAgoFormatter = new PeriodFormatterBuilder()
            .appendWeeks().appendSuffix("w").appendSeparator(" ")
            .appendDays().appendSuffix("d").appendSeparator(" ")
            .printZeroNever().toFormatter();

    /**
     * Used for periods with years or months; smaller fields are dropped, so 1 year, 2 months and 3
     * days prints "1y 2M".
     */
    private static final PeriodFormatter longTimeAgoFormatter = new PeriodFormatterBuilder()
            .appendYears().appendSuffix("y").appendSeparator(" ")
            .appendMonths().appendSuffix("M").appendSeparator(" ")
            .printZeroNever().toFormatter();

    private DateTimeFormatter dayMonthYearFormatter;
    private DateTimeFormatter dayMonthFormatter;
    private DateTimeFormatter dayMonthYearTimeFormatter;
    private DateTimeFormatter timeAtDayFormatter;
    private DateTimeFormatter dayMonthYearShortTimeFormatter;

    private DateTimeFormatHelper(Context context) {
        resetFormatters(context);
    }

    /**
     * Reset the formatters to the locale that has changed, e.g. the default format or day and month order.
     */
    public void resetFormatters(Context context) {
        timeAtDayFormatter = getTimeAtDayFormatter(context);
        // Uses the locale's short date style in the device's default time zone.
        dayMonthYearFormatter = DateTimeFormat.shortDate().withZone(DateTimeZone.getDefault());
        dayMonthFormatter = getDayMonthFormatter();
        dayMonthYearTimeFormatter = getDayMonthYearTimeFormatter(context);
        dayMonthYearShortTimeFormatter = getDayMonthYearShortTimeFormatter(context);
    }

    public static DateTimeFormatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DateTimeFormatHelper(context);
        }
        return instance;
    }

    @Override
    public String formatAsDayMonthYear(LocalDate toFormat) {
        // Each format method returns "" instead of throwing when its formatter is null.
        return dayMonthYearFormatter == null ? "" : dayMonthYearFormatter.print(toFormat);
    }

    @Override
    public String formatAsShortTime(DateTime toFormat) {
        return timeAtDayFormatter == null ? "" : timeAtDayFormatter.print(toFormat);
    }

    public String formatAsShortTime(long toFormat) {
        return timeAtDayFormatter == null ? "" : timeAtDayFormatter.print(toFormat);
    }

    public String formatAsDayMonth(long toFormat) {
        return dayMonthFormatter == null ? "" : dayMonthFormatter.print(toFormat);
    }

    public String formatAsDayMonthYearTime(DateTime toFormat) {
        return dayMonthYearTimeFormatter == null ? "" : dayMonthYearTimeFormatter.print(toFormat);
    }

    public String formatAsDayMonthYearShortTime(DateTime toFormat) {
        return dayMonthYearShortTimeFormatter == null ? "" : dayMonthYearShortTimeFormatter.print(toFormat);
    }

    @Override
    public String getTimeAgoString(Period period, boolean withSeconds) {
        // Stays "-" when formatting throws, for example for a null period.
        String result = "-";
        try {
            // display as 1y 2M etc. if there are 1 or more years or months
            if (period.getYears() > 0 || period.getMonths() > 0) {
                result = longTimeAgoFormatter.print(period);
            }

            // display as 1w 2d if there are 1 or more weeks
            else if (period.toStandardWeeks().getWeeks() > 0) {
                result = mediumTimeAgoFormatter.print(period);
            }

            // display as 1d 2h if there are 1 or more days
            else if (period.toStandardDays().getDays() > 0) {
                result = shortTimeAgoFormatter.print(period);
            }

            // display as 1h 2m 5s if there are seconds/minutes/hours to show.
            else if (withSeconds) {
                result = timeAgoFormatter.print(period);
            }

            // display as 1h 2m if there are minutes/hours to show.
            else {
                result = timeAgoFormatterNoSeconds.print(period);
            }
        } catch (Exception ex) {
            // keep "-" when the period can not be formatted
        }
        return result;
    }

    private String ensure24HourIfConfigured(Context context, String input) {
        if (DateFormat.is24HourFormat(context)) {
            // Only patterns with both an hour letter and " a" are changed: "h:mm a" becomes
            // "HH:mm". Every "h" is replaced, not only the first.
            if (input.contains("h") && input.contains(" a")) {
                input = input.replace("h", "HH");
                input = input.replace(" a", "");
            }
        }
        return input;
    }

    private DateTimeFormatter getDayMonthFormatter() {
        // Year letters are stripped from the short date pattern, then any leading separators and
        // one trailing slash or dot, e.g. "M/d/yy" becomes "M/d/" and then "M/d".
        String pattern = DateTimeFormat.patternForStyle("S-", Locale.getDefault()).replaceAll("y", "");
        pattern = pattern.replaceAll("^[^A-Za-z']+", "");
        if (pattern.endsWith("/") || pattern.endsWith(".")) {
            pattern = pattern.substring(0, pattern.length() - 1);
        }
        return DateTimeFormat.forPattern(pattern).withZone(DateTimeZone.getDefault());
    }

    private DateTimeFormatter getDayMonthYearTimeFormatter(Context context) {
        // Short date with medium time, which includes seconds. A two-letter year is widened, so
        // "M/d/yy" becomes "M/d/yyyy"; patterns that already have three or more year letters are
        // left as they are.
        String pattern = DateTimeFormat.patternForStyle("SM", Locale.getDefault());
        if (pattern.contains("yy") && !pattern.contains("yyy")) {
            pattern = pattern.replace("yy", "yyyy");
        }
        return DateTimeFormat.forPattern(ensure24HourIfConfigured(context, pattern)).withZone(DateTimeZone.getDefault());
    }

    private DateTimeFormatter getDayMonthYearShortTimeFormatter(Context context) {
        // Short date with short time, without seconds; the year is widened the same way as in the
        // medium-time formatter.
        String pattern = DateTimeFormat.patternForStyle("SS", Locale.getDefault());
        if (pattern.contains("yy") && !pattern.contains("yyy")) {
            pattern = pattern.replace("yy", "yyyy");
        }
        return DateTimeFormat.forPattern(ensure24HourIfConfigured(context, pattern)).withZone(DateTimeZone.getDefault());
    }

    private DateTimeFormatter getTimeAtDayFormatter(Context context) {
        // Time only, in the locale's short style, which gives hours and minutes.
        String pattern = DateTimeFormat.patternForStyle("-S", Locale.getDefault());
        return DateTimeFormat.forPattern(ensure24HourIfConfigured(context, pattern)).withZone(DateTimeZone.getDefault());
    }

}
