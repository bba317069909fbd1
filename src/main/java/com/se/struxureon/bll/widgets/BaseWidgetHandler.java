/*
 * Base for device widget handlers, which fill up to three toggleable containers with widgets built
 * from a Device's sensors. A subclass resolves its sensors with findSensor, stores through
 * setCanShowAnyWidgets whether at least one widget can be drawn, and in renderToViews calls
 * insertNewlyWidget once per widget. insertNewlyWidget takes the next free container from a queue,
 * wires its click handling and adds the rendered view under its top icon and title. A click marks
 * the clicked container selected and the other two unselected, then passes that widget's sensors
 * to the caller's runnable.
 */
package com.se.struxureon.bll.widgets;

import android.view.View;

import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafePair;
import com.se.struxureon.views.devices.views.widgets.BaseWidget;
import com.se.struxureon.views.devices.views.widgets.TotalPowerWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.WidgetTopTemplateHelper;
import com.se.struxureon.widgets.ToggleableRelativeLayout;

import java.util.ArrayDeque;

public abstract class BaseWidgetHandler {
    /**
     * Stays false until a subclass calls setCanShowAnyWidgets; CracWidgetHandler does so in its
     * constructor.
     */
    private boolean canShowAnyWidgets;

    protected void setCanShowAnyWidgets(boolean newVal) {
        canShowAnyWidgets = newVal;
    }

    public boolean canShowAnyWidgets() {
        return canShowAnyWidgets;
    }

    public abstract void renderToViews(ToggleableRelativeLayout layout1, ToggleableRelativeLayout layout2, ToggleableRelativeLayout layout3, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable);

    /**
     * Searches by classification first and by label only as a fallback, logging a warning when the
     * label match succeeds. Returns null if the device has no sensor list or nothing matches. The
     * label must not be null, because its length is read even when a classification match was
     * found.
     */
    public static DeviceSensor findSensor(String label, String classification, Device deviceData) {
        DeviceSensor sensorResult = null;
        NonNullArrayList<DeviceSensor> sensors = deviceData.getSensors();
        if (sensors != null) {
            sensorResult = BaseWidgetHandler.getDeviceSensorByClassification(classification, sensors);

            if (sensorResult == null && label.length() > 0) {
                sensorResult = BaseWidgetHandler.getDeviceSensorByLabel(label, sensors);
                if (sensorResult != null) {
                    ALogger.w("Classification", "Sensor not classified, but found with label: " + sensorResult.getId());
                }
            }
        }
        return sensorResult;
    }

    /**
     * A null or empty classification returns null at once, so findSensor falls through to the
     * label search.
     */
    private static DeviceSensor getDeviceSensorByClassification(String classification, NonNullArrayList<DeviceSensor> sensors) {
        return classification == null || classification.length() == 0 ? null : Func.flatFind(sensors, x -> x.getClassification() != null && x.getClassification().contains(classification));
    }

    /**
     * Requires exact, case-sensitive equality with the label's default text, unlike the substring
     * match used for classifications.
     */
    private static DeviceSensor getDeviceSensorByLabel(String label, NonNullArrayList<DeviceSensor> sensors) {
        return Func.flatFind(sensors, x -> x.getLabel() != null && x.getLabel().getDefault() != null && x.getLabel().getDefault().equals(label));
    }

    /**
     * A device that is neither premium nor covered with ITE gets a container that is unclickable
     * and unselected, with no listener. Otherwise the container can be preselected, and its
     * listener only acts while the marker is not visible.
     */
    public void setupContainerOnClick(ToggleableRelativeLayout wrapper1, ToggleableRelativeLayout wrapper2, ToggleableRelativeLayout wrapper3, RunnableParameter<DeviceSensor[]> onClicked, ToggleableRelativeLayout wrapper, boolean markAsPreselected, Device result, DeviceSensor... deviceSensors) {
        if (!result.isPremium() && !result.isCoveredWithIte()) {
            disableToogle(wrapper);
        } else {
            if (markAsPreselected) {
                changeSelectedWidget(wrapper1, wrapper2, wrapper3, onClicked, wrapper, deviceSensors);
            }
            wrapper.setOnClickListener((v) -> {
                if (!wrapper.isMarkerVisible()) {
                    changeSelectedWidget(wrapper1, wrapper2, wrapper3, onClicked, wrapper, deviceSensors);
                }
            });
        }
    }

