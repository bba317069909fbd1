/*
 * Binds one boolean default-setting row: a title, a description, and a switch whose changes go to
 * a DefaultSettingCheckedListener. All values are fixed at construction. populateView copies them
 * into the bound views, then wires the switch so each toggle sends the setting's key with "true"
 * or "false".
 */
package com.se.struxureon.viewmodels.settingsmodels;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.DefaultSettingsItemBinding;
import com.se.struxureon.interfaces.DefaultSettingCheckedListener;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;

public class SettingsDefaultsModel extends AdapterBindingViewHandler<DefaultSettingsItemBinding> {
    private final String title;
    private final String description;
    private final SettingsDefaultEnum key;
    private final boolean checked;
    private final DefaultSettingCheckedListener listener;

    public SettingsDefaultsModel(String title, String description, SettingsDefaultEnum key, boolean checked, DefaultSettingCheckedListener listener){
        super(DefaultSettingsItemBinding.class, R.layout.default_settings_item);
        this.title = title;
        this.description = description;
        this.key = key;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public void populateView(DefaultSettingsItemBinding binding, View root) {
        SwitchCompat switchCompat = binding.defaultSettingSwitch;
        // If any of the three views is missing, nothing is bound and the switch keeps whatever
        // listener it had.
        if(NullHelper.isAnyNull(binding.defaultSettingTitle, binding.defaultSettingDescription, switchCompat))
            return;

        // The old listener is cleared first because setChecked below fires the change listener
        // when the state changes. Otherwise, when the view is reused, the listener from a previous
        // item would report this item's bound value.
        switchCompat.setOnCheckedChangeListener(null);

        binding.defaultSettingTitle.setText(title);
        binding.defaultSettingDescription.setText(description);
        switchCompat.setChecked(checked);

        // String.valueOf turns the state into "true" or "false". The checked field never changes,
        // so a rebind restores the construction-time value, not the last toggle.
        switchCompat.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> listener.defaultSettingChanged(key, String.valueOf(isChecked)));
    }

}
