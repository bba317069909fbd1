package com.se.struxureon.bll;

import com.se.struxureon.server.models.device.DeviceSensor;

import java.util.Locale;

public class DeviceBll {

    /**
     Enum lists all possible states a UPS can have.
     */
    public enum UPSState {
        CHARGING,
        DISCHARGIN,
        BYPASS;

        public boolean isCharching() {
            return this == UPSState.CHARGING;
        }

        public boolean isDischarging() {
            return this == UPSState.DISCHARGIN;
        }
    }

    /**
     Checks if the string provided contains the word "gateway" or "virtual".
     If none of these words is contained, returns false. If it contains one of these words, returns true.
     */
    public static boolean isDeviceTypeGateway(String deviceType) {
        // A null deviceType yields false. The match ignores case, and either word anywhere in the
        // text counts.
        boolean isGateway = false;
        if (deviceType != null) {
            String lowerType = deviceType.toLowerCase(Locale.ROOT);
            if (lowerType.contains("virtual") || lowerType.contains("gateway")) {
                isGateway = true;
            }
        }
        return isGateway;
    }

    /**
     Uses the UPS_OUTPUT_STATE sensor to find the datapoint containing information "UPS" is charging or discharching.
     General UPS rules:
     If the localizedString contains "on" the ups is charching
     If the localizedString contains "battery" the ups is discharching
     If the localizedString contains both information it is treated as charching
     If it contains neither, the ups is in bypass
     */
    public static UPSState getStateFromUPS(DeviceSensor upsOutputState) {
        boolean isCharching = false;
        boolean isDischarcing = false;

        if(upsOutputState != null && upsOutputState.getCurrentValue() != null && upsOutputState.getCurrentValue().getLocalizedStringValue() != null)
        {
            if(upsOutputState.getCurrentValue().getLocalizedStringValue().getDefault() != null) {
                // This is a plain substring test, so any text containing "on" anywhere counts as
                // charging.
                isCharching = upsOutputState.getCurrentValue().getLocalizedStringValue().getDefault().toLowerCase().contains("on");
                isDischarcing = upsOutputState.getCurrentValue().getLocalizedStringValue().getDefault().toLowerCase().contains("battery");
            }
        }

        // Charging is checked first, so text with both "on" and "battery" gives CHARGING. A null
        // sensor, value or text leaves both flags false and gives BYPASS.
        return !isCharching && !isDischarcing ? UPSState.BYPASS : isCharching ? UPSState.CHARGING : UPSState.DISCHARGIN;
    }
}
