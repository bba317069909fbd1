/*
 * Decides which UPS widgets a device can show and renders them into up to three containers. The
 * constructor looks up every sensor once, fills the top info view with the output state, and
 * records whether any widget is possible. renderToViews then builds each eligible widget in a
 * fixed priority order (power, balance, runtime, load, temperature). It hands each widget to
 * insertNewlyWidget along with one deque of containers shared across the whole call. The sensor
 * fields are final and set only in the constructor, so changed device data needs a new handler.
 */
package com.se.struxureon.bll.widgets;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.bll.DeviceBll;
import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.SafeArrayDeque;
import com.se.struxureon.views.devices.views.widgets.BalanceWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.GenericTemperatureWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.LinearPowerWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.LoadGaugeWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.RuntimeWidgetViewHandler;
import com.se.struxureon.widgets.ToggleableRelativeLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class UPSWidgetHandler extends BaseWidgetHandler {
    private final Device deviceData;
    private final DeviceSensor batteryCapacityRemaning;
    private final DeviceSensor batteryTimeRemaning;
    private final DeviceSensor outputState;
    /**
     * Null when none of the input or output power sensors passes isSensorOk; a non-null value
     * means the power widget is rendered.
     */
    protected final LinearPowerWidgetViewHandler.LinearPowerData linearData;
    private final DeviceSensor phase1;
    private final DeviceSensor phase2;
    private final DeviceSensor phase3;
    private final DeviceSensor loadInPercent;
    /**
     * Ordered battery, internal, ambient by insertion; each value is the string resource used as
     * that sensor's label, and only sensors passing isSensorOk are stored.
     */
    protected final LinkedHashMap<DeviceSensor,Integer> temperatureSensors;

    public UPSWidgetHandler(Device deviceData, View infoView){
        this.deviceData = deviceData;
        batteryCapacityRemaning = findSensor("Battery Capacity Remaining","BATTERY_CAPACITY_REMAINING",deviceData);
        batteryTimeRemaning = findSensor("Battery Time Remaining","BATTERY_TIME_REMAINING",deviceData);
        outputState = findSensor("Output State","OUTPUT_STATE",deviceData);
        // Must run after outputState is assigned above, since it reads that field.
        handleInfoViewOutput(infoView);

        linearData = createLinearData();
        phase1 = findSensor("Output Current - Phase 1","OUTPUT_CURRENT_PHASE_1",deviceData);
        phase2 = findSensor("Output Current - Phase 2","OUTPUT_CURRENT_PHASE_2",deviceData);
        phase3 = findSensor("Output Current - Phase 3","OUTPUT_CURRENT_PHASE_3",deviceData);

        loadInPercent = findSensor("Load","OUTPUT_LOAD_TOTAL",deviceData);

        temperatureSensors = findTemperatureSensors();
        // Runs last because it reads every sensor field and the temperature map built above; true
        // when at least one widget would be rendered.
        super.setCanShowAnyWidgets(canShowBalance() || canShowRuntime() || linearData != null || isSensorOk(loadInPercent) || canShowTemperature());
    }

    private void handleInfoViewOutput(View infoView) {
        if(outputState != null && infoView != null){
            View extraInfoView = infoView.findViewById(R.id.device_details_topinfo_extra);
            // When the output state has no current value the extra view is left untouched.
            if(extraInfoView != null && outputState.getCurrentValue() != null){
                extraInfoView.setVisibility(View.VISIBLE);

                TextView extraText = extraInfoView.findViewById(R.id.device_details_topinfo_extra_text_title);
                TextView extraTextValue = extraInfoView.findViewById(R.id.device_details_topinfo_extra_text_value);
                if(extraText != null)
                    extraText.setText(R.string.status);
                if(extraTextValue != null)
                    extraTextValue.setText(outputState.getCurrentValue().getLocalizedStringValue().getDefault());
            }

        }
    }

    private LinkedHashMap<DeviceSensor, Integer> findTemperatureSensors() {
        LinkedHashMap<DeviceSensor, Integer> sensors = new LinkedHashMap<>(3);
        // Each of the three sensors is kept only if found and OK; e.g. with only the ambient
        // sensor OK the map holds one entry labelled ambient.
        DeviceSensor battery = findSensor("Battery Temperature","BATTERY_TEMPERATURE",deviceData);
        if(battery != null && isSensorOk(battery))
            sensors.put(battery,R.string.battery);

        DeviceSensor internal = findSensor("Internal Temperature","INTERNAL_TEMPERATURE",deviceData);
        if(internal != null && isSensorOk(internal))
            sensors.put(internal,R.string.internal);

        DeviceSensor ambient = findSensor("Ambient Temperature","AMBIENT_TEMPERATURE",deviceData);
        if(ambient != null && isSensorOk(ambient))
            sensors.put(ambient,R.string.ambient);

        return sensors;
    }

    /**
     * Choose and create LinearPowerData
     */
    private LinearPowerWidgetViewHandler.LinearPowerData createLinearData() {
        DeviceSensor totalIn = findSensor("Main Input Power Total","MAIN_INPUT_POWER_TOTAL",deviceData);
        DeviceSensor totalInApparant = findSensor("Total Input Apparent Power","TOTAL_INPUT_APPARENT_POWER",deviceData);
        DeviceSensor totalOut = findSensor("Total Output Active Power","TOTAL_OUTPUT_ACTIVE_POWER",deviceData);
        DeviceSensor totalOutApparant = findSensor("Total Output Apparent Power","TOTAL_OUTPUT_APPARENT_POWER",deviceData);

        LinearPowerWidgetViewHandler.LinearPowerData data = null;
        // Returns null when none of the four power sensors is OK.
        if(isSensorOk(totalIn) || isSensorOk(totalInApparant) || isSensorOk(totalOut) || isSensorOk(totalOutApparant) ){
            DeviceSensor powerIn = null;
            DeviceSensor powerOut = null;
            // Preference order: active input and output pair, apparent pair, lone active input,
            // lone active output, lone apparent input, apparent output. E.g. active input OK with
            // apparent output OK matches no pair, so the data gets active input and a null output.
            if(isSensorOk(totalIn) && isSensorOk((totalOut))) {
                powerIn = totalIn;
                powerOut = totalOut;
            }else if(isSensorOk(totalInApparant) && isSensorOk(totalOutApparant)) {
                powerIn = totalInApparant;
                powerOut = totalOutApparant;
            }else if(isSensorOk(totalIn)){
                powerIn = totalIn;
            }else if(isSensorOk(totalOut)) {
                powerOut = totalOut;
            }else if(isSensorOk(totalInApparant))
                powerIn = totalInApparant;
            else
                powerOut = totalOutApparant;
            data = new LinearPowerWidgetViewHandler.LinearPowerData(powerIn,powerOut);
        }
        return data;
    }

    public boolean canShowRuntime() {
        // Both sensors are needed because the runtime widget shows capacity as its fill and time
        // as its label.
        return isSensorOk(batteryTimeRemaning) && isSensorOk(batteryCapacityRemaning);
    }

    public boolean canShowBalance() {
        return isSensorOk(phase1) && isSensorOk(phase2)  && isSensorOk(phase3);
    }

    private boolean canShowTemperature() {
        return !temperatureSensors.isEmpty();
    }

    @Override
    public void renderToViews(ToggleableRelativeLayout one, ToggleableRelativeLayout two, ToggleableRelativeLayout three, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable) {
        // Without a context no widget or colour can be created, so nothing is rendered.
        if(one.getContext() == null)
            return;


        // Holds the containers in the order three, two, one; its size is read before each
        // insertion to tell insertNewlyWidget whether all three are still present.
        SafeArrayDeque<ToggleableRelativeLayout> containersToUse = new SafeArrayDeque<>(three,two,one);

        //We want power first, if we have any
        if(linearData != null){
            LinearPowerWidgetViewHandler linearPower = new LinearPowerWidgetViewHandler(one.getContext());
            linearPower.setLinearPowerData(linearData);
            // The click handler receives the sensors held by the chosen power data.
            insertNewlyWidget(containersToUse, one, two, three, deviceData, containersToUse.size() == 3, R.drawable.icn_power, R.string.power, widgetOnClickRunnable, linearPower, linearData.getSensors());
        }

        //Then we want balance if we can
        if(canShowBalance()){
            BalanceWidgetViewHandler powerBalance = new BalanceWidgetViewHandler();
            // canShowBalance has already checked each phase with isSensorOk before their raw
            // values are read here.
            powerBalance.setL(
                    phase1.getCurrentValue().getDoubleRawValue(),
                    phase2.getCurrentValue().getDoubleRawValue(),
                    phase3.getCurrentValue().getDoubleRawValue()
            );
            insertNewlyWidget(containersToUse, one, two, three, deviceData, containersToUse.size() ==3, R.drawable.icn_balance, R.string.balance, widgetOnClickRunnable, powerBalance, phase1,phase2,phase3);
        }



        //Then we want runtime if we can
        if(canShowRuntime()){
            RuntimeWidgetViewHandler runtime = new RuntimeWidgetViewHandler();
            DeviceBll.UPSState state = DeviceBll.getStateFromUPS(outputState);
            // Fill colour: charging above 99 percent is green, other charging is blue, discharging
            // is red, any other state is grey; e.g. charging at exactly 99.0 is blue because the
            // test is strictly greater.
            if(state.isCharching()) {
                if (batteryCapacityRemaning.getCurrentValue().getDoubleRawValue() > 99.0)
                    runtime.setFillCircleColor(ContextCompat.getColor(one.getContext(), R.color.mediumGreen));
                else
                    runtime.setFillCircleColor(ContextCompat.getColor(one.getContext(), R.color.widget_blue));
            }else if(state.isDischarging()){
                runtime.setFillCircleColor(ContextCompat.getColor(one.getContext(), R.color.widget_red));
            }else{
                runtime.setFillCircleColor(ContextCompat.getColor(one.getContext(), R.color.inactive_grey));
            }
            // The capacity raw value doubles as the circle's fill percentage.
            runtime.setProcentage((float) batteryCapacityRemaning.getCurrentValue().getDoubleRawValue());
            // The battery time raw value goes to StringHelper.millisecondsToPrettyTimeString to
            // form the centre label.
            runtime.setLabelInCenter(StringHelper.millisecondsToPrettyTimeString(batteryTimeRemaning.getCurrentValue().getDoubleRawValue()));
            // Only the time sensor is passed to the click handler, not the capacity sensor.
            insertNewlyWidget(containersToUse, one, two, three, deviceData, containersToUse.size() ==3, R.drawable.icn_runtime, R.string.runtime, widgetOnClickRunnable, runtime, batteryTimeRemaning);
        }

        //Then we want load if we can
        if(isSensorOk(loadInPercent)){
            LoadGaugeWidgetViewHandler load = new LoadGaugeWidgetViewHandler();
            // The gauge uses the raw value, while the label joins the display value with the
            // sensor's unit.
            load.setPercentage((float)loadInPercent.getCurrentValue().getDoubleRawValue());
            load.setLabelInCenter(loadInPercent.getCurrentValue().getDoubleValue() + loadInPercent.getUnit());
            insertNewlyWidget(containersToUse, one, two, three, deviceData, containersToUse.size() ==3, R.drawable.icn_balance, R.string.load, widgetOnClickRunnable, load, loadInPercent);
        }

        //Then we want temperature if we can
        if(canShowTemperature()){
            GenericTemperatureWidgetViewHandler widget = new GenericTemperatureWidgetViewHandler();

            // Iteration follows insertion order; e.g. with only internal and ambient stored,
            // internal becomes primary and ambient secondary.
            Iterator<DeviceSensor> sensorIterator = temperatureSensors.keySet().iterator();

            // canShowTemperature ensured the map has at least one entry, so next() has an element
            // here.
            DeviceSensor sensor = sensorIterator.next();
            widget.setPrimaryValue(sensor.getCurrentValue().getDoubleValue() + sensor.getCurrentValue().getUnit()); // should we restrict to 1 decimal?
            widget.setPrimaryText(temperatureSensors.get(sensor));

            // A third sensor, if stored, is not displayed but is still passed to the click handler
            // below.
            if(sensorIterator.hasNext()){
                sensor = sensorIterator.next();
                widget.setSecondaryValue(sensor.getCurrentValue().getDoubleValue() + sensor.getCurrentValue().getUnit()); // should we restrict to 1 decimal?
                widget.setSecondaryText(temperatureSensors.get(sensor));
            }

            // Every stored temperature sensor, up to three, goes to the click handler in map
            // order.
            insertNewlyWidget(containersToUse, one, two, three, deviceData, containersToUse.size() ==3, R.drawable.icn_temp, R.string.temperature, widgetOnClickRunnable, widget, temperatureSensors.keySet().toArray(new DeviceSensor[temperatureSensors.keySet().size()]));

        }
    }
}
