/*
 * Splits device summaries into ok, warning and critical groups by severity and wraps them in a
 * DeviceFilterByStatus.
 */
package com.se.struxureon.filter;

import com.se.struxureon.filter.models.DeviceFilterByStatus;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class FilterHelper {

    public static DeviceFilterByStatus filterDevicesByStatus(NonNullArrayList<DeviceSummary> data) {
        NonNullArrayList<NonNullArrayList<DeviceSummary>> lists = Func.flatBucketFilter(data,
            (x) -> x.getSeverity().isOk(),
            (x) -> x.getSeverity().isWarning(),
            (x) -> x.getSeverity().isCritical());
        // Relies on lists holding one bucket per predicate in the order passed, so indexes 0, 1
        // and 2 map to ok, warning and critical.
        return new DeviceFilterByStatus(lists.get(0), lists.get(1), lists.get(2));
    }

}
