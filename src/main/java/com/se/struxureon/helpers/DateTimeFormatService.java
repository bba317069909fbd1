/*
 * Defines date, time and elapsed-period formatting, implemented by DateTimeFormatHelper with
 * locale-aware Joda formatters.
 */
package com.se.struxureon.helpers;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.Period;

public interface DateTimeFormatService {
    String formatAsDayMonthYear(LocalDate toFormat);
    String formatAsShortTime(DateTime toFormat);
    String getTimeAgoString(Period period, boolean withSeconds);
}
