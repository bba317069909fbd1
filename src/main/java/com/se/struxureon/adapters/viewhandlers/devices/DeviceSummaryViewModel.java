/*
 * Fills a device list row from a DeviceSummary: an icon, label, model, type text, a greyed-out
 * state and a status overlay. A three-argument variant also sets or clears a premium badge. Both
 * static methods take the item and binding directly, so they can run without an instance. The
 * three-argument one calls the two-argument one first and then handles the badge.
 */
package com.se.struxureon.adapters.viewhandlers.devices;

import android.view.View;

import com.se.struxureon.databinding.DeviceItemViewBinding;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.helpers.lookups.PremiumLookup;
import com.se.struxureon.helpers.lookups.StatusOverlayDrawableLookup;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.cache.CachedImageResources;
import com.se.struxureon.shared.helpers.NullHelper;

public class DeviceSummaryViewModel extends AdapterBindingViewHandler<DeviceItemViewBinding>
{
    private DeviceSummary item;


    @Override
    public void populateView(DeviceItemViewBinding binding, View view) {
        populateView(item, binding);
    }

    public static void populateView(DeviceSummary item, DeviceItemViewBinding binding) {
        // Six bound views, the premium icon among them, must all be non-null, or none of the row
        // is set.
        if (!NullHelper.isAnyNull(binding.deviceViewItemIcon, binding.deviceViewItemOverlay,
                binding.deviceViewItemTitle, binding.deviceViewItemSubtitle,
                binding.deviceViewItemPremiumIcon, binding.deviceViewItemType)) {
            binding.deviceViewItemIcon.setText(DeviceIconLookup.lookupDeviceTypeToIcon(item));
            binding.deviceViewItemTitle.setText(item.getLabel());
            // A null model is shown as an empty subtitle rather than passed to setText.
            binding.deviceViewItemSubtitle.setText(item.getModel() == null ? "" : item.getModel());
            binding.deviceViewItemType.setText(DeviceIconLookup.mapType(item.getDeviceType()));
            // The icon is greyed out when the device is in maintenance or offline, so an offline
            // device with normal severity still looks inactive.
            binding.deviceViewItemIcon.greyout(item.isMaintenanceMode() || item.isOffline());

            // Maintenance mode takes precedence over severity, so the severity overlay is only
            // used when maintenance is off.
            if (item.isMaintenanceMode()) {
                binding.deviceViewItemOverlay.setImageResource(StatusOverlayDrawableLookup.getDrawableForMaintenanceMode());
            } else {
                binding.deviceViewItemOverlay.setImageResource(StatusOverlayDrawableLookup.getDrawableFromStatus(item.getSeverity()));
            }
        }
    }

    // Overload of populate view that also sets the premium icon
    public static void populateView(DeviceSummary item, DeviceItemViewBinding binding, View view) {
        // Only the premium icon is checked here; if another view is null, the inner call sets
        // nothing but the badge below is still updated.
        if (!NullHelper.isAnyNull(binding.deviceViewItemPremiumIcon)) {
            populateView(item, binding);

            // set the premium icon, or clear it when there is none
            int resourceId = PremiumLookup.getPremiumIconBig(item);
            // A resource id of 0 means no premium icon; a missing context also clears the badge,
            // so a stale drawable is never left in place.
            if (resourceId != 0 && view.getContext() != null) {
                binding.deviceViewItemPremiumIcon.setImageDrawable(CachedImageResources.getDrawable(resourceId, view.getContext()));
            } else {
                binding.deviceViewItemPremiumIcon.setImageDrawable(null);
            }
        }
    }
    protected DeviceSummaryViewModel() {
        super(null, 0);
    }
}
