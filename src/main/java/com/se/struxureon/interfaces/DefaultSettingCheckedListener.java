/*
 * Receives the new value as a string whenever a default setting, keyed by its enum, changes.
 */
package com.se.struxureon.interfaces;

import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;

public interface DefaultSettingCheckedListener
{
    void defaultSettingChanged(SettingsDefaultEnum setting, String settingValue);
}
