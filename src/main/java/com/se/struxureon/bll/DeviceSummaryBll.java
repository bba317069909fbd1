package com.se.struxureon.bll;

import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.naturalsorting.NaturalOrder;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class DeviceSummaryBll {

    /**
     Filters device based on the search string against several one of string fields of the device.
     If the text to search for is empty, all items will be returned.
     */
    public static NonNullArrayList<DeviceSummary> filterListFromSearchString(CharSequence constraint, NonNullArrayList<DeviceSummary> deviceList) {
        // An empty constraint returns the input list itself rather than a copy.
        return constraint.length() > 0 ? Func.flatFilter(deviceList, x -> DeviceSummaryBll.containsString(x, constraint)) : deviceList;
    }

    /**
     Checks if the string to search for is contained within the provided device.
     */
    public static boolean containsString(DeviceSummary dev, CharSequence constraint) {
        // The device type is matched through its mapped name, not the raw type. The constraint
        // must already be lowercase.
        return (dev.getLabel() != null && dev.getLabel().toLowerCase().contains(constraint))
                || (dev.getDeviceType() != null && DeviceIconLookup.mapType(dev.getDeviceType()).toLowerCase().contains(constraint))
                || (dev.getModel() != null && dev.getModel().toLowerCase().contains(constraint));
    }

    /**
     * Sorts the device list in the following order:
     * Criticals sorted by label
     * Warnings sorted by label
     * Ok sorted by label
     *
     * @param input   list of devices to sort
     * @return the list of devices from the input parameter, but ordered based on the criteria above.
     */
    public static NonNullArrayList<DeviceSummary> sortByServerityLabel(NonNullArrayList<DeviceSummary> input)
    {
        NonNullArrayList<DeviceSummary> result = new NonNullArrayList<>(input.size());

        // getSeverity() must not be null here. Devices whose severity is none of critical, warning
        // or ok are left out of the result. Each group is sorted by label in natural order.
        result.addAll(NaturalOrder.sort(Func.flatFilter(input, z -> z.getSeverity().isCritical()), DeviceSummary::getLabel));
        result.addAll(NaturalOrder.sort(Func.flatFilter(input, z -> z.getSeverity().isWarning()), DeviceSummary::getLabel));
        result.addAll(NaturalOrder.sort(Func.flatFilter(input, z -> z.getSeverity().isOk()), DeviceSummary::getLabel));

        return result;
    }

}
