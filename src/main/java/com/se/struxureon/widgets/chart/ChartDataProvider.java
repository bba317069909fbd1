/*
 * Callback the chart calls to ask its host for points between two times, with a cap on the point
 * count.
 */
package com.se.struxureon.widgets.chart;

import org.joda.time.DateTime;

public interface ChartDataProvider {
    void loadData(DateTime start, DateTime end, int maxPoints);
}
