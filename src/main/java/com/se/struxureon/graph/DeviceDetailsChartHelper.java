package com.se.struxureon.graph;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.bll.GraphBll;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.server.models.devicemeasurement.GraphPoint;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Display series of data in a chart where every series has a different dash pattern
 */
public class DeviceDetailsChartHelper {

    /**
     * Create all the data for device details chart
     *
     * @param graphData              graph data
     * @param context                context used for colors and unit conversion
     * @param labelsData             label for each graph
     * @param leftAxisLabel          used to set left axis label
     * @param rightAxixLabel         used to set right axis label
     * @return LineData for the chart, or null if the number of graphs and labels differ
     */
    public static LineData getDataSets(@NonNull NonNullArrayList<Graph> graphData,
                                       @NonNull Context context,
                                       @NonNull NonNullArrayList<String> labelsData,
                                       @NonNull TextView leftAxisLabel,
                                       @NonNull TextView rightAxixLabel) {

        // The counts are compared before graphs without points are filtered out. Labels are
        // matched by index against the unfiltered list.
        NonNullArrayList<ILineDataSet> dataSets = new NonNullArrayList<>();
        int stringLength = labelsData.size();
        if (graphData.size() != stringLength) {
            return null;
        }
        NonNullArrayList<Graph> dataWithPoints = Func.flatFilter(graphData, x -> x.getPoints() != null);
        // This changes the graphs in place. Power units become kW or kVA, so the W/VA check in
        // getDataEntries no longer matches them and the values are not divided twice.
        handleUnits(context, dataWithPoints);
        // The first unit goes on the left axis. Any graph whose unit differs from it goes on the
        // right axis, and the right label shows the last such unit.
        String previousUnit = null;
        for (int i = 0; i < graphData.size(); i++) {
            Graph currentGraph = graphData.get(i);
            if (currentGraph.getPoints() != null) {
                String unit = currentGraph.getUnit();
                NonNullArrayList<Entry> entries = getDataEntries(currentGraph.getPoints(), currentGraph.getUnit());
                LineDataSet dataSet = new LineDataSet(entries, labelsData.get(i));
                // The gap grows per series: 0 for the first (solid), 5 for the second, 10 for the
                // third.
                float dashedSpace = dataSets.size() * 5f;
                setupDataSetGraphics(dataSet, dashedSpace, context);

                //a unit different from the previous one goes on the right axis
                if (previousUnit != null && !previousUnit.equals(unit)) {
                    rightAxixLabel.setText(unit);
                    dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                } else {
                    dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    leftAxisLabel.setText(unit);
                    previousUnit = unit;
                }
                dataSets.add(dataSet);
            }
        }
        return new LineData(dataSets);
    }

    /**
     * Convert any unit if needed
     */
    private static void handleUnits(@NonNull Context context, @NonNull NonNullArrayList<Graph> graphs) {
        for (Graph graph : graphs) {
            //Handle power conversion
            if ("W".equals(graph.getUnit()) || "VA".equals(graph.getUnit())) {
                graph.setUnit("k" + graph.getUnit());
                // For example, 2500 W becomes 2.5 kW.
                Func.flatForeach(graph.getPoints(), x -> x.setValue(x.getValue() / 1000f));
            } else if (graph.getUnit().equalsIgnoreCase("ms")) {
                // Millisecond values may be rescaled, and the unit returned by the helper replaces
                // the old one.
                Long largestValue = GraphBll.getLargestValueAsLong(graph.getPoints());
                String newUnit = GraphBll.convertMsUnitAndDataIfNeeded(graph.getPoints(), largestValue, graph.getUnit(), context);
                graph.setUnit(newUnit);
            }
        }
    }

    /**
     * Extracts all the units in list of graphs
     *
     * @param graphs graphs to extract from
     * @return Set with the units
     */
    public static Set<String> extractUniqueUnits(@NonNull NonNullArrayList<Graph> graphs) {
        // Duplicates collapse in the set, so three graphs in °C and V give two units.
        Set<String> result = new HashSet<>();
        for (Graph g : graphs) {
            result.add(g.getUnit());
        }
        return result;
    }

    private static void setupDataSetGraphics(@NonNull LineDataSet dataSet, float dashedSpace,
                                             @NonNull Context context) {
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setColor(ContextCompat.getColor(context, R.color.widget_blue));
        dataSet.setLineWidth(2.5f);

        // Dashes of 10 drawn, followed by a gap of dashedSpace.
        dataSet.enableDashedLine(10, dashedSpace, 0);
    }

    private static NonNullArrayList<Entry> getDataEntries(@NonNull NonNullArrayList<GraphPoint> data, @NonNull String unit) {
        // Only units still reading W or VA are divided by 1000 here, so 1500 W is plotted as 1.5.
        boolean isPowerUnit = "W".equals(unit) || "VA".equals(unit);

        return Func.flatMap(Func.flatFilter(data, x -> x.getTimestamp() != null),
                graphPoint -> {
                    DateTime timestamp = DateTimeHelper.parseOrDefault(graphPoint.getTimestamp(), 0);
                    return new Entry(timestamp.getMillis(), (float) (isPowerUnit ? graphPoint.getValue() / 1000f : graphPoint.getValue()));
                });
    }
}