    private void disableToogle(ToggleableRelativeLayout wrapper) {
        wrapper.setClickable(false);
        wrapper.setSelectedState(false);
    }

    /**
     * Selection is decided by comparing view ids, so the three containers need distinct ids. If
     * any container is null, nothing changes and onClicked is not run.
     */
    public void changeSelectedWidget(ToggleableRelativeLayout wrapper1, ToggleableRelativeLayout wrapper2, ToggleableRelativeLayout wrapper3, RunnableParameter<DeviceSensor[]> onClicked, View wrapper, DeviceSensor... deviceSensors) {
        if (wrapper1 != null && wrapper2 != null && wrapper3 != null) {
            wrapper1.setSelectedState(wrapper1.getId() == wrapper.getId());
            wrapper2.setSelectedState(wrapper2.getId() == wrapper.getId());
            wrapper3.setSelectedState(wrapper3.getId() == wrapper.getId());
            onClicked.run(deviceSensors);
        }
    }

    /**
     * A missing unit is passed as "", which never matches "w", so the value is shown unconverted.
     */
    public void handleTotalPower(DeviceSensor sensor, TotalPowerWidgetViewHandler powerWidget) {
        if (isSensorOk(sensor)) {
            SafePair<Double, String> toDisplay = BaseWidgetHandler.convertWattIfneeded(sensor.getUnit() != null ? sensor.getUnit() : "", sensor.getCurrentValue().getDoubleRawValue());
            powerWidget.setValue(toDisplay.first.floatValue());
            powerWidget.setUnit(toDisplay.second);
        } else {
            powerWidget.showNoData();
        }
    }

    /**
     * Checks only that a current value object exists, not what it holds.
     */
    public static boolean isSensorOk(DeviceSensor sensor) {
        return sensor != null && sensor.getCurrentValue() != null;
    }

    public static SafePair<Double, String> convertWattIfneeded(String unit, double value) {
        return BaseWidgetHandler.convertValueToKIfApplicable(unit, "w", value);
    }

    /**
     * Units are compared case-insensitively, and the threshold of 1000 is inclusive. For example,
     * unit "W" with 2500 gives 2.5 and "kW", and 999 W stays as it is. A value already in "kW"
     * with 2000 is left unchanged, because "kw" is not "w".
     */
    public static SafePair<Double, String> convertValueToKIfApplicable(String unit, String unitToConvert, double val) {
        return unit.toLowerCase().equals(unitToConvert.toLowerCase()) && val >= 1000 ? new SafePair<>(val / 1000, "k" + unitToConvert.toUpperCase()) : new SafePair<>(val, unit);
    }

    /**
     * Returns null and adds nothing when the queue is empty. A container is removed from the queue
     * even if it has no widget container, and it is then returned without any setup.
     */
    public ToggleableRelativeLayout insertNewlyWidget(ArrayDeque<ToggleableRelativeLayout> nextContainer, ToggleableRelativeLayout c1, ToggleableRelativeLayout c2, ToggleableRelativeLayout c3, Device deviceData, boolean isSelected, int imageRes, int stringRes, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable, BaseWidget viewToRender, DeviceSensor... sensors) {
        ToggleableRelativeLayout trl = null;
        if (!nextContainer.isEmpty()) {
            trl = nextContainer.removeFirst();
            if (trl != null && trl.getWidgetContainer() != null) {
                this.setupContainerOnClick(c1, c2, c3, widgetOnClickRunnable, trl, isSelected, deviceData, sensors);
                trl.getWidgetContainer().addView(WidgetTopTemplateHelper.setTopInfo(viewToRender.render(null, trl), imageRes, stringRes));
            }
        }
        return trl;
    }
}
