/*
 * Shows input and output power as two horizontal bars with labels. LinearPowerData reads the two
 * sensors and converts each reading with UnitHelper into a value and unit pair; it keeps the
 * output only when its unit matches the input's. setLinearPowerData copies the numbers and builds
 * the labels. render then measures after layout, scales both numbers together and animates the
 * bars and the label colours. The Context is used only to load the no-data string.
 */
package com.se.struxureon.views.devices.views.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.UnitHelper;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafePair;

public class LinearPowerWidgetViewHandler extends BaseBalanceWidget {

    private double input = 0;
    private double output = 0;
    private String inputLabel = "";
    private String outputLabel = "";
    private final Context context;

    public LinearPowerWidgetViewHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View render(View convertView, ViewGroup parent) {
        View toUse = convertView;
        if (toUse == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            toUse = inflater.inflate(R.layout.linearpowerwidget_view_item, parent, false);
        }

        final TextView outputView = getViewById(toUse, R.id.linearpowerwidget_item_view_output);
        final TextView inputView = getViewById(toUse, R.id.linearpowerwidget_item_view_input);
        final View inputBackground = getViewById(toUse, R.id.linearpowerwidget_item_view_input_background);
        final View outputBackground = getViewById(toUse, R.id.linearpowerwidget_item_view_output_background);

        final View finalToUse = toUse;
        runOnceViewHasBeenLayout(toUse, () -> {
            int width;

            // Width comes from the input label when both that label and its background exist.
            // Otherwise half the root width is used, with integer division.
            if (inputBackground != null && inputView != null) {
                width = inputView.getWidth();
            } else {
                width = finalToUse.getWidth() / 2;
            }

            NonNullArrayList<Double> length = calculateLength(width, input, output);
            int inputLength = length.get(0).intValue();
            int outputLength = length.get(1).intValue();

            animateView(outputView, inputView, inputBackground, outputBackground, inputLength, outputLength);
        });

        return toUse;
    }

    /**
     * firstLength belongs to input and secondLength to output, matching the order calculateLength
     * received them in.
     */
    private void animateView(TextView outputView, TextView inputView, View inputBackground, View outputBackground, int firstLength, int secondLength) {
        setTextAndColor(inputView, inputLabel, firstLength);
        setTextAndColor(outputView, outputLabel, secondLength);

        animateBackgroundSliderWidth(inputBackground, firstLength);
        animateBackgroundSliderWidth(outputBackground, secondLength);
    }

    /**
     * powerData must not be null. Each label is the value's default string followed directly by
     * the unit, e.g. 2.5 and a unit U give "2.5U". When a pair is missing, the label becomes the
     * no-data string but the numeric field keeps its earlier value (0 on a fresh handler), so a
     * bar is still drawn from that number.
     */
    public void setLinearPowerData(LinearPowerData powerData) {
        if (powerData.inputPower != null) {
            this.input = powerData.inputPower.first;
            this.inputLabel = powerData.inputPower.first + powerData.inputPower.second;
        } else {
            inputLabel = context.getString(R.string.no_data);
        }

        if (powerData.outputPower != null) {
            this.output = powerData.outputPower.first;
            this.outputLabel = powerData.outputPower.first + powerData.outputPower.second;
        } else {
            outputLabel = context.getString(R.string.no_data);
        }
    }

    public static class LinearPowerData {
        /**
         * Holds only the sensors whose readings were accepted, input first and then output.
         */
        protected NonNullArrayList<DeviceSensor> sensors = new NonNullArrayList<>();
        protected SafePair<Double, String> inputPower;
        protected SafePair<Double, String> outputPower;

        public LinearPowerData(DeviceSensor powerIn, DeviceSensor powerOut) {
            if (powerIn != null) {
                inputPower = UnitHelper.convertToKiloUnit(powerIn.getCurrentValue()
                        .getDoubleRawValue(), powerIn.getUnit());
                sensors.add(powerIn);
            }

            if (powerOut != null) {
                SafePair<Double, String> outputPowerCandidate = UnitHelper.convertToKiloUnit(powerOut.getCurrentValue()
                        .getDoubleRawValue(), powerOut.getUnit());
                // The output is dropped when an input exists with a different unit string, because
                // both bars are scaled together. In that case the output sensor is also left out
                // of sensors, and setLinearPowerData shows no data for the output.
                if (inputPower == null || inputPower.second.equals(outputPowerCandidate.second)) {
                    outputPower = outputPowerCandidate;
                    sensors.add(powerOut);
                }
            }
        }

        /**
         * Returns a new array on each call, with zero, one or two entries.
         */
        public DeviceSensor[] getSensors() {
            return sensors.toArray(new DeviceSensor[sensors.size()]);
        }
    }

}
