/*
 * Places the device's widget view in the first container and, when a chart handler is given, the
 * chart view in the second. The widget part is always rendered. The divider and second container
 * are shown only when a chart exists, so a device without a chart shows the widgets alone.
 */
package com.se.struxureon.views.devices.views;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.DeviceWidgetChartContainerBinding;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

public class WidgetChartWrapperViewInterface extends AdapterBindingViewHandler<DeviceWidgetChartContainerBinding> {

    private final DeviceWidgetsViewHandler widgetsViewHandler;
    /**
     * May be null; null means the chart, the divider and the second container are all left out.
     */
    private final DeviceDetailsChartViewHandler chartViewHandler;

    public WidgetChartWrapperViewInterface(DeviceWidgetsViewHandler widgetsViewHandler, DeviceDetailsChartViewHandler chartViewHandler) {
        super(DeviceWidgetChartContainerBinding.class, R.layout.device_widget_chart_container);
        this.widgetsViewHandler = widgetsViewHandler;
        this.chartViewHandler = chartViewHandler;
    }

    @Override
    public void populateView(DeviceWidgetChartContainerBinding binding, View root) {
        // If any of the three bound views is missing, nothing is added and the visibility of the
        // parts is not changed.
        if (NullHelper.isAnyNull(binding.deviceWidgetChartContainer1, binding.deviceWidgetChartContainer2, binding.deviceWidgetChartDivider)) {
            return;
        }

        // No view is recycled, so the widget handler always inflates a new template.
        binding.deviceWidgetChartContainer1.addView(widgetsViewHandler.render(null, binding.deviceWidgetChartContainer1));

        if (chartViewHandler != null) {
            binding.deviceWidgetChartContainer2.addView(chartViewHandler.render(null, binding.deviceWidgetChartContainer2));
        }

        // A single flag sets the divider and the second container together, so they always share
        // one state: both shown with a chart, both gone without one.
        ViewHelpers.showOrGone(chartViewHandler != null, binding.deviceWidgetChartDivider, binding.deviceWidgetChartContainer2);
    }
}
