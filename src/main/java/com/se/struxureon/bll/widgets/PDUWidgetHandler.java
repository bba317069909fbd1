/*
 * Builds total-power and phase-balance widgets for a PDU device. The constructor looks up four
 * sensors by label and type key through findSensor and enables widgets if either group is usable.
 * renderToViews wires column clicks, disables col3, then inserts the total power widget before the
 * phase widget, each with its own sensors.
 */
package com.se.struxureon.bll.widgets;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.SafeArrayDeque;
import com.se.struxureon.views.devices.views.widgets.PhaseBalanceWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.TotalPowerWidgetViewHandler;
import com.se.struxureon.widgets.ToggleableRelativeLayout;

public class PDUWidgetHandler extends BaseWidgetHandler {

    private final Device result;

    /**
     * Any of these may fail isSensorOk; the canShow checks guard every getCurrentValue call in
     * renderToViews.
     */
    private final DeviceSensor outputTotalPowerLabel, outputCurrentL1, outputCurrentL2, outputCurrentL3;

    public PDUWidgetHandler(Device result) {
        this.result = result;
        outputTotalPowerLabel = findSensor("System Output Total Power", "TOTAL_OUTPUT_ACTIVE_POWER", result);
        outputCurrentL1 = findSensor("System Output Current - L1", "OUTPUT_POWER_PHASE_1", result);
        outputCurrentL2 = findSensor("System Output Current - L2", "OUTPUT_POWER_PHASE_2", result);
        outputCurrentL3 = findSensor("System Output Current - L3", "OUTPUT_POWER_PHASE_3", result);

        setCanShowAnyWidgets(canShowTotalPower() || canShowPhases());
    }

    public boolean canShowTotalPower() {
        return isSensorOk(outputTotalPowerLabel);
    }

    public boolean canShowPhases() {
        // One unusable phase sensor hides the whole phase widget.
        return isSensorOk(outputCurrentL1) && isSensorOk(outputCurrentL2) && isSensorOk(outputCurrentL3);
    }

    @Override
    public void renderToViews(final ToggleableRelativeLayout col1, final ToggleableRelativeLayout col2, final ToggleableRelativeLayout col3, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable) {
        // Only col2 and col1 are queued; col3 is not in the deque.
        SafeArrayDeque<ToggleableRelativeLayout> containersToUse = new SafeArrayDeque<>(new ToggleableRelativeLayout[]{col2, col1});

        if (canShowTotalPower()) {
            // Only inside this branch are clicks bound: col1 to the total power sensor, col2 to
            // the three phase sensors.
            setupContainerOnClick(col1, col2, col3, widgetOnClickRunnable, col1, true, result, outputTotalPowerLabel);
            setupContainerOnClick(col1, col2, col3, widgetOnClickRunnable, col2, false, result, outputCurrentL1, outputCurrentL2, outputCurrentL3);

            // disable 3th col, is not in use
            col3.setClickable(false);

            // add the total power widget
            TotalPowerWidgetViewHandler powerWidgetViewHandler = new TotalPowerWidgetViewHandler();
            handleTotalPower(outputTotalPowerLabel, powerWidgetViewHandler);
            insertNewlyWidget(containersToUse, col1, col2, col3, result, true, R.drawable.icn_power, R.string.total_power, widgetOnClickRunnable, powerWidgetViewHandler, outputTotalPowerLabel);
        }

        if (canShowPhases()) {
            PhaseBalanceWidgetViewHandler phaseWidget = new PhaseBalanceWidgetViewHandler();

            // Raw doubles are passed unformatted, read only after canShowPhases accepted all three
            // sensors.
            phaseWidget.setL1(outputCurrentL1.getCurrentValue().getDoubleRawValue());
            phaseWidget.setL2(outputCurrentL2.getCurrentValue().getDoubleRawValue());
            phaseWidget.setL3(outputCurrentL3.getCurrentValue().getDoubleRawValue());

            insertNewlyWidget(containersToUse, col1, col2, col3, result, true, R.drawable.icn_phases, R.string.phases, widgetOnClickRunnable, phaseWidget, outputCurrentL1, outputCurrentL2, outputCurrentL3);
        }
    }
}
