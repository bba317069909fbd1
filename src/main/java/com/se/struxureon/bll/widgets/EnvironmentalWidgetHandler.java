/*
 * Builds temperature and relative-humidity widgets for an environmental device. The constructor
 * runs findMinMax once per type, and a null result hides that widget. renderToViews turns each
 * non-null summary into a min/max widget and passes it, with all of its qualifying sensors, to
 * insertNewlyWidget, temperature first.
 */
package com.se.struxureon.bll.widgets;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.SafeArrayDeque;
import com.se.struxureon.views.devices.views.widgets.MinMaxTemperatureWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.MinMaxWidgetViewHandler;
import com.se.struxureon.widgets.ToggleableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentalWidgetHandler extends BaseWidgetHandler {

    /**
     * Holds the lowest and highest reading sensor of one type plus every sensor that qualified;
     * min and max are the same sensor when only one qualified.
     */
    protected class MinMaxData {
        public DeviceSensor min;
        public DeviceSensor max;
        public DeviceSensor[] sensors;

        public MinMaxData(final DeviceSensor _min, final DeviceSensor _max, final DeviceSensor[] _sensors) {
            min = _min;
            max = _max;
            sensors = _sensors;
        }
    }

    private final Device device;

    protected final MinMaxData temperatureData;
    protected final MinMaxData humidityData;

    public EnvironmentalWidgetHandler(final Device _device) {
        device = _device;
        // Min and max are chosen once here; setCanShowAnyWidgets must come after both lookups
        // because it reads their results.
        temperatureData = findMinMax("TEMPERATURE");
        humidityData = findMinMax("RELATIVE_HUMIDITY");

        setCanShowAnyWidgets(canShowTemperatures() || canShowHumidity());
    }

    public boolean canShowTemperatures() {
        return temperatureData != null;
    }

    public boolean canShowHumidity() {
        return humidityData != null;
    }

    /**
     * Returns null when the device or its sensor list is null or nothing qualifies; qualifying
     * sensors keep list order.
     */
    private MinMaxData findMinMax(final String ofType) {
        MinMaxData data = null;
        if (device != null && device.getSensors() != null) {
            DeviceSensor min = null, max = null;
            List<DeviceSensor> sensorsToBeReturned = new ArrayList<>();
            for (DeviceSensor se : device.getSensors()) {
                // The type's default name is compared to ofType ignoring case, and getCurrentValue
                // is read only after isSensorOk has passed.
                if (isSensorOk(se) && se.getType() != null && ofType.equalsIgnoreCase(se.getType().getDefault())) {
                    double rawValue = se.getCurrentValue().getDoubleRawValue();
                    // Readings of zero or below are dropped entirely. Example 21.5, 0, 24.0, 19.0:
                    // 0 is skipped, 21.5 seeds both, 24.0 becomes max, 19.0 becomes min.
                    if (rawValue > 0) {
                        sensorsToBeReturned.add(se);

                        // The first qualifying sensor seeds both ends, so the comparisons below
                        // never see null.
                        if (min == null || max == null) {
                            min = max = se;
                        }

                        if (rawValue < min.getCurrentValue().getDoubleRawValue()) {
                            min = se;
                        }
                        if (rawValue > max.getCurrentValue().getDoubleRawValue()) {
                            max = se;
                        }
                    }
                }
            }
            if (min != null && max != null) {
                data = new MinMaxData(min, max, sensorsToBeReturned.toArray(new DeviceSensor[sensorsToBeReturned.size()]));
            }
        }
        return data;
    }

    @Override
    public void renderToViews(ToggleableRelativeLayout col1, ToggleableRelativeLayout col2, ToggleableRelativeLayout col3, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable) {
        SafeArrayDeque<ToggleableRelativeLayout> containersToUse = new SafeArrayDeque<>(new ToggleableRelativeLayout[]{col3, col2, col1});

        if (canShowTemperatures()) {
            MinMaxTemperatureWidgetViewHandler widget = new MinMaxTemperatureWidgetViewHandler();

            widget.setMin(temperatureData.min.getCurrentValue().getAsString());
            widget.setMax(temperatureData.max.getCurrentValue().getAsString());

            // The flag is true only while the deque still holds all three containers at the moment
            // of this call.
            insertNewlyWidget(containersToUse, col1, col2, col3, device, containersToUse.size() == 3, R.drawable.icn_temp, R.string.temperature, widgetOnClickRunnable, widget, temperatureData.sensors);
        }

        if (canShowHumidity()) {
            MinMaxWidgetViewHandler widget = new MinMaxWidgetViewHandler();

            widget.setMin(humidityData.min.getCurrentValue().getAsString());
            widget.setMax(humidityData.max.getCurrentValue().getAsString());

            // The size check is evaluated again after the temperature insert, so it can differ
            // from the value passed above.
            insertNewlyWidget(containersToUse, col1, col2, col3, device, containersToUse.size() == 3, R.drawable.ic_drop, R.string.humidity, widgetOnClickRunnable, widget, humidityData.sensors);
        }
    }
}
