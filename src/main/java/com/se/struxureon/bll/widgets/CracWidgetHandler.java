/*
 * Builds up to three widgets for a device: cooling demand against output, supply and return air
 * temperatures, and fan speed with air flow. The constructor resolves the six sensors once through
 * findSensor, and each widget is shown only when both of its sensors have a current value.
 * renderToViews takes containers from a queue, so each widget that is shown uses its own
 * container. Only the first widget rendered is preselected, which triggers the click callback for
 * its sensors.
 */
package com.se.struxureon.bll.widgets;

import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.NumberHelper;
import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.SafeArrayDeque;
import com.se.struxureon.views.devices.views.widgets.LinearCoolWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.RuntimeWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.SupplyReturnTemperatureWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.WidgetTopTemplateHelper;
import com.se.struxureon.widgets.ToggleableRelativeLayout;

public class CracWidgetHandler extends BaseWidgetHandler {

    /**
     * Each sensor is resolved once here and may be null when neither its classification nor its
     * label matched.
     */
    private final Device result;
    private final DeviceSensor airFlow;
    private final DeviceSensor airFlowProcentage;
    private final DeviceSensor unitCoolDemand;
    private final DeviceSensor unitCoolOutput;
    private final DeviceSensor returnTemp;
    private final DeviceSensor supplyTemp;

    public CracWidgetHandler(Device result) {

        this.result = result;

        airFlow = BaseWidgetHandler.findSensor("Unit Volume Air Flow", "UNIT_AIR_FLOW", result);
        airFlowProcentage = BaseWidgetHandler.findSensor("Unit Fan Speed", "FAN_SPEED", result);

        unitCoolDemand = BaseWidgetHandler.findSensor("Unit Cool Demand", "UNIT_COOL_DEMAND", result);
        unitCoolOutput = BaseWidgetHandler.findSensor("Unit Cool Output", "UNIT_COOL_OUTPUT", result);

        returnTemp = BaseWidgetHandler.findSensor("Unit Return Air", "TEMPERATURE_RETURN", result);
        supplyTemp = BaseWidgetHandler.findSensor("Unit Supply Air", "TEMPERATURE_SUPPLY", result);

        // Set in the constructor, so canShowAnyWidgets is already valid before renderToViews is
        // called.
        this.setCanShowAnyWidgets(this.canShowFan() || this.canShowLinear() || this.canShowTemperature());
    }

    /**
     * renderToViews relies on these checks to read getCurrentValue() on both sensors without
     * further null checks.
     */
    public boolean canShowLinear()
    {
        return isSensorOk(unitCoolDemand) && isSensorOk(unitCoolOutput);
    }

    public boolean canShowTemperature()
    {
        return isSensorOk(supplyTemp) && isSensorOk(returnTemp);
    }

    public boolean canShowFan()
    {
        return isSensorOk(airFlow) && isSensorOk(airFlowProcentage);
    }

    @Override
    public void renderToViews(ToggleableRelativeLayout container1, ToggleableRelativeLayout container2, ToggleableRelativeLayout container3, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable) {

        // Without a context, no colors can be resolved, so nothing is rendered.
        if(container1.getContext() == null) return;

        // insertNewlyWidget removes one container from the head of this queue for each widget, so
        // at most three are used.
        SafeArrayDeque<ToggleableRelativeLayout> containersToUse = new SafeArrayDeque<>(new ToggleableRelativeLayout[]{container3, container2, container1});
        if(canShowLinear()) {
            LinearCoolWidgetViewHandler linearCooling = new LinearCoolWidgetViewHandler();
            linearCooling.setDemand(unitCoolDemand.getCurrentValue().getDoubleRawValue());
            linearCooling.setOutput(unitCoolOutput.getCurrentValue().getDoubleRawValue());
            // When the linear cooling widget is shown, it is always rendered first and is always
            // preselected.
            insertNewlyWidget(containersToUse, container1, container2, container3, result, true, R.drawable.icn_unitcool, R.string.unit_cool, widgetOnClickRunnable, linearCooling, unitCoolDemand, unitCoolOutput);
        }

        if(canShowTemperature()) {
            SupplyReturnTemperatureWidgetViewHandler temperature = new SupplyReturnTemperatureWidgetViewHandler();

            //TODO Should this be int?
            temperature.setSupply(supplyTemp.getCurrentValue().getDoubleValue() + StringHelper.getUnitForTempCrac(supplyTemp));
            temperature.setReturn(returnTemp.getCurrentValue().getDoubleValue() + StringHelper.getUnitForTempCrac(returnTemp));
            // A queue size of 3 means no earlier widget took a container, so this widget is
            // preselected only when it is the first one shown. For example, when the linear widget
            // is missing, the size is 3 and the temperature widget is preselected.
            insertNewlyWidget(containersToUse, container1, container2, container3, result, containersToUse.size() == 3, R.drawable.icn_temp, R.string.temperature, widgetOnClickRunnable, temperature, supplyTemp, returnTemp);
        }

        if(canShowFan()) {

            RuntimeWidgetViewHandler fan = new RuntimeWidgetViewHandler();

            // The raw value is used as a percentage: above 75 the circle is red, otherwise it is
            // green.
            float procentageFanSpeed = (float)airFlowProcentage.getCurrentValue().getDoubleRawValue();
            fan.setProcentage(procentageFanSpeed);

            if (procentageFanSpeed > 75) {
                int color = ContextCompat.getColor(container1.getContext(), R.color.widget_red);
                fan.setFillCircleColor(color);
            } else {
                int color = ContextCompat.getColor(container1.getContext(), R.color.mediumGreen);
                fan.setFillCircleColor(color);
            }

            fan.setLabelInCenter(NumberHelper.formatNumber(airFlow.getCurrentValue().getDoubleRawValue()) + "\n" + airFlow.getUnit());


            RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            // Each full turn lasts 2020 − 20·p milliseconds, so a faster fan spins the icon
            // faster. For example, p = 0 gives 2020 ms, p = 50 gives 1020 ms and p = 100 gives 20
            // ms.
            anim.setDuration((long) (2020f - (20f * procentageFanSpeed)));

            // Only the airFlow sensor is passed to the click callback for this widget, not the fan
            // speed sensor.
            ToggleableRelativeLayout widget = insertNewlyWidget(containersToUse, container1, container2, container3, result, containersToUse.size() == 3, R.drawable.icn_fill, R.string.fan, widgetOnClickRunnable, fan, airFlow);

            if(widget != null) {
                ImageView fanImage = WidgetTopTemplateHelper.getTopImage(widget);
                // The icon is animated only above 1 percent, and it is also tinted red above 75,
                // matching the circle color.
                if (fanImage != null && procentageFanSpeed > 1) {
                    fanImage.setAnimation(anim);
                    if (procentageFanSpeed > 75) {
                        fanImage.setColorFilter(ContextCompat.getColor(container1.getContext(), R.color.widget_red));
                    }
                }
            }
        }
    }
}
