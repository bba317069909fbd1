package com.se.struxureon.bll;

import android.content.Context;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.server.models.devicemeasurement.GraphPoint;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class GraphBll {

    /**
     Converts data from List of Graph into a List of String. Uses the default string of the label to extract
     the label data.
     */
    public static NonNullArrayList<String> getLabelsFromGraphData(NonNullArrayList<Graph> graphs) {
        // A graph without a label maps to null instead of being skipped here.
        return Func.flatMap(graphs, x -> x.getLabel() != null ? x.getLabel().getDefault() : null);
    }

    /**
     Gets the largest value of the points as a long. It will iterate all the data to find the highest value.
     Safemode/Nullcheck enabled.
     */
    public static long getLargestValueAsLong(NonNullArrayList<GraphPoint> points) {

        // Starting at 0 means an empty or all-negative list returns 0. The cast drops any
        // fraction, so 12.9 gives 12.
        long largest = 0;

        for(GraphPoint gp : points)
        {
            if(gp != null && gp.getValue() >= largest)
                largest = (long)gp.getValue();
        }

        return largest;
    }

    /**
     Converts data to a larger unit if neeeded. If the provided graphPoints used ms as the unit, the data will be converted
     to the highest applicabale unit and changed in applicable GraphPoint struct.
     This will also convert the unit and provide the right unit as string.
     */
    public static String convertMsUnitAndDataIfNeeded(NonNullArrayList<GraphPoint> points, long currentSensorValue, String currentUnit, Context context)
    {
        String unitResult;

        // Only "ms" in any case is converted. Any other unit, including null, is returned as is,
        // and the points are left untouched.
        if (currentUnit != null && "ms".equalsIgnoreCase(currentUnit)) {
            // At 1000 ms or less no branch matches, so the given unit is returned and the points
            // stay in ms.
            unitResult = currentUnit;
            long millisPerSecond = 1000;
            long millisPerMinute = 60 * millisPerSecond;
            long millisPerHour = 60 * millisPerMinute;
            long millisPerDay = 24 * millisPerHour;
            long millisPerWeek = 7 * millisPerDay;
            // A year here is 52 weeks, which is 31,449,600,000 ms.
            long millisPerYear = 52 * millisPerWeek;

            long divisionFactor = 1;

            // The comparisons are strict, so exactly 60,000 ms stays in seconds. For example,
            // 90,000,000 ms is over a day (86,400,000), so the unit is days and each point is
            // divided by 86,400,000.
            if (currentSensorValue > millisPerYear) {
                unitResult = context.getString(R.string.years);
                divisionFactor = millisPerYear;
            } else if (currentSensorValue > millisPerWeek) {
                unitResult = context.getString(R.string.weeks);
                divisionFactor = millisPerWeek;
            } else if (currentSensorValue > millisPerDay) {
                unitResult = context.getString(R.string.days);
                divisionFactor = millisPerDay;
            } else if (currentSensorValue > millisPerHour) {
                unitResult = context.getString(R.string.hours);
                divisionFactor = millisPerHour;
            } else if (currentSensorValue > millisPerMinute) {
                unitResult = context.getString(R.string.minutes);
                divisionFactor = millisPerMinute;
            } else if (currentSensorValue > millisPerSecond) {
                unitResult = context.getString(R.string.seconds);
                divisionFactor = millisPerSecond;
            }

            if (divisionFactor > 1) {
                // This is a final copy for the lambda. The points are changed in place, so the
                // caller's list holds the scaled values.
                long finalDivisionFactor = divisionFactor;
                Func.flatForeach(points, x -> x.setValue(x.getValue() / finalDivisionFactor));
            }

        } else {
            unitResult = currentUnit;
        }

        return unitResult;
    }
}
