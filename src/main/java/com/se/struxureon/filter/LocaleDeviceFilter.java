/*
 * Device filter run through SimpleFilter's background task: it keeps device summaries whose
 * severity category is switched on, then orders them by severity. All three flags start true, so
 * with no setter calls every ok, warning or critical device stays.
 */
package com.se.struxureon.filter;

import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.Collections;

public class LocaleDeviceFilter extends SimpleFilter<DeviceSummary> {

    private boolean showOkDevices = true;
    private boolean showWarningDevices = true;
    private boolean showCriticalDevices = true;


    @Override
    public NonNullArrayList<DeviceSummary> performFiltering(NonNullArrayList<DeviceSummary> data) {
        // A device whose severity is none of ok, warning or critical matches no clause and is
        // always dropped.
        NonNullArrayList<DeviceSummary> result = Func.flatFilter(data, x ->
            (x.getSeverity().isOk() && showOkDevices)
                || (x.getSeverity().isWarning() && showWarningDevices)
                || (x.getSeverity().isCritical() && showCriticalDevices)
        );
        sortDevicesBySeverity(result);
        return result;
    }

    private void sortDevicesBySeverity(NonNullArrayList<DeviceSummary> data) {
        // Swapping lhs and rhs reverses compareToCustom, giving descending order; Collections.sort
        // is stable, so devices of equal severity keep their input order.
        Collections.sort(data, (lhs, rhs) -> rhs.getSeverity().compareToCustom(lhs.getSeverity()));
    }


    public void setShowOkDevices(boolean showOkDevices) {
        this.showOkDevices = showOkDevices;
    }
    public void setShowWarningDevices(boolean showWarningDevices) {
        this.showWarningDevices = showWarningDevices;
    }
    public void setShowCriticalDevices(boolean showCriticalDevices) {
        this.showCriticalDevices = showCriticalDevices;
    }
}
