/*
 * Turns an Alarm's cached period, cached minutes, severity and active state into display values:
 * labels, short age strings, icons, colors and a progress fraction. Static methods need only the
 * alarm, plus a Context where a string resource is read. Instance methods use the Context given to
 * the constructor. Four shared AlarmProgressBarInfo constants pair a completed color with a
 * severity icon, and getAlarmProgressInfo and the icon getters choose among them by severity and
 * by whether the alarm is active.
 */
package com.se.struxureon.helpers;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.lookups.ColorLookup;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Period;

public class AlarmHelper {
    /**
     * Cleared alarms keep their severity icon but use the green completed color; active ones use
     * the severity's own color.
     */
    private static final AlarmProgressBarInfo clearedCriticalProgressInfo = new AlarmProgressBarInfo(R.color.darkerGreen, R.drawable.ic_severity_critical);
    private static final AlarmProgressBarInfo warningProgressInfo = new AlarmProgressBarInfo(R.color.warning_yellow, R.drawable.ic_severity_warning);
    private static final AlarmProgressBarInfo criticalProgressInfo = new AlarmProgressBarInfo(R.color.critical_red, R.drawable.ic_severity_critical);
    private static final AlarmProgressBarInfo clearedWarningProgressInfo = new AlarmProgressBarInfo(R.color.darkerGreen, R.drawable.ic_severity_warning);

    public static String getDeviceLabel(Context context, Alarm alarm){
        String result = alarm.getDeviceLabel();
        // A null or empty device label is replaced by the localized "no device" string.
        if(result == null || result.length() <= 0){
            result = context.getString(R.string.no_device);
        }
        return result;
    }

    public static String getTimeAgo(Alarm alarm, Context context){
        Period alarmCachedPeriod = alarm.getCachedPeriod();
        String timeAgoInDuration;
        // Only the largest nonzero field is shown, as one unit: a period of 2 weeks and 3 days
        // gives "2w". A period under one hour gives its minutes, including "0m".
        if (alarmCachedPeriod.getYears() > 0) {
            timeAgoInDuration = alarmCachedPeriod.getYears() + "y";
        } else if (alarmCachedPeriod.getMonths() > 0) {
            timeAgoInDuration = alarmCachedPeriod.getMonths() + "M";
        } else if (alarmCachedPeriod.getWeeks() > 0) {
            timeAgoInDuration = alarmCachedPeriod.getWeeks() + "w";
        } else if (alarmCachedPeriod.getDays() > 0) {
            timeAgoInDuration = alarmCachedPeriod.getDays() + "d";
        } else if (alarmCachedPeriod.getHours() > 0) {
            timeAgoInDuration = alarmCachedPeriod.getHours() + "h";
        } else {
            timeAgoInDuration = alarmCachedPeriod.getMinutes() + "m";
        }
        return timeAgoInDuration;
    }

    public static int getRightImage(Alarm alarm) {
        int result = R.drawable.ic_severity_solved;
        if (alarm.isActive()) {
            // TimeUnit.toHours truncates, so 1439 minutes is 23 hours and gets the clock icon,
            // while 1440 minutes gets the calendar. Inactive alarms always get the solved icon.
            if (TimeUnit.MINUTES.toHours(alarm.getMinutesCache()) < DateTimeConstants.HOURS_PER_DAY) {
                result = R.drawable.ic_clock;
            } else {
                result = R.drawable.ic_calendar;
            }
        }
        return result;
    }

    public static AlarmProgressBarInfo getAlarmProgressInfo(Alarm item) {
        // This default also covers severities that are neither critical nor warning.
        AlarmProgressBarInfo alarmProgressBarInfo = clearedCriticalProgressInfo;
        if (item.getSeverity().isCritical()) {
            if (item.isActive()) {
                alarmProgressBarInfo = criticalProgressInfo;
            } else {
                alarmProgressBarInfo = clearedCriticalProgressInfo;
            }

        } else if (item.getSeverity().isWarning()) {
            if (item.isActive()) {
                alarmProgressBarInfo = warningProgressInfo;
            } else {
                alarmProgressBarInfo = clearedWarningProgressInfo;
            }
        }
        return alarmProgressBarInfo;
    }

    public static double getProgress(Alarm alarm) {
        // Share of one day the alarm has been active, capped at 1.
        double result = 1.0;
        long hours = TimeUnit.MINUTES.toHours(alarm.getMinutesCache());
        if (hours < DateTimeConstants.HOURS_PER_DAY) {
            // For example, 360 minutes gives 360 / 1440 = 0.25; from 1440 minutes on the result
            // stays 1.0.
            result = ((double) alarm.getMinutesCache() / (double) TimeUnit.HOURS.toMinutes(DateTimeConstants.HOURS_PER_DAY));
        }
        return result;
    }

    public static String getAlarmSectionHeaderString(AlarmSection alarmSection, Context context) {
        // Counts whole days from the section date to today: 0 gives "Today", 1 gives "Yesterday",
        // and any other count, including a negative one for a future date, gives the locale's
        // short date.
        int daysSinceAlarm = Days.daysBetween(alarmSection.getHeader(), new LocalDate()).getDays();
        String header = "";
        if (daysSinceAlarm == 0) {
            header = context.getString(R.string.today);
        } else if (daysSinceAlarm == 1) {
            header = context.getString(R.string.yesterday);
        } else {
            header = DateTimeFormatHelper.getInstance(context).formatAsDayMonthYear(alarmSection.getHeader());
        }
        return header;
    }

    private final NonNullArrayList<Alarm> alarms = new NonNullArrayList<>();
    private final Context context;

    public AlarmHelper(Context context){
        this.context = context;
    }

    public void setAlarms(NonNullArrayList<Alarm> newAlarms){
        alarms.setData(newAlarms);
    }

    public String getDurationAsText(Alarm alarm) {
        Period alarmCachedPeriod = alarm.getCachedPeriod();
        // Uses the shared formatter with seconds, so an age under a day can read like "1h 2m 5s".
        return DateTimeFormatHelper.getInstance(context).getTimeAgoString(alarmCachedPeriod, true);
    }

    public int getAlarmColor(Alarm alarm){
        return ColorLookup.getColorFromSeverity(alarm.getSeverity(), context, true);
    }

    public int getActivatedIcon(Alarm alarm){
       // Any other severity falls through to clearedCriticalProgressInfo, whose icon is the same
       // critical drawable.
       return alarm.getSeverity().isCritical() ? criticalProgressInfo.getLeftImage() :
                alarm.getSeverity().isWarning() ? warningProgressInfo.getLeftImage() : clearedCriticalProgressInfo.getLeftImage();
    }

    public int getClearedIcon(Alarm alarm){
        return alarm.isActive() ?  getActivatedIcon(alarm) : R.drawable.ic_severity_solved;
    }

    public int getSolvedColor(){
        // Turns the green color resource into a resolved color int for this Context.
        return ContextCompat.getColor(context, clearedCriticalProgressInfo.getCompletedColor());
    }

    public String getSensorLabel(Alarm alarm){
        // The fallback text is a fixed English literal, not a string resource.
        return (alarm.getSensorLabel() == null || alarm.getSensorLabel().getDefault() == null) ? "Unknown Sensor" : alarm.getSensorLabel().getDefault();
    }
}
