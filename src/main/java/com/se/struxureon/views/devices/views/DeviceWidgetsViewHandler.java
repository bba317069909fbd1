/*
 * Chooses a widget handler from the device's mapped type string, then renders a three-slot widget
 * template and lets that handler fill the slots. The handler is fixed at construction and exposed
 * through getHandler, which returns null for unmatched types. Unmatched devices render as an empty
 * View, so nothing visible is shown.
 */
package com.se.struxureon.views.devices.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.bll.widgets.BaseWidgetHandler;
import com.se.struxureon.bll.widgets.CracWidgetHandler;
import com.se.struxureon.bll.widgets.EnvironmentalWidgetHandler;
import com.se.struxureon.bll.widgets.PDUWidgetHandler;
import com.se.struxureon.bll.widgets.RPDUWidgetHandler;
import com.se.struxureon.bll.widgets.UPSWidgetHandler;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.shared.helpers.RunnableParameter;
import com.se.struxureon.widgets.ToggleableRelativeLayout;

public class DeviceWidgetsViewHandler {

    private final Device result;
    /**
     * Receives the sensors of a tapped widget; it is passed through to the handler unchanged.
     */
    private final RunnableParameter<DeviceSensor[]> widgetOnClickRunnable;
    private final BaseWidgetHandler handler;

    public DeviceWidgetsViewHandler(Device result, View infoView, RunnableParameter<DeviceSensor[]> widgetOnClickRunnable) {
        this.result = result;
        this.widgetOnClickRunnable = widgetOnClickRunnable;

        // Matching is by substring, so checks run in a fixed order and the first match wins.
        String type = DeviceIconLookup.mapType(result.getDeviceType());

        // Only the UPS handler is given infoView; the others get the device alone.
        if (type.contains("UPS")) {
            handler = new UPSWidgetHandler(result, infoView);
        } else if (type.contains("CRAC")) {
            handler = new CracWidgetHandler(result);
        } else if (type.contains("RPDU")) {
            handler = new RPDUWidgetHandler(result);
        } else if (type.contains("PDU")) {
            handler = new PDUWidgetHandler(result);
        } else if (type.contains("ENV")) {
            handler = new EnvironmentalWidgetHandler(result);
        } else {
            handler = null;
        }
    }

    /**
     * May return null when the device type matched none of the known types.
     */
    public BaseWidgetHandler getHandler() {
        return handler;
    }

    /**
     * convertView is ignored; a new template is inflated on every call.
     */
    public View render(View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_widget_template, parent, false);

        ToggleableRelativeLayout wrapper1 = (ToggleableRelativeLayout) view.findViewById(R.id.device_widget_template_wrapper1);
        ToggleableRelativeLayout wrapper2 = (ToggleableRelativeLayout) view.findViewById(R.id.device_widget_template_wrapper2);
        ToggleableRelativeLayout wrapper3 = (ToggleableRelativeLayout) view.findViewById(R.id.device_widget_template_wrapper3);

        if (wrapper1 == null || wrapper2 == null || wrapper3 == null) {
            return view;
        }

        ViewGroup container1 = wrapper1.getWidgetContainer();
        ViewGroup container2 = wrapper2.getWidgetContainer();
        ViewGroup container3 = wrapper3.getWidgetContainer();

        // Missing containers or a null device type return the template with its wrappers left
        // unfilled.
        if (container3 == null || container2 == null || container1 == null || result.getDeviceType() == null) {
            return view;
        }

        if (handler != null) {
            handler.renderToViews(wrapper1, wrapper2, wrapper3, widgetOnClickRunnable);
        } else {
            // The template is swapped for a plain empty View, so an unsupported device adds
            // nothing visible to the parent.
            view = new View(parent.getContext());
        }

        return view;
    }
}
