/*
 * Builds and updates a line chart of device measurement graphs, together with its axis titles, a
 * custom legend and a text overlay for loading and empty states. render inflates the layout and
 * caches the views in fields. Every later method checks those fields for null and skips its work
 * when they are missing, so render has to run first. updateChartWithData clears the chart, builds
 * line data through DeviceDetailsChartHelper, enables a right Y axis for exactly two units, sizes
 * the Y axes and fills the legend; otherwise it falls back to setChartNoData. Whether the overlay
 * text ends up visible decides whether the legend and axis titles are shown.
 */
package com.se.struxureon.views.devices.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.bll.GraphBll;
import com.se.struxureon.graph.CustomYAxisValueFormatter;
import com.se.struxureon.graph.DateAxisValueFormatter;
import com.se.struxureon.graph.DeviceDetailsChartHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.widgets.chart.ChartLegendItemWidget;

import java.util.List;
import java.util.Set;

public class DeviceDetailsChartViewHandler
{
    // Bindings
    private LineChart lineChart;
    /**
     * These views are cached by render. Each stays null until render runs, or if the layout lacks
     * it.
     */
    private TextView horizontalAxisLabel;
    private ViewGroup legendContainer;
    private TextView textOverlayLabel;
    private TextView verticalAxisLabel;
    private TextView verticalRightAxisLabel;

    /**
     * Set in setupChartBasics and applied to the X axis and to each Y axis in setupGranularity. It
     * holds 0 until setupChartBasics has run.
     */
    private int textColor;

    /**
     * convertView is not used; a fresh layout is inflated on each call and the cached view fields
     * are replaced.
     */
    public View render(View convertView, ViewGroup parent)
    {
        View toUse = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_details_chart_view, parent, false);
        if (parent.getContext() == null)
        {
            toUse = new View(parent.getContext());
        }
        else
        {
            lineChart = toUse.findViewById(R.id.device_details_sensor_chart);
            legendContainer = ViewUtilClass.getViewById(toUse, R.id.device_details_chart_legend_container);
            horizontalAxisLabel = ViewUtilClass.getViewById(toUse, R.id.device_details_chart_horizontal_axis_title);
            verticalAxisLabel = ViewUtilClass.getViewById(toUse, R.id.device_details_chart_vertical_axis_title);
            verticalRightAxisLabel = ViewUtilClass.getViewById(toUse, R.id.device_details_chart_vertical_right_axis_title);
            textOverlayLabel = ViewUtilClass.getViewById(toUse, R.id.device_details_chart_text_overlay);

            // The loading text and the chart defaults are applied only when these views were
            // found. Otherwise the view is returned unconfigured.
            if (lineChart != null && horizontalAxisLabel != null && verticalAxisLabel != null &&
                    legendContainer != null && textOverlayLabel != null)
            {
                showOverlayLoadingText();
                setupChartBasics();
            }
        }

