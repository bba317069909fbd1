/*
 * Builds up to four widgets for a rack PDU: total power, bank power, phase balance and a combined
 * temperature and humidity gauge. The constructor looks up eight sensors by label and type key and
 * enables widgets if any group is usable. renderToViews inserts the widgets in that fixed order,
 * and only when col1 has a context, which the gauge also needs for its colours.
 */
package com.se.struxureon.bll.widgets;

import android.support.v4.content.ContextCompat;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.collections.SafeArrayDeque;
import com.se.struxureon.views.devices.views.widgets.BalanceWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.BanksWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.RuntimeWidgetViewHandler;
import com.se.struxureon.views.devices.views.widgets.TotalPowerWidgetViewHandler;
import com.se.struxureon.widgets.ToggleableRelativeLayout;

public class RPDUWidgetHandler extends BaseWidgetHandler {
    private final DeviceSensor totalOutput, b1, b2, temp, humid, phase1, phase2, phase3;
    private final Device result;

    public RPDUWidgetHandler(Device result) {
        totalOutput = findSensor("Total Power", "TOTAL_POWER", result);
        b1 = findSensor("Power - Bank 1", "BANK_POWER_1", result);
        b2 = findSensor("Power - Bank 2", "BANK_POWER_2", result);
        temp = findSensor("Temperature", "TEMPERATURE", result);
        humid = findSensor("Humidity -", "HUMIDITY", result);

        phase1 = findSensor("Power - Phase 1", "PHASE_POWER_1", result);
        phase2 = findSensor("Power - Phase 2", "PHASE_POWER_2", result);
        phase3 = findSensor("Power - Phase 3", "PHASE_POWER_3", result);

        this.result = result;

        // Sensor fields are assigned before this call because every canShow method reads them.
        setCanShowAnyWidgets(canShowBanks() || canShowTempHumid() || canShowTotalPower() || canShowPhases());
    }

    public boolean canShowPhases() {
        return isSensorOk(phase1) && isSensorOk(phase2) && isSensorOk(phase3);
    }

    public boolean canShowTotalPower() {
        return isSensorOk(totalOutput);
    }

    public boolean canShowTempHumid() {
        return isSensorOk(temp) && isSensorOk(humid);
    }

    /**
     * Banks are suppressed whenever all three phase sensors are usable, so the bank and balance
     * widgets never both render.
     */
    public boolean canShowBanks() {
        return !canShowPhases() && isSensorOk(b1) && isSensorOk(b2);
    }

    @Override
    public void renderToViews(final ToggleableRelativeLayout col1, final ToggleableRelativeLayout col2, final ToggleableRelativeLayout col3, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable) {
        // A null context skips all rendering, since the gauge resolves its colours through it.
        if (col1.getContext() != null) {
            SafeArrayDeque<ToggleableRelativeLayout> containersToUse = new SafeArrayDeque<>(new ToggleableRelativeLayout[]{col3, col2, col1});

            if (canShowTotalPower()) {
                TotalPowerWidgetViewHandler powerWidgetViewHandler = new TotalPowerWidgetViewHandler();
                handleTotalPower(totalOutput, powerWidgetViewHandler);
                // Total power always passes true, while the later widgets pass whether the deque
                // still holds all three containers when they are inserted.
                insertNewlyWidget(containersToUse, col1, col2, col3, result, true, R.drawable.icn_power, R.string.total_power, widgetOnClickRunnable, powerWidgetViewHandler, totalOutput);
            }

            if (canShowBanks()) {
                BanksWidgetViewHandler powerBank = new BanksWidgetViewHandler();
                powerBank.setB1(b1.getCurrentValue().getDoubleRawValue());
                powerBank.setB2(b2.getCurrentValue().getDoubleRawValue());

                insertNewlyWidget(containersToUse, col1, col2, col3, result, containersToUse.size() == 3, R.drawable.icn_balance, R.string.banks, widgetOnClickRunnable, powerBank, b1, b2);
            }

            if (canShowPhases()) {
                BalanceWidgetViewHandler powerBalance = new BalanceWidgetViewHandler();
                powerBalance.setL(
                        phase1.getCurrentValue().getDoubleRawValue(),
                        phase2.getCurrentValue().getDoubleRawValue(),
                        phase3.getCurrentValue().getDoubleRawValue()
                );
                insertNewlyWidget(containersToUse, col1, col2, col3, result, containersToUse.size() == 3, R.drawable.icn_balance, R.string.balance, widgetOnClickRunnable, powerBalance, phase1, phase2, phase3);
            }

            if (canShowTempHumid()) {
                RuntimeWidgetViewHandler humidView = new RuntimeWidgetViewHandler();
                // Blue is the default fill; the check below switches to red only when humidity is
                // strictly above 75, so 80.0 turns red and 75.0 stays blue.
                humidView.setFillCircleColor(ContextCompat.getColor(col1.getContext(), R.color.widget_blue));
                // The humidity reading is narrowed to float and used directly as the fill
                // percentage.
                humidView.setProcentage(
                        (float) humid.getCurrentValue().getDoubleRawValue()
                );
                if (humid.getCurrentValue().getDoubleRawValue() > 75.0) {
                    humidView.setFillCircleColor(ContextCompat.getColor(col1.getContext(), R.color.widget_red));
                }
                // The centre label shows the temperature reading with its unit converted by
                // StringHelper.
                humidView.setLabelInCenter(
                        temp.getCurrentValue().getDoubleRawValue(),
                        StringHelper.convertUnitToDegress(temp.getUnit())
                );

                // Both sensors go to this widget, humidity before temperature.
                insertNewlyWidget(containersToUse, col1, col2, col3, result, containersToUse.size() == 3, R.drawable.icn_temp, R.string.temp_humid, widgetOnClickRunnable, humidView, humid, temp);
            }
        }
    }
}
