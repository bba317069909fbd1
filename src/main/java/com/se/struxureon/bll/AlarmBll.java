package com.se.struxureon.bll;

import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public final class AlarmBll {

    /**
     Filters alarm based on the search string against several one of string fields of the alarm.
     If the text to search for is empty, all items will be returned.
     */
    public static NonNullArrayList<Alarm> filterListFromSearchString(CharSequence constraint, NonNullArrayList<Alarm> alarmList) {
        // Only the field values are lowercased before matching, so the constraint must already be
        // lowercase to find anything. An empty constraint returns the input list itself.
        return constraint.length() > 0 ?
                Func.flatFilter(alarmList, x -> alarmContainsContraint(x, constraint)) : alarmList;
    }

    /**
     Checks if the string to search for is contained within the provided alarm.
     */
    private static boolean alarmContainsContraint(Alarm alarm, CharSequence constraint)
    {
        // Null fields are skipped. A match in any one of the four fields is enough.
        return (alarm.getAlarmId() != null && alarm.getAlarmId().toLowerCase().contains(constraint)) ||
                (alarm.getDeviceLabel() != null && alarm.getDeviceLabel().toLowerCase().contains(constraint)) ||
                (alarm.getDeviceType() != null && alarm.getDeviceType().toLowerCase().contains(constraint)) ||
                (alarm.getMessage() != null && alarm.getMessage().getDefault() != null && alarm.getMessage().getDefault().toLowerCase().contains(constraint));
    }
}