        return toUse;
    }

    /**
     * Shows the empty state: data is cleared, the axes are greyed, and the legend and axis titles
     * are hidden with INVISIBLE so they keep their layout space. The overlay shows optionalText,
     * or the no_data string when it is null.
     */
    public void setChartNoData(String optionalText)
    {
        if (lineChart != null && verticalAxisLabel != null && horizontalAxisLabel != null
                && legendContainer != null && textOverlayLabel != null && verticalRightAxisLabel != null)
        {
            // clearValues is called only when the chart currently holds data.
            if (lineChart.getData() != null)
                lineChart.clearValues();
            setChartGreyedOut(true);

            legendContainer.setVisibility(View.INVISIBLE);
            verticalAxisLabel.setVisibility(View.INVISIBLE);
            verticalRightAxisLabel.setVisibility(View.INVISIBLE);
            horizontalAxisLabel.setVisibility(View.INVISIBLE);

            textOverlayLabel.setVisibility(View.VISIBLE);

            if (optionalText != null)
                textOverlayLabel.setText(optionalText);
            else
                textOverlayLabel.setText(R.string.no_data);
        }
    }

    /**
     * Applies one colour, greyed or normal, to the grid, text and line of the left and X axes and
     * to the two axis titles. The right axis and the right title are left unchanged.
     */
    private void setChartGreyedOut(boolean greyedOut)
    {
        if (lineChart != null && lineChart.getContext() != null && lineChart.getAxisLeft() != null
                && lineChart.getXAxis() != null
                && horizontalAxisLabel != null && verticalAxisLabel != null)
        {
            int color = ContextCompat.getColor(lineChart.getContext(), greyedOut ? R.color.chart_greyed_color : R.color.chart_normal_color);

            // left/vertical axis
            lineChart.getAxisLeft().setGridColor(color);
            lineChart.getAxisLeft().setTextColor(color);
            lineChart.getAxisLeft().setAxisLineColor(color);

            // bottom/horizontal axis
            lineChart.getXAxis().setGridColor(color);
            lineChart.getXAxis().setTextColor(color);
            lineChart.getXAxis().setAxisLineColor(color);

            horizontalAxisLabel.setTextColor(color);
            verticalAxisLabel.setTextColor(color);
        }
    }

    public void showOverlayLoadingText()
    {
        if (textOverlayLabel != null)
        {
            textOverlayLabel.setText(R.string.loading_data);
            textOverlayLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off the chart's built-in description, no-data text, legend, touch handling and right
     * axis, because the overlay label and the custom legend container take their place.
     */
    private void setupChartBasics()
    {
        if (lineChart != null && lineChart.getContext() != null)
        {
            Description description = new Description();
            description.setText("");
            lineChart.setDescription(description);

            lineChart.setNoDataText(""); // we will display that ourself
            // animateX takes a duration in milliseconds.
            lineChart.animateX(1000, Easing.EasingOption.EaseInOutQuart);
            lineChart.setTouchEnabled(false);

            YAxis rightAxis = lineChart.getAxisRight();

            if (rightAxis != null)
                rightAxis.setEnabled(false);

            textColor = ContextCompat.getColor(lineChart.getContext(), R.color.grayTextColor);

            Legend legend = lineChart.getLegend();
            if (legend != null)
                legend.setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();

            if (xAxis != null)
            {
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // Adjacent X labels are kept at least 300000 X units apart.
                xAxis.setGranularity(300000F);
                xAxis.setGranularityEnabled(true);

                // Passing true forces exactly 6 evenly spaced X labels instead of letting the
                // chart choose how many.
                xAxis.setLabelCount(6, true);
                xAxis.setTextColor(textColor);

                xAxis.setValueFormatter(new DateAxisValueFormatter(lineChart.getContext()));
            }
        }
    }

    /**
     * graphData must be non-null, because its size is read. The overlay's visibility after the
     * data and no-data branches is what drives the legend and axis-title visibility at the end.
     */
    public void updateChartWithData(NonNullArrayList<Graph> graphData, Context context)
    {
        if (lineChart != null
                && horizontalAxisLabel != null
                && verticalAxisLabel != null
                && textOverlayLabel != null
                && lineChart.getContext() != null
                && legendContainer != null
                && lineChart.getResources() != null
                && verticalRightAxisLabel != null
        )
        {
            if (lineChart.getData() != null)
                lineChart.clearValues();
            // Legend items from a previous call are removed before new ones are added, so they do
            // not pile up.
            legendContainer.removeAllViews();

            refreshChart();

            if (graphData.size() > 0)
            {
                LineData lineData = DeviceDetailsChartHelper.getDataSets(
                        graphData,
                        lineChart.getContext(),
                        GraphBll.getLabelsFromGraphData(graphData),
                        verticalAxisLabel,
                        verticalRightAxisLabel
                );

                Set<String> units = DeviceDetailsChartHelper.extractUniqueUnits(graphData);

                // More than two units is only logged. The data is still drawn, but the right axis
                // stays off because the unit count is not exactly 2.
                if (units.size() > 2)
                    ALogger.e("Graph", "More than 2 Different units in BaseWidgetHandler deviceId: " + graphData.getFirstItem().getDeviceId());

                // Show/hide right Y axis
                YAxis rightAxis = lineChart.getAxisRight();
                if (rightAxis != null)
                {
                    // The right axis and its title are shown only when there are exactly two
                    // distinct units.
                    rightAxis.setEnabled(units.size() == 2);
                    verticalRightAxisLabel.setVisibility(units.size() == 2 ? View.VISIBLE : View.INVISIBLE);
                }

                if (lineData != null)
                {
                    // first refresh chart with the data
                    lineChart.clear();
                    lineChart.setData(lineData);

                    // The X axis is pinned to the exact X range of the new data, with no padding.
                    lineChart.getXAxis().setAxisMinimum(lineData.getXMin());
                    lineChart.getXAxis().setAxisMaximum(lineData.getXMax());

                    // adjust some values for the Y scale
                    YAxis yAxis = lineChart.getAxisLeft();
                    if (yAxis != null)
                    {
                        List<ILineDataSet> dataSets = lineData.getDataSets();

                        // The bounds start at the opposite extremes, so the first data set on each
                        // side replaces them. A side with no data sets keeps these starting
                        // values.
                        float minLeftY = Float.MAX_VALUE;
                        float maxLeftY = -Float.MAX_VALUE;
                        float minRigthY = Float.MAX_VALUE;
                        float maxRightY = -Float.MAX_VALUE;

                        for (ILineDataSet dataSet : dataSets)
                        {
                            // Any dependency other than LEFT is counted toward the right axis.
                            if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT)
                            {
                                minLeftY = Math.min(minLeftY, dataSet.getYMin());
                                maxLeftY = Math.max(maxLeftY, dataSet.getYMax());
                            }
                            else
                            {
                                minRigthY = Math.min(minRigthY, dataSet.getYMin());
                                maxRightY = Math.max(maxRightY, dataSet.getYMax());
                            }
                        }

                        setupGranularity(yAxis, minLeftY, maxLeftY);

                        if (units.size() == 2 && lineChart.getAxisRight() != null)
                        {
                            // lower the right axis minimum by 10%
                            minRigthY *= 0.9;

                            setupGranularity(lineChart.getAxisRight(), minRigthY, maxRightY);
                        }
                    }

                    // add legend data
                    setupLegendData(lineData);

                    // Hiding the overlay marks the chart as showing data for the visibility
                    // decision below.
                    textOverlayLabel.setVisibility(View.GONE);

                    setChartGreyedOut(false);
                }
                else
                    setChartNoData(lineChart.getResources().getString(R.string.failed_to_setup_chart_data));
            }
            else
                setChartNoData(null); // no data

            // The legend and axis titles follow whether the steps above left the chart showing data
            // rather than the overlay text.
            boolean showChartInfo = textOverlayLabel.getVisibility() != View.VISIBLE;

            legendContainer.setVisibility(showChartInfo ? View.VISIBLE : View.GONE);
            verticalAxisLabel.setVisibility(showChartInfo ? View.VISIBLE : View.INVISIBLE);
            horizontalAxisLabel.setVisibility(showChartInfo ? View.VISIBLE : View.INVISIBLE);

            // The legend and the chart are redrawn after all visibility changes.
            legendContainer.invalidate();
            refreshChart();
        }
    }

    /**
     * For a non-negative minimum, the axis bounds are padded: max becomes 1.3 × max (1.1 if max is
     * 0) and min becomes 0.75 × min (-1.1 if min is 0). A negative minimum leaves the bounds to
     * the chart. For example, min 10 and max 40 give bounds 7.5 to 52, a diff of 30, 6 labels and
     * granularity 2. Min 0.2 and max 1.0 give a diff of 0.8, 3 labels and granularity 0.1.
     */
    private void setupGranularity(YAxis yAxis, float minLeftY, float maxLeftY)
    {
        if (minLeftY >= 0)
        {
            yAxis.setAxisMaxValue(maxLeftY == 0 ? 1.1F : 1.3F * maxLeftY); // show at least something
            yAxis.setAxisMinValue(minLeftY == 0 ? -1.1F : 0.75F * minLeftY);
        }

        yAxis.setTextColor(textColor);

        float diff = Math.abs(maxLeftY - minLeftY);

        // The cast truncates, so a diff of 4.7 gives 4 labels; any diff of 6 or more gives 6.
        int labelsToDraw = (int) Math.min(6, Math.max(diff, 3)); // for readability between 3 and 6 labels

        float granularity = 1f;

        // A diff from 3 up to 5 inclusive keeps granularity 1. A flat line (diff 0) lying strictly
        // between -3 and 3 gets 0.1.
        if (diff != 0)
        {
            if (diff < 0.1)
                granularity = 0.05f;
            else if (diff < 3)
                granularity = 0.1f;
            else if (diff > 5)
                granularity = 2f;
        }
        else if (maxLeftY < 3 && minLeftY > -3)
            granularity = 0.1f;

        yAxis.setGranularityEnabled(true);
        yAxis.setGranularity(granularity);
        yAxis.setValueFormatter(new CustomYAxisValueFormatter(granularity));
        // The label count is forced only for granularities below 1.
        yAxis.setLabelCount(labelsToDraw, granularity < 1);
    }

    /**
     * Legend items are added only when there are at most 4 data sets; with more, the legend
     * container stays empty. Each data set is cast to LineDataSet.
     */
    private void setupLegendData(LineData lineData)
    {
        if (lineData.getDataSets() != null && lineChart != null && lineChart.getContext() != null && legendContainer != null)
        {
            if (lineData.getDataSets().size() <= 4)
            {
                for (int i = 0; i < lineData.getDataSets().size(); i++)
                {
                    LineDataSet dataSet = (LineDataSet)lineData.getDataSetByIndex(i);
                    if (dataSet != null && dataSet.getLabel() != null)
                    {
                        ChartLegendItemWidget legendItem = new ChartLegendItemWidget(lineChart.getContext());
                        legendItem.setTitle(dataSet.getLabel());
                        // The index times 5 is passed, so the items get 0, 5, 10 and 15 and each
                        // legend line differs.
                        legendItem.setDashedLine(lineChart.getContext(), i * 5F);
                        legendContainer.addView(legendItem);
                    }
                }
            }
        }
    }

    /**
     * notifyDataSetChanged makes the chart recalculate from its current data, and invalidate then
     * schedules a redraw.
     */
    public void refreshChart()
    {
        if (lineChart != null)
        {
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }
    }
}
