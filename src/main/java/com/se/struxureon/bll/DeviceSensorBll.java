package com.se.struxureon.bll;

import android.content.Context;
import android.support.v4.util.Pair;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.NumberHelper;
import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class DeviceSensorBll {

    /**
     Filters sensor based on the search string against several one of string fields of the sensor.
     If the text to search for is empty, all items will be returned.
     */
    public static NonNullArrayList<DeviceSensor> filterListFromSearchString(CharSequence constraint, NonNullArrayList<DeviceSensor> sensorList, String emptyDefault) {
        // A non-empty constraint builds a new list. An empty constraint returns the input list
        // itself.
        NonNullArrayList<DeviceSensor> result = new NonNullArrayList<>();
        if (constraint.length() > 0) {
            for (DeviceSensor sensor : sensorList) {
                // The label is tried first. Value strings are only computed when the label does
                // not match.
                if (sensor.getLabel() != null && sensor.getLabel().getDefault() != null && sensor.getLabel().getDefault().toLowerCase().contains(constraint)) {
                    result.add(sensor);
                } else {
                    // A sensor with no value is shown with the emptyDefault text, so it can also
                    // match on that text.
                    Pair<String, String> valueStrings = getValueStrings(sensor, emptyDefault);
                    if (valueStrings != null && ((valueStrings.first != null && valueStrings.first.toLowerCase().contains(constraint)) || (valueStrings.second != null && valueStrings.second.toLowerCase().contains(constraint)))) {
                        result.add(sensor);
                    }
                }
            }
        } else {
            result = sensorList;
        }
        return result;
    }

    /**
     Filters sensor based on the search string against several one of string fields of the sensor.
     If the text to search for is empty, all items will be returned
     */
    public static NonNullArrayList<DeviceSensor> filterListFromSearchString(CharSequence constraint, NonNullArrayList<DeviceSensor> sensorList, Context context) {
        return filterListFromSearchString(constraint, sensorList, context.getString(R.string.empty_counter_string));
    }

    /**
     Extracts value and unit from the DeviceSensor data and uses the empty counter string to replace empty values.
     Splits the data always up into value and unit.
     Returns null if neither a value nor a unit is available.
     */
    public static Pair<String, String> getValueStrings(DeviceSensor item, Context context) {
        String emptyDefault = context.getString(R.string.empty_counter_string);
        return getValueStrings(item, emptyDefault);
    }

    /**
     Extracts value and unit from the DeviceSensor data and uses the provided emptyDefault to replace empty values.
     Splits the data always up into value and unit.
     Returns null if neither a value nor a unit is available.
     */
    public static Pair<String, String> getValueStrings(DeviceSensor item, String emptyDefault) {
        // For example, a double value with unit "ms" becomes a time text with unit "". With unit
        // "W", it becomes a formatted number with "W".
        Pair<String, String> pair;
        String value = emptyDefault;
        String valueUnit = "";
        if (item.getCurrentValue() != null && item.getCurrentValue().haveValue()) {
            if (item.getCurrentValue().isDouble()) {
                if (item.getUnit() != null) {
                    valueUnit = item.getUnit();
                }
                // A time text carries its own units, so the unit part is cleared to avoid showing
                // "ms" beside it.
                if (valueUnit.equals("ms")) {
                    value = StringHelper.millisecondsToPrettyTimeString(item.getCurrentValue().getDoubleRawValue());
                    valueUnit = "";
                } else {
                    value = NumberHelper.formatNumber(item.getCurrentValue().getDoubleRawValue());
                }
            } else if (item.getCurrentValue().getLocalizedStringValue() != null) {
                // The localized default may be null, and then the pair holds a null value.
                value = item.getCurrentValue().getLocalizedStringValue().getDefault();
            }
            pair = new Pair<>(value, valueUnit);

        } else {
            // With no current value, the result is the placeholder plus the unit when a unit is
            // known, otherwise null. Callers must check for null.
            pair = item.getUnit() != null ? new Pair<>(emptyDefault, item.getUnit()) : null;
        }
        return pair;
    }
}
