package com.se.struxureon.graph;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.alarms.OperationEnum;
import com.se.struxureon.server.models.alarms.Rule;
import com.se.struxureon.server.models.devicemeasurement.Threshold;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafePair;

import java.util.Collections;

/**
 * Colours the chart line by threshold bands, using a vertical gradient with hard edges on the line
 * renderer's paint.
 */
public class LineGradientHelper {

    public static void handleLineGradient(LineChart lineChart, NonNullArrayList<Threshold> thresholds) {
        if (lineChart.getContext() == null || lineChart.getAxisLeft() == null ||
                lineChart.getAxisLeft().getLimitLines() == null || lineChart.getRenderer() == null) {
            return;
        }

        SafePair<float[], int[]> colorsAndPositionsOrNull = null;
        Paint paintRender = lineChart.getRenderer().getPaintRender();

        if (thresholds != null && thresholds.size() > 0) {
            // Only the first threshold is used.
            colorsAndPositionsOrNull = LineGradientHelper.getColorsAndPositionsFromThresholds(lineChart, thresholds.get(0));
        }

        if (colorsAndPositionsOrNull == null || colorsAndPositionsOrNull.first.length <= 0 || colorsAndPositionsOrNull.second.length <= 0 ||
                paintRender == null || lineChart.getViewPortHandler() == null) {
            // there was some error, reset just in case
            resetLineChartGradient(lineChart);
        } else {
            // LinearGradient throws if colours and positions differ in length; in that case the
            // current shader is kept.
            if (colorsAndPositionsOrNull.first.length == colorsAndPositionsOrNull.second.length) {

                // update shader for color gradient
                final LinearGradient lineShader = new LinearGradient(0, 0, 0, lineChart.getViewPortHandler().contentHeight(),
                        colorsAndPositionsOrNull.second, colorsAndPositionsOrNull.first, Shader.TileMode.CLAMP);
                paintRender.setShader(lineShader);
            }
        }
    }

    private static void resetLineChartGradient(LineChart lineChart) {
        if (!NullHelper.isAnyNull(lineChart.getContext(), lineChart.getRenderer(), lineChart.getLineData())) {
            // reset color to solid color
            Paint lineChartPaint = lineChart.getRenderer().getPaintRender();
            if (lineChartPaint != null) {
                // Clears the shader on the renderer's paint, keeping its other settings.
                lineChartPaint.setShader(null);
            }
        }
    }

    private static SafePair<float[], int[]> getColorsAndPositionsFromThresholds(LineChart lineChart, Threshold threshold) {
        // return null if something is null
        final Transformer transformer = lineChart.getTransformer(YAxis.AxisDependency.LEFT);
        ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
        YAxis yAxis = lineChart.getAxisLeft();

        if (NullHelper.isAnyNull(lineChart.getContext(),
                yAxis, transformer, viewPortHandler, threshold.getRules()) ||
                threshold.getRules().size() < 1) {
            return null;
        }

        // find all rules for greater than and less than
        NonNullArrayList<Float> valuePositions = new NonNullArrayList<>();
        NonNullArrayList<Integer> resultColors = new NonNullArrayList<>();
        // add green color for below all rules
        resultColors.add(ContextCompat.getColor(lineChart.getContext(), R.color.sliderLightGreen));
        for (Rule rule : threshold.getRules()) {
            // Example: LT warning 10, error 5 and GT warning 30, error 40 give positions [5, 10,
            // 30, 40] and colours [red, yellow, green, yellow, red], whichever rule comes first.
            // This assumes warning is below error for GT and above it for LT.
            if (rule.getOperationAsEnum().equals(OperationEnum.GT) || rule.getOperationAsEnum().equals((OperationEnum.GTE))) {
                if (rule.getWarningValue() != null) {
                    valuePositions.add(rule.getWarningValue().floatValue());
                    resultColors.add(ContextCompat.getColor(lineChart.getContext(), R.color.warning_yellow));
                }
                if (rule.getErrorValue() != null) {
                    valuePositions.add(rule.getErrorValue().floatValue());
                    resultColors.add(ContextCompat.getColor(lineChart.getContext(), R.color.critical_red));
                }
            }
            if (rule.getOperationAsEnum().equals(OperationEnum.LT) || rule.getOperationAsEnum().equals(OperationEnum.LTE)) {
                // final gradient needs to have correct order of values so alway add the lowest value to start of list and then continue with higher ones
                if (rule.getWarningValue() != null) {
                    valuePositions.add(0, rule.getWarningValue().floatValue());
                    resultColors.add(0, ContextCompat.getColor(lineChart.getContext(), R.color.warning_yellow));
                }
                if (rule.getErrorValue() != null) {
                    valuePositions.add(0, rule.getErrorValue().floatValue());
                    resultColors.add(0, ContextCompat.getColor(lineChart.getContext(), R.color.critical_red));
                }
            }
        }

        // transform value positions from Y on graph to pixels on current screen
        NonNullArrayList<Float> pixelPositions = new NonNullArrayList<>();
        // Only index 1 is read back; the array is transformed in place and reused.
        float[] positionToTransform = new float[2];
        for (float yPosition : valuePositions) {
            positionToTransform[1] = yPosition;
            transformer.pointValuesToPixel(positionToTransform);
            pixelPositions.add(positionToTransform[1]);
        }

        // create gradient colors/positions
        NonNullArrayList<Float> gradientPositions = new NonNullArrayList<>();
        NonNullArrayList<Integer> gradientColors = new NonNullArrayList<>();
        float graphHeightOnViewPort = viewPortHandler.contentHeight();
        // Two stops share each boundary position, so the colour changes sharply there instead of
        // blending. Boundaries at pixels 300 and 200 give stops [300, 300, 200, 200] with colours
        // [red, yellow, yellow, green].
        for (int i = 0; i < pixelPositions.size(); i++) {
            // start of each color is on the edge and also end of another color, so add 2 same positions
            float positionInPixels = pixelPositions.get(i);
            float positionInPercentageWithCurrentYZoom = positionInPixels / graphHeightOnViewPort;
            gradientPositions.add(positionInPercentageWithCurrentYZoom);
            gradientPositions.add(positionInPercentageWithCurrentYZoom);
            // add same start/end color
            gradientColors.add(resultColors.get(i));
            gradientColors.add(resultColors.get(i + 1));
        }

        // graphs are reverse on screen
        // do not need to reverse values until here because we needed those while inserting data
        Collections.reverse(gradientPositions);
        Collections.reverse(gradientColors);

        // remap gradient lists
        final float[] gradientPositionsArray = new float[gradientPositions.size()];
        for (int i = 0; i < gradientPositions.size(); i++) {
            gradientPositionsArray[i] = gradientPositions.get(i);
        }
        final int[] gradientColorsArray = new int[gradientColors.size()];
        for (int i = 0; i < gradientColors.size(); i++) {
            gradientColorsArray[i] = gradientColors.get(i);
        }

        return new SafePair<>(gradientPositionsArray, gradientColorsArray);
    }
}
