/*
 * Holds device summaries already split into ok, warning and critical lists, and counts them,
 * treating warning and critical together as bad.
 */
package com.se.struxureon.filter.models;

import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class DeviceFilterByStatus {

    private final NonNullArrayList<DeviceSummary> okDevices;
    private final NonNullArrayList<DeviceSummary> warningDevices;
    private final NonNullArrayList<DeviceSummary> criticalDevices;

    /**
     * The lists are stored by reference, so later changes to them show through the getters and
     * counts.
     */
    public DeviceFilterByStatus(NonNullArrayList<DeviceSummary> okDevices, NonNullArrayList<DeviceSummary> warningDevices, NonNullArrayList<DeviceSummary> criticalDevices) {
        this.okDevices = okDevices;
        this.warningDevices = warningDevices;
        this.criticalDevices = criticalDevices;
    }

    public NonNullArrayList<DeviceSummary> getOkDevices() {
        return okDevices;
    }

    public NonNullArrayList<DeviceSummary> getWarningDevices() {
        return warningDevices;
    }

    public NonNullArrayList<DeviceSummary> getCriticalDevices() {
        return criticalDevices;
    }

    public int countOkDevices() {
        return getOkDevices().size();
    }

    public int countBadDevices() {
        // Example: 2 warning and 3 critical devices give 5; ok devices never count here.
        return getWarningDevices().size() + getCriticalDevices().size();
    }
}
