/*
 * Fills the device details header from one Device: icon, type, model, network address, group,
 * serial number, status overlay, a maintenance or offline banner, and an optional premium corner.
 * The base handler is given the binding class and the layout. populateView writes into the bound
 * views and returns without changing anything if any checked view is missing. Tapping the address
 * opens it as an HTTP URL when it is non-empty. Tapping the premium corner runs the callback with
 * the device's premium flag.
 */
package com.se.struxureon.views.devices.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.DeviceDetailsTopinfoBinding;
import com.se.struxureon.helpers.IntentHelper;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.helpers.lookups.PremiumLookup;
import com.se.struxureon.helpers.lookups.StatusOverlayDrawableLookup;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableParameterAdapter;
import com.se.struxureon.widgets.CornerPremiumView;

public class DeviceDetailsInfoView extends AdapterBindingViewHandler<DeviceDetailsTopinfoBinding>
{
    private final Device details;
    /**
     * When this is null, the premium corner is hidden.
     */
    private final RunnableParameter<Boolean> premiumUpgradeRunnable;
    private final Context context;

    public DeviceDetailsInfoView(Device details, RunnableParameter<Boolean> premiumUpgradeRunnable, Context context)
    {
        super(DeviceDetailsTopinfoBinding.class, R.layout.device_details_topinfo);

        this.details = details;
        this.premiumUpgradeRunnable = premiumUpgradeRunnable;
        this.context = context;
    }

    /**
     * A null or empty address is ignored, so nothing is opened.
     */
    private void tryShowUrl(String networkAddress, Context context)
    {
        if (networkAddress != null && networkAddress.length() > 0)
            IntentHelper.presentUrlHttp(networkAddress, context);
    }

    @Override
    public void populateView(DeviceDetailsTopinfoBinding binding, View root)
    {
        if (NullHelper.isAnyNull(
                binding.deviceDetailsTopinfoDeviceAddress,
                binding.deviceDetailsTopinfoDeviceIcon,
                binding.deviceDetailsTopinfoDeviceIconStatus,
                binding.deviceDetailsTopinfoDeviceLabel,
                binding.deviceDetailsTopinfoDeviceLocation,
                binding.deviceDetailsTopinfoDeviceSerial,
                binding.deviceDetailsTopinfoDeviceType,
                binding.deviceDetailsTopinfoExtra,
                binding.deviceDetailsTopinfoExtraTextTitle,
                binding.deviceDetailsTopinfoPremiumCrownView
        ) || NullHelper.isAnyNull(binding.deviceDetailsTopinfoPremiumCornerView))
            return;

        binding.deviceDetailsTopinfoDeviceIcon.setText(DeviceIconLookup.lookupDeviceTypeToIcon(details));
        binding.deviceDetailsTopinfoDeviceType.setText(DeviceIconLookup.mapType(details.getDeviceType()));
        binding.deviceDetailsTopinfoDeviceLabel.setText(details.getModel());

        binding.deviceDetailsTopinfoDeviceAddress.setText(details.getNetworkAddress());
        // The listener is attached even when the address is empty, and it reads the address at tap
        // time, so an empty address opens nothing.
        binding.deviceDetailsTopinfoDeviceAddress.setOnClickListener(v ->
        {
            if (v != null && v.getContext() != null)
            {
                ALogger.logAction("ip_tapped");
                tryShowUrl(details.getNetworkAddress(), v.getContext());
            }
        });
        // A null or empty address is displayed as "-".
        if (details.getNetworkAddress() == null || details.getNetworkAddress().length() == 0)
            binding.deviceDetailsTopinfoDeviceAddress.setText("-");

        binding.deviceDetailsTopinfoDeviceLocation.setText(details.getGroup());
        binding.deviceDetailsTopinfoDeviceSerial.setText(details.getSerialNumber());

        // The icon is greyed out for both maintenance mode and offline devices.
        binding.deviceDetailsTopinfoDeviceIcon.greyout(details.isMaintenanceMode() || details.isOffline());

        // Maintenance mode takes precedence over offline: a device in both states shows the
        // maintenance overlay and the orange maintenance text.
        if (details.isMaintenanceMode())
        {
            binding.deviceDetailsTopinfoDeviceIconStatus.setImageResource(StatusOverlayDrawableLookup.getDrawableForMaintenanceMode());

            binding.deviceDetailsTopinfoMaintenanceMode.setVisibility(View.VISIBLE);
            binding.deviceDetailsTopinfoMaintenanceMode.setTextColor(ContextCompat.getColor(context, R.color.dark_orange));
            binding.deviceDetailsTopinfoMaintenanceMode.setText(R.string.device_details_maintenance_mode);
        }
        else
        {
            binding.deviceDetailsTopinfoDeviceIconStatus.setImageResource(StatusOverlayDrawableLookup.getDrawableFromStatus(details.getSeverity()));

            if (details.isOffline())
            {
                binding.deviceDetailsTopinfoMaintenanceMode.setTextColor(ContextCompat.getColor(context, R.color.critical_red));
                binding.deviceDetailsTopinfoMaintenanceMode.setText(R.string.device_offline);
                binding.deviceDetailsTopinfoMaintenanceMode.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.deviceDetailsTopinfoMaintenanceMode.setVisibility(View.GONE);
            }
        }

        CornerPremiumView cornerPremiumView = binding.deviceDetailsTopinfoPremiumCornerView;

        // Set premium visible?
        if (premiumUpgradeRunnable != null && !details.isGateway())
        {
            ImageView crownView = binding.deviceDetailsTopinfoPremiumCrownView;

            crownView.setImageResource(PremiumLookup.getPremiumCornerIcon(details));
            cornerPremiumView.setVisibility(View.VISIBLE);

            // isPremium is read once here, so the callback receives the value the device had when
            // the view was populated.
            ViewClickToRunnableParameterAdapter.bindTo(cornerPremiumView, premiumUpgradeRunnable, details.isPremium());
        }
        else
            cornerPremiumView.setVisibility(View.GONE);
    }
}
