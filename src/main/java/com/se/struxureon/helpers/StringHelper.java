/*
 * String utilities for joining, ISO-8601 formatting of Joda dates, capitalizing, compact duration
 * text and unit labels. Most methods turn null into an empty string, while joinStrings and
 * uppercaseFirstLetter can return null.
 */
package com.se.struxureon.helpers;

import android.text.TextUtils;

import com.se.struxureon.server.models.device.DeviceSensor;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.joda.time.DateTime;

public class StringHelper
{
    public static String joinStrings(String delimiter, String[] parts)
    {
        // Returns null, not an empty string, when parts is null or has no elements.
        return (parts != null && parts.length > 0) ? TextUtils.join(delimiter, parts) : null;
    }

    public static String getISO8601(DateTime dt)
    {
        String toReturn;

        if (dt == null)
        {
            toReturn = "";
        }
        else
        {
            // Joda's toString gives the ISO-8601 form including the zone offset.
            toReturn = dt.toString();
            if (toReturn == null)
            {
                toReturn = "";
            }
        }
        return toReturn;
    }

    public static String uppercaseFirstLetter(String str)
    {
        // Strings of length zero or one are uppercased whole; longer ones keep everything after
        // the first character unchanged.
        return str == null ? null :
               str.length() <= 1 ? str.toUpperCase() :
               str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static String uppercaseFirstLetterSafe(String str)
    {
        String s = uppercaseFirstLetter(str);
        if(s == null){
            s = "";
        }
        return s;
    }

    public static String sensorIdListToString(String... sensorId)
    {
        String result = TextUtils.join(" ", sensorId);
        if(result == null)
        {
            result = "";
        }
        return result;
    }

    public static String millisecondsToPrettyTimeString(double value)
    {
        StringBuilder sb = new StringBuilder();
        // Each unit below is integer-divided from whole seconds, using 52-week years; for example,
        // 3725000 ms is 3725 s, giving h=1, m=2 and s=5.
        double valueInSeconds = value / 1000.0;
        LinkedHashMap<String, Integer> values = new LinkedHashMap<>();
        values.put("y", (int) valueInSeconds / 60 / 60 / 24 / 7 / 52);
        values.put("w", (int) valueInSeconds / 60 / 60 / 24 / 7 % 52);
        values.put("d", (int) valueInSeconds / 60 / 60 / 24 % 7);
        values.put("h", (int) valueInSeconds / 60 / 60 % 24);
        values.put("m", (int) valueInSeconds / 60 % 60);
        values.put("s", (int) valueInSeconds % 60);

        // Counts appended units; for 3725000 ms the loop stops after 1h and 2m, so the result is
        // "1h 2m".
        int addedCounter = 0;

        // only the two largest non-zero units are shown
        for (Iterator<String> iterator = values.keySet().iterator(); addedCounter < 2 && iterator.hasNext();)
        {
            String key = iterator.next();
            Integer val = values.get(key);
            if (val != null && val > 0)
            {
                sb.append(val).append(key).append(" ");
                addedCounter++;
            }
        }

        if(sb.length() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        else
        {
            // Zero, negative or sub-second input yields no unit, so "0s" is returned.
            sb.append("0s");
        }
        return sb.toString();
    }

    public static boolean isNullOrEmpty(String query)
    {
        return query == null || query.length() == 0;
    }

    public static String convertUnitToDegress(String unit)
    {
        // Only a lone c or C becomes the degree-Celsius label; any other unit is returned as
        // given.
        if(unit != null && unit.length() == 1 && unit.equalsIgnoreCase("c")){
            unit = "\u00B0C";
        }

        if(unit == null)
        {
            unit = "";
        }
        return unit;
    }

    public static String getUnitForTempCrac(DeviceSensor sensor)
    {
        // sensor must be non-null; a null unit ends up as an empty string.
        String unit = sensor.getUnit();
        return StringHelper.convertUnitToDegress(unit);
    }
}
