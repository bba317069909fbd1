/*
 * Binds the unit-system row, a pair of radio buttons for metric and US customary units. The
 * constructor parses the stored string once with UserSystemEnum.tryParse. populateView checks the
 * matching button, then wires each button to report its own value under LOCALIZATION_UNIT_SYSTEM
 * when it becomes checked.
 */
package com.se.struxureon.viewmodels.settingsmodels;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.DefaultSettingsUnitSystemItemBinding;
import com.se.struxureon.interfaces.DefaultSettingCheckedListener;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;

public class SettingsDefaultUnitSystemModel extends AdapterBindingViewHandler<DefaultSettingsUnitSystemItemBinding> {
    private final UserSystemEnum selectedMetric;
    private final DefaultSettingCheckedListener listener;

    public SettingsDefaultUnitSystemModel(String unitSystem, DefaultSettingCheckedListener listener){
        super(DefaultSettingsUnitSystemItemBinding.class,  R.layout.default_settings_unit_system_item);
        // Anything other than exactly "US_CUSTOMARY", including null, parses to METRIC, so metric
        // is the default selection.
        this.selectedMetric = UserSystemEnum.tryParse(unitSystem);
        this.listener = listener;
    }

    @Override
    public void populateView(DefaultSettingsUnitSystemItemBinding binding, View root) {
        RadioButton usUnitButton = binding.defaultSettingsUnitUsCustomary;
        RadioButton metricButton = binding.defaultSettingsUnitMetric;
        if(usUnitButton == null || metricButton == null)
            return;

        // The starting state is set before this call attaches the listeners below, so setting it
        // does not fire them.
        if(selectedMetric == UserSystemEnum.US_CUSTOMARY){
            usUnitButton.setChecked(true);
        }
        else {
            metricButton.setChecked(true);
        }

        metricButton.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
            // Because of the if(b) guard, only a button that becomes checked reports. A false
            // callback, as when a button is unchecked, sends nothing.
            if(b) listener.defaultSettingChanged(SettingsDefaultEnum.LOCALIZATION_UNIT_SYSTEM, UserSystemEnum.METRIC.getValue());
        });

        usUnitButton.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
            if(b) listener.defaultSettingChanged(SettingsDefaultEnum.LOCALIZATION_UNIT_SYSTEM, UserSystemEnum.US_CUSTOMARY.getValue());
        });

    }
}
