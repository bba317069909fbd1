/*
 * Turns a list of measurement points into a styled line chart, and can mark an alarm period's
 * start and end on it. handleLineChartData is the entry point. It stores the period, resets the
 * chart, and builds the entries through setupWithData. It then sets up the data set, both axes,
 * threshold limit lines and the period-aware x-axis renderer, and finally sets the title and
 * animates. The period and the marker entries stay in fields, so getSelectedValueStyling can later
 * match a selected time against them. Each call rebuilds the entries. The default title point is
 * kept from the first call that found one.
 */
package com.se.struxureon.graph;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.graph.model.TimeUnitXAxisEnum;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.helpers.lookups.ColorLookup;
import com.se.struxureon.server.models.Severity;
import com.se.struxureon.server.models.devicemeasurement.GraphPoint;
import com.se.struxureon.server.models.devicemeasurement.Threshold;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.widgets.chart.ChartWithZoomView;

import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class DetailsChartDataHelper {
    /**
     * Rebuilt on every call; the line data set and the x granularity calculation both read it
     * after setupDataEntries has sorted it.
     */
    private final NonNullArrayList<Entry> entries = new NonNullArrayList<>();
    /**
     * Picked from the span of the timestamped data; its label count divides the x range when that
     * range is under a day.
     */
    private TimeUnitXAxisEnum timeUnit = TimeUnitXAxisEnum.UNKNOWN;
    /**
     * Set before setupWithData runs, because entry building reads it to place the activation and
     * clear markers.
     */
    private LineChartPeriodXAxisRender.LineChartPeriod period;
    /**
     * Chart entry placed at the period start, or null when the period is not shown; the x-axis
     * renderer also receives it.
     */
    private Entry activatedEntryInGraph;
    private Entry clearedEntryInGraph;
    /**
     * Assigned only while still null, so a later call with different data keeps the point chosen
     * first.
     */
    private DateTime defaultTime;
    private double defaultValue;

    private void setupWithData(@NonNull NonNullArrayList<GraphPoint> data) {
        // Points without a timestamp are dropped here, so the duration and entry code below see
        // only dated points.
        NonNullArrayList<GraphPoint> dataWithTime = Func.flatFilter(data, x -> x.getTimestamp() != null);

        calculateDataDuration(dataWithTime);
        setupDataEntries(dataWithTime);
    }

    /**
     * Each point becomes an entry whose x is its epoch millis and whose data is its DateTime. When
     * a period exists, it also adds marker entries for the period start and end.
     */
    private void setupDataEntries(NonNullArrayList<GraphPoint> itemsWithTimestamp) {
        entries.clear();
        activatedEntryInGraph = null;
        clearedEntryInGraph = null;

        // Running minimum distance in seconds. Because the comparison is strict, the first point
        // in list order wins a tie.
        int minBetweenActivate = Integer.MAX_VALUE;
        int minBetweenCleared = Integer.MAX_VALUE;

        // Stays NaN when no points exist, so a marker entry then has no y value.
        float activatedValue = Float.NaN;
        float clearedValue = Float.NaN;

        for (GraphPoint graphPoint : itemsWithTimestamp) {
            DateTime timestamp = DateTimeHelper.parseOrDefault(graphPoint.getTimestamp(), 0);
            Entry entry = new Entry(timestamp.getMillis(), (float) graphPoint.getValue(), timestamp);

            if (period != null && graphPoint.getTimestamp() != null) {
                int secondsBetweenActivate = Math.abs(DateTimeHelper.secondsBetween(period.getStart(), timestamp));
                if (secondsBetweenActivate < minBetweenActivate) {
                    minBetweenActivate = secondsBetweenActivate;
                    activatedValue = (float) graphPoint.getValue();
                }

                if (period.getEnd() != null) {
                    int secondsBetweenCleared = Math.abs(DateTimeHelper.secondsBetween(period.getEnd(), timestamp));
                    if (secondsBetweenCleared < minBetweenCleared) {
                        minBetweenCleared = secondsBetweenCleared;
                        clearedValue = (float) graphPoint.getValue();
                    }
                }
            }

            entries.add(entry);
        }

        if (period != null) {
            DateTime dataStart = itemsWithTimestamp.size() > 0
                    ? DateTimeHelper.parseOrDefault(itemsWithTimestamp.getFirstItem().getTimestamp(), 0) : null;
            // The start marker is added when the period always shows, or when the period starts
            // after the first data point.
            if (period.isAlwaysShowPeriod() || (dataStart != null && period.getStart().isAfter(dataStart))) {
                DateTime activatePeriod = period.getStart();
                activatedEntryInGraph = new Entry(activatePeriod.getMillis(), activatedValue, activatePeriod);
                entries.add(activatedEntryInGraph);
            }

            // clearedEntryInGraph was reset to null above, so this adds the clear marker whenever
            // the period has an end and a start marker exists.
            if (period.getEnd() != null && activatedEntryInGraph != null && clearedEntryInGraph == null) {
                clearedEntryInGraph = new Entry(period.getEnd().getMillis(), clearedValue, period.getEnd());
                entries.add(clearedEntryInGraph);
            }
        }

        //The default selected point is the cleared point, else the activated point, else the last point in the graph
        updateDefaultPoint();

        if (activatedEntryInGraph != null && clearedEntryInGraph == null) {
            //We need to add one extra entry to be able to show a period even if we don't have any information about the cleared.
            //Because, if we only have the activated, the period is only a single point/column and not visible
            DateTime extraEntryTimeCalculated = (DateTime) activatedEntryInGraph.getData();
            if (extraEntryTimeCalculated != null) {
                extraEntryTimeCalculated = extraEntryTimeCalculated.plusMinutes(5);
                // Only this entry's x position matters; its y is NaN.
                Entry entryToAdd = new Entry(extraEntryTimeCalculated.getMillis(), Float.NaN, extraEntryTimeCalculated);
                entries.add(entryToAdd);
            }
        }

        // Marker entries were appended after the data points, so this sort restores ascending x
        // order for the line data set.
        Collections.sort(entries, (o1, o2) -> Float.compare(o1.getX(), o2.getX()));
    }

    private void updateDefaultPoint() {
        if (defaultTime == null) {
            if (clearedEntryInGraph != null) {
                DateTime clearedEntryTime = (DateTime) clearedEntryInGraph.getData();
                defaultTime = clearedEntryTime;
                defaultValue = clearedEntryInGraph.getY();
            } else if (activatedEntryInGraph != null) {
                DateTime activatedEntryTime = (DateTime) activatedEntryInGraph.getData();
                defaultTime = activatedEntryTime;
                defaultValue = activatedEntryInGraph.getY();
            } else if (entries.size() > 0) {
                Entry lastEntry = entries.getLastItem();
                DateTime lastEntryData = (DateTime) lastEntry.getData();
                defaultTime = lastEntryData;
                defaultValue = lastEntry.getY();
            }
        }
    }

    @Nullable
    public ChartWithZoomView.ValueStyling getSelectedValueStyling(DateTime selectedEntry) {
        // Uses reference equality. A match happens when the DateTime comes from a marker entry's
        // data, because those entries hold period.getStart() or period.getEnd() themselves. If
        // start and end are the same instance, the start styling wins.
        return period != null && period.getStart() == selectedEntry
                ? new ChartWithZoomView.ValueStyling(period.getStartIcon(), period.getStartColor())

                : period != null && period.getEnd() == selectedEntry
                ? new ChartWithZoomView.ValueStyling(period.getEndIcon(), period.getEndColor())

                : null;
    }

    /**
     * Update the chart with new data
     *
     * @param data                data to be shown in the graph
     * @param severity            the severity whose color the chart line uses when there is no period
     * @param thresholds          optional thresholds to show limit lines in the graph
     * @param title               view to update title with on selection change and on initial value
     * @param mainLineChart       the chart to update with new data
     * @param lineChartWrapperView the view shown around the chart
     * @param context             the activity context
     */
    public void handleLineChartData(@NonNull NonNullArrayList<GraphPoint> data,
                                    @NonNull Severity severity,
                                    @Nullable NonNullArrayList<Threshold> thresholds,
                                    @NonNull ChartWithZoomView title,
                                    @NonNull LineChart mainLineChart,
                                    @NonNull View lineChartWrapperView,
                                    @NonNull Context context,
                                    @Nullable LineChartPeriodXAxisRender.LineChartPeriod periodForChart) {

        // Assigned before the early return below, so getSelectedValueStyling sees the new period
        // even if the chart has no axes.
        this.period = periodForChart;

        YAxis axisLeft = mainLineChart.getAxisLeft();
        XAxis xAxis = mainLineChart.getXAxis();

        if (NullHelper.isAnyNull(axisLeft, xAxis)) {
            return;
        }

        // Clearing first drops the previous call's limit lines and axis bounds, so thresholds do
        // not pile up across updates.
        resetChart(mainLineChart, axisLeft, xAxis);
        setupWithData(data);

        LineDataSet dataSet = new LineDataSet(entries, "");
        // Circles show only when there is a period and the raw input, counted before filtering,
        // has at most 12 points. The severity color is used only when there is no period.
        setupDataSetUI(dataSet, severity, context, period != null && data.size() <= 12,
                periodForChart == null);

        LineData lineData = new LineData(dataSet);

        xAxis.setValueFormatter(new DateAxisValueFormatter(context));
        xAxis.setLabelRotationAngle(30);
        xAxis.setGranularityEnabled(true);

        if (entries.size() > 0) {
            float minX = entries.getFirstItem().getX();
            float maxX = entries.getLastItem().getX();
            float diff = maxX - minX;
            // one day in milliseconds
            if (diff < 86400000f) {
                // Splits spans under a day evenly across the time unit's labels. For example, a
                // 6-hour span of 21,600,000 ms with 6 labels gives 3,600,000 ms steps.
                xAxis.setGranularity(diff / timeUnit.getLabelsToDisplay());
            } else {
                xAxis.setGranularity(86400000f);
            }
        }

        mainLineChart.setMarker(new ChartHighlightMarker(context));

        boolean showLimitLines = false;

        // The flag is set when any threshold adds limit lines.
        if (thresholds != null) {
            for (Threshold threshold : thresholds) {
                showLimitLines |= DetailsChartUIHelper.addLimitLinesToYAxis(axisLeft,
                        threshold, context);
            }
        }

        // Data is attached before reading the data set's y extremes below.
        mainLineChart.setData(lineData);

        if (showLimitLines) {
            showLimitLines(axisLeft, dataSet.getYMax(), dataSet.getYMin());
        } else {
            float diffY = Math.abs(dataSet.getYMax() - dataSet.getYMin());
            // The y spread is clamped to between 4 and 7 and truncated. A spread of 0.5 gives 4
            // labels, 5.5 gives 5, and 10 gives 7.
            int minLabelCount = (int) Math.min(7, Math.max(diffY, 4));
            float granularity = 1;
            // A spread of 0 keeps granularity 1. A spread from 3 through 5 also keeps 1.
            if (diffY != 0) {
                if (diffY < 0.1) {
                    granularity = 0.05f;
                } else if (diffY < 3) {
                    granularity = 0.1f;
                } else if (diffY > 5) {
                    granularity = 2f;
                }
            }

            axisLeft.setGranularityEnabled(true);
            axisLeft.setGranularity(granularity);
            axisLeft.setValueFormatter(new CustomYAxisValueFormatter(granularity));
            // The label count is forced only for fractional granularities (0.05 or 0.1).
            axisLeft.setLabelCount(minLabelCount, granularity < 1);
        }

        // The period renderer is installed only once; later calls find it already in place.
        if (!(mainLineChart.getRendererXAxis() instanceof LineChartPeriodXAxisRender) &&
                mainLineChart.getViewPortHandler() != null && mainLineChart.getRendererXAxis() != null &&
                mainLineChart.getRendererXAxis().getTransformer() != null) {
            mainLineChart.setXAxisRenderer(new LineChartPeriodXAxisRender(mainLineChart.getViewPortHandler(), xAxis, axisLeft,
                    mainLineChart.getRendererXAxis().getTransformer(), context));
        }

        // This cast relies on the renderer having been replaced above, either on this call or on
        // an earlier one.
        LineChartPeriodXAxisRender lineChartPeriodXAxisRender = (LineChartPeriodXAxisRender) mainLineChart.getRendererXAxis();
        lineChartPeriodXAxisRender.setupForPeriod(period, activatedEntryInGraph, clearedEntryInGraph);

        // defaultTime may still be null here when no entries were produced.
        title.setInitialTitleValue(defaultTime, defaultValue);

        mainLineChart.notifyDataSetChanged();
        // The gradient is applied only without a period, matching the severity-colored line chosen
        // in setupDataSetUI.
        if (period == null) {
            LineGradientHelper.handleLineGradient(mainLineChart, thresholds);
        }
        mainLineChart.invalidate();

        mainLineChart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
        lineChartWrapperView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears values only when data is attached, then resets the zoom. It also drops the limit
     * lines and the y bounds that showLimitLines may have set.
     */
    private void resetChart(@NonNull LineChart chart, @NonNull YAxis yAxis, @NonNull XAxis xAxis) {
        if (chart.getData() != null) {
            chart.clearValues();
        }
        chart.clear();
        chart.fitScreen();

        yAxis.removeAllLimitLines();
        xAxis.removeAllLimitLines();
        yAxis.resetAxisMaximum();
        yAxis.resetAxisMinimum();
    }

    /**
     * Widens the y range so every limit line is visible. For example, data from 10 to 50 with a
     * limit at 80 gives a maximum of 83.2. A limit at 5 gives a minimum of 4.8.
     */
    private void showLimitLines(@NonNull YAxis yAxis, float dataMax, float dataMin) {
        if (yAxis.getLimitLines() != null) {
            float yMax = dataMax;
            float yMin = dataMin;
            for (LimitLine limitLine : yAxis.getLimitLines()) {
                if (yMax < limitLine.getLimit()) {
                    yMax = limitLine.getLimit();
                }

                if (yMin > limitLine.getLimit()) {
                    yMin = limitLine.getLimit();
                }
            }

            //Add 4% spacing at top and bottom so user can see full limit line
            if (Float.compare(yMax, dataMax) != 0) {
                yAxis.setAxisMaximum(yMax * 1.04f);
            }

            if (Float.compare(yMin, dataMin) != 0) {
                yAxis.setAxisMinimum(yMin * 0.96f);
            }
        }
    }

    /**
     * Keeps the RGB channels and scales only the alpha; an opaque color with factor 0.2 gets alpha
     * round(255 × 0.2) = 51.
     */
    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    private void setupDataSetUI(@NonNull LineDataSet dataSet, @NonNull Severity severity, @NonNull Context context,
                                boolean showCircles, boolean showDataSetColor) {
        dataSet.setDrawCircles(showCircles);
        if (showCircles) {
            int circleColor = ContextCompat.getColor(context, R.color.alarm_chart_line);
            // The hole uses the full line color and the outer ring uses a 20 % alpha copy of it,
            // which draws a faint halo.
            dataSet.setCircleColorHole(circleColor);
            dataSet.setCircleColor(adjustAlpha(circleColor, 0.2f));
            dataSet.setCircleRadius(4);
            dataSet.setCircleHoleRadius(2);
        }
        if (showDataSetColor) {
            int color = ColorLookup.getColorFromSeverity(severity, context, true);
            dataSet.setColor(color);
        } else {
            dataSet.setColor(ContextCompat.getColor(context, R.color.alarm_chart_line));
        }
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(2);
        dataSet.setHighlightEnabled(true);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(ContextCompat.getColor(context, R.color.black));
        dataSet.setHighlightLineWidth(0);
    }

    /**
     * Treats the first point as the oldest and the last as the newest, so it depends on the input
     * being in chronological order.
     */
    private void calculateDataDuration(@NonNull NonNullArrayList<GraphPoint> data) {
        if (data.size() <= 0) {
            timeUnit = TimeUnitXAxisEnum.UNKNOWN;
        } else {
            GraphPoint oldestPoint = data.getFirstItem();
            GraphPoint newestPoint = data.getLastItem();
            if (oldestPoint.getTimestamp() != null && newestPoint.getTimestamp() != null) {
                Duration dataDuration = new Duration(DateTimeHelper.parseOrDefault(oldestPoint.getTimestamp(), 0),
                        DateTimeHelper.parseOrDefault(newestPoint.getTimestamp(), 0));

                // Standard hours and days are truncated. A span of 1 h 59 min counts as 1 hour and
                // gives MINUTES. A span of 2 days 23 h counts as 2 days and gives HOURS.
                if (dataDuration.getStandardHours() <= 1) {
                    timeUnit = TimeUnitXAxisEnum.MINUTES;
                } else if (dataDuration.getStandardDays() <= 2) {
                    timeUnit = TimeUnitXAxisEnum.HOURS;
                } else {
                    timeUnit = TimeUnitXAxisEnum.DAYS;
                }
            } else {
                timeUnit = TimeUnitXAxisEnum.UNKNOWN;
            }
        }
    }
}
