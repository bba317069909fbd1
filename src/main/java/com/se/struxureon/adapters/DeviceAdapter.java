/*
 * Shows DeviceSummary rows in a list: the base filter adapter receives the row layout together
 * with the item and binding classes, each row is filled by DeviceSummaryViewModel, and search
 * filtering is handed to DeviceSummaryBll.
 */
package com.se.struxureon.adapters;

import android.content.Context;
import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.viewhandlers.devices.DeviceSummaryViewModel;
import com.se.struxureon.bll.DeviceSummaryBll;
import com.se.struxureon.databinding.DeviceItemViewBinding;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.baseclasses.adapters.BaseDataBindingFilterAdapter;
import com.se.struxureon.shared.baseclasses.adapters.SafeFilterInterface;

/**
 * A data adapter for a list view that displays {@link DeviceSummary} objects.
 */
public class DeviceAdapter extends BaseDataBindingFilterAdapter<DeviceSummary, DeviceItemViewBinding> {

    public DeviceAdapter(Context context) {
        super(context, R.layout.device_item_view, DeviceSummary.class, DeviceItemViewBinding.class);
    }

    /**
     * Row filling lives in a static helper of DeviceSummaryViewModel, so this adapter only
     * forwards the item, its binding and the root view.
     */
    @Override
    public void populateView(DeviceSummary item, DeviceItemViewBinding binding, View root) {
        DeviceSummaryViewModel.populateView(item, binding, root);
    }

    @Override
    public SafeFilterInterface<DeviceSummary> createFilter() {
        return DeviceSummaryBll::filterListFromSearchString;
    }
}
