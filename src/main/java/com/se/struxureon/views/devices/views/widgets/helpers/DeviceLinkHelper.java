/*
 * Fills a device-link row from an alarm with a device-type icon, the type label, the device label
 * and a click listener built with the alarm and the supplied handler. The type label falls back to
 * a string resource when the alarm has no type. If any of the four bound views is missing, nothing
 * is set at all.
 */
package com.se.struxureon.views.devices.views.widgets.helpers;

import android.content.Context;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.DeviceLinkViewBinding;
import com.se.struxureon.helpers.AlarmHelper;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableNonNullParameterAdapter;

public class DeviceLinkHelper {



    /**
     * Populate the data for the device link layout using the alarm.
     */
    public static void populate(final DeviceLinkViewBinding binding, Alarm alarm, RunnableNonNullParameter<Alarm> showDeviceHandler, Context context) {
        if (  NullHelper.isAnyNull(binding.deviceLinkContainer, binding.deviceLinkDeviceName, binding.deviceLinkDeviceType, binding.deviceLinkDeviceTypeIcon)?true:false) {
            return;
        }
        //Set device type icon
        binding.deviceLinkDeviceTypeIcon.setText(DeviceIconLookup.lookupDeviceTypeToIcon(alarm));

        //Set device Type Label
        binding.deviceLinkDeviceType.setText(alarm.getDeviceType() == null ? context.getString(R.string.no_type) : alarm.getDeviceType());

        //Set Device Label
        binding.deviceLinkDeviceName.setText(AlarmHelper.getDeviceLabel(context, alarm));

        //Set click event
        binding.deviceLinkContainer.setOnClickListener(new ViewClickToRunnableNonNullParameterAdapter<>(showDeviceHandler, alarm));
    }
}
