/*
 * Generates synthetic graph points for a sensor id over a time range given as two date-time
 * strings. getGraphPointsFromId uses the id to choose a sine-like or linear series and its value
 * bounds, measures the range with getDuration, and spreads the points over it by dividing the span
 * by the point limit.
 */
package com.se.struxureon.mock;

import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.models.devicemeasurement.GraphPoint;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class MockedMeasurementData {

    /**
     * Ids are matched exactly, case included. An unknown id returns an empty list, a null id
     * throws NullPointerException from the string switch, and a null limit throws when it is
     * unboxed in the generators.
     */
    public static NonNullArrayList<GraphPoint> getGraphPointsFromId(String id, String fromTime, String toTime, Integer limit) {
        switch (id) {
            case "crac-cool-demand":
                return sinusLikeLineData(1000, 4000, fromTime, getDuration(fromTime, toTime), limit);
            case "crac-cool-supply":
                return linearLineData(400, 2500, fromTime, getDuration(fromTime, toTime), limit);
            case "crac-supply-temp":
                return linearLineData(0, 100, fromTime, getDuration(fromTime, toTime), limit);
            case "crac-return-temp":
                return sinusLikeLineData(0, 100, fromTime, getDuration(fromTime, toTime), limit);
            case "crac_fan_speed":
                return sinusLikeLineData(40, 70, fromTime, getDuration(fromTime, toTime), limit);
        }
        return new NonNullArrayList<>();
    }

    private static Duration getDuration(String fromTime, String toTime) {
        // Both strings go through DateTime.parse, so each must be a parseable date-time, or an
        // IllegalArgumentException is thrown.
        DateTime start = DateTime.parse(fromTime);
        DateTime end = DateTime.parse(toTime);
        return new Duration(start.getMillis(), end.getMillis());
    }

    private static NonNullArrayList<GraphPoint> sinusLikeLineData(int min, int max, String startTime, Duration d, Integer limit) {
        NonNullArrayList<GraphPoint> graphPoints = new NonNullArrayList<GraphPoint>();
        // Example: limit 36 gives a step of 10 and 36 points. When limit exceeds 360 the step is
        // 1, giving 360 points. A limit of 0 throws ArithmeticException.
        int loopStep = (int)Math.ceil(360.0 / limit); //Degrees
        // Milliseconds per point, truncated: a one-hour span with limit 36 gives steps of 100000
        // ms. The long quotient is cast to int, so a step above Integer.MAX_VALUE ms wraps.
        int timestampSteps = (int)(d.getMillis() / limit);

        DateTime nextTimestamp = DateTime.parse(startTime);
        int currCounter;
        int val;

        // The loop stops at whichever comes first, limit points or i reaching 360. Limit 100 gives
        // a step of 4 and only 90 points (i from 0 to 356), so the series can end before toTime.
        for (int i = 0; i < 360 && graphPoints.size() < limit; i += loopStep) {
            currCounter = i % 180;
            // i % 180 repeats the first half-turn, and the value is sin(angle) * max + min. With
            // min 40 and max 70, i = 0 gives 40 and i = 90 gives 110, so the peak is min + max.
            val = (int) ((Math.sin((currCounter * (Math.PI / 180))) * max) + min);
            graphPoints.add(new GraphPoint("MockType", val, StringHelper.getISO8601(nextTimestamp)));

            nextTimestamp = nextTimestamp.plusMillis(timestampSteps);
        }

        return graphPoints;
    }

    private static NonNullArrayList<GraphPoint> linearLineData(int minVal, int maxVal, String startTime, Duration d, Integer limit) {
        NonNullArrayList<GraphPoint> graphPoints = new NonNullArrayList<GraphPoint>();
        // The division is done in double, so (2500 - 400) / 100 gives 21.0. Exactly
        // limit points are produced, rising from minVal by that step.
        double valueSteps = (double)(maxVal - minVal) / limit;
        // Same truncated int step as in sinusLikeLineData. Limit 0 throws ArithmeticException
        // here, after the double division above has already produced Infinity.
        int timestampSteps = (int)(d.getMillis() / limit);

        int direction = 1;
        double nextVal = minVal;
        DateTime nextTimestamp = DateTime.parse(startTime);
        // With minVal 400, maxVal 2500 and limit 100, the points run 400, 421, ... up to 2479, so
        // the last point is one step short of maxVal.
        for (int i = 0; i < limit; i++) {
            graphPoints.add(new GraphPoint("MockType", nextVal, StringHelper.getISO8601(nextTimestamp)));
            nextVal += (direction * valueSteps);
            nextTimestamp = nextTimestamp.plusMillis(timestampSteps);
        }

        return graphPoints;
    }
}
