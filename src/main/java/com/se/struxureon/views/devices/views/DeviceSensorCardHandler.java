/*
 * Builds the sensor card on a device details screen. It inflates the card, wires the show-all
 * button to one callback, and fills the favorites container with one item view for each of the
 * device's sensors whose id is in the favorite set stored in DeviceSettings under the device id.
 * Only premium or ITE-covered devices get a working expander, which toggles the favorites
 * container and swaps the arrow icon. Tapping a sensor item passes that sensor to the second
 * callback.
 */
package com.se.struxureon.views.devices.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.SensorAdapter;
import com.se.struxureon.databinding.SensorItemViewBinding;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableAdapter;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableParameterAdapter;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

import java.util.Collections;
import java.util.HashSet;

public class DeviceSensorCardHandler {

    /**
     * Device whose premium/ITE flags decide the expander and whose id and sensors drive the
     * favorites list.
     */
    private final Device deviceData;
    private final Runnable onAllClicked;
    private final RunnableNonNullParameter<DeviceSensor> onSensorClicked;

    public DeviceSensorCardHandler(Device deviceData, Runnable onAllClicked, RunnableNonNullParameter<DeviceSensor> onSensorClicked) {
        this.deviceData = deviceData;
        this.onAllClicked = onAllClicked;
        this.onSensorClicked = onSensorClicked;
    }

    /**
     * convertView is ignored, so every call inflates a new card and new sensor item views.
     */
    public View render(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View toUse = inflater.inflate(R.layout.device_details_sensor_card, parent, false);
        View expanderButton = toUse.findViewById(R.id.device_details_sensor_expander);
        ImageView expanderImage = (ImageView) toUse.findViewById(R.id.device_details_sensor_expander_image);
        ViewGroup favoriteContainer = (ViewGroup) toUse.findViewById(R.id.device_details_sensor_favorites_container);

        View showAllButton = toUse.findViewById(R.id.device_details_sensor_show_all);

        // If any expected view or the context is missing, the bare card is returned with no
        // listeners and no favorite items.
        if (showAllButton == null || expanderButton == null || expanderImage == null || favoriteContainer == null || toUse.getContext() == null) {
            return toUse;
        }

        showAllButton.setOnClickListener(new ViewClickToRunnableAdapter(onAllClicked));

        // INVISIBLE rather than GONE keeps the expander's space in the layout, so the header does
        // not shift for non-premium devices.
        if (!deviceData.isPremium() && !deviceData.isCoveredWithIte()) {
            expanderButton.setVisibility(View.INVISIBLE);
        } else {
            expanderButton.setOnClickListener((v) -> {
                // The boolean returned by the toggle call picks the icon: true sets arrow_up,
                // false sets arrow_down.
                if (ViewHelpers.switchVisibilityOnView(favoriteContainer)) {
                    expanderImage.setImageResource(R.mipmap.arrow_up);
                } else {
                    expanderImage.setImageResource(R.mipmap.arrow_down);
                }
            });
        }

        //render
        HashSet<String> favoriteSensors = DeviceSettings.getInstance(toUse.getContext()).getFavoriteSensorIds().get(deviceData.getId());

        // A device with no favorites entry, or with no sensor list, leaves the favorites container
        // empty.
        if (favoriteSensors != null && deviceData.getSensors() != null) {
            NonNullArrayList<DeviceSensor> list = Func.flatFilter(deviceData.getSensors(), x -> favoriteSensors.contains(x.getId()));
            // Sorting uses DeviceSensor's natural ordering, so favorites appear in that order
            // rather than in stored order.
            Collections.sort(list);

            Func.forEach(list, x -> {
                View v = renderDeviceSensorFavCard(inflater, toUse.getContext(), x, parent);
                // The sensor is bound with its own view, so each tap reports the sensor that was
                // rendered.
                ViewClickToRunnableParameterAdapter.bindTo(v, onSensorClicked::run, x);
                favoriteContainer.addView(v);
            });
        }
        return toUse;
    }

    private View renderDeviceSensorFavCard(LayoutInflater inflater, Context context, DeviceSensor sensor, ViewGroup parent) {
        // The item is inflated against parent for layout params but not attached; the caller's
        // addView attaches it to the favorites container.
        SensorItemViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.sensor_item_view, parent, false);
        SensorAdapter.setDataToView(binding, sensor, context, false, null);
        return binding.getRoot();
    }
}
