package com.se.struxureon.helpers.lookups;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSummary;

/**
 * This lookup is geared for dealing with the icon/crown displayed for a device when it is in
 * relation to how premium the configuration of that device might be.
 */
public class PremiumLookup {

    /**
     * Looks up the big premium icon for a device summary
     *
     * @return Resource id to use for big premium device details decoration
     */
    public static int getPremiumIconBig(DeviceSummary deviceSummary) {
        // deviceSummary must not be null; there is no unknown fallback here.
        return getPremiumIconBig(deviceSummary.isPremium(), deviceSummary.isRecommended());
    }

    /**
     * Get big premium icon
     *
     * @param isPremium     If the device is premium
     * @param isRecommended If we marked this device recommended
     * @return If no icon would be used this will return 0
     */
    private static int getPremiumIconBig(boolean isPremium, boolean isRecommended) {
        // Premium wins over recommended. A result of 0 means no icon, so callers must not pass it
        // on as a drawable.
        return isPremium ? R.drawable.icn_crown_recommended_big :
                (isRecommended ? R.drawable.icn_crown_outline_big : 0);
    }

    /**
     * Gets premium icon for usage in corner of device list
     *
     * @param isPremium     If the device is premium
     * @param isRecommended If we marked this device recommended
     * @return If no icon would be used this will return R.drawable.icn_crown_none_small
     */
    private static int getPremiumCornerIcon(boolean isPremium, boolean isRecommended) {
        // Unlike the big variant, this never returns 0: a device with neither flag still gets the
        // empty crown.
        return isPremium ? R.drawable.icn_crown_recommended_small :
                (isRecommended ? R.drawable.icn_crown_outline_small :
                        R.drawable.icn_crown_none_small);
    }

    /**
     * Looks up the small corner premium icon for a device
     *
     * @return Resource id to use for the small corner premium decoration
     */
    public static int getPremiumCornerIcon(Device device) {
        // device must not be null.
        return getPremiumCornerIcon(device.isPremium(), device.isRecommended());
    }
}
