package com.se.struxureon.helpers.lookups;

import android.support.annotation.DrawableRes;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.Severity;

public class StatusOverlayDrawableLookup {


    /**
     * Maps a status to a status icon
     *
     * @param status The status to get a drawable for
     * @return the desired drawable resource
     */
    @DrawableRes
    public static int getDrawableFromStatus(Severity status){
        // Only OK and warning are tested, so any other severity, critical included, gets the alarm
        // icon. status must not be null.
        return status.isOk() ? R.mipmap.ic_severity_ok :
                status.isWarning() ? R.mipmap.ic_severity_warning : R.mipmap.ic_severity_alarm;
    }

    /**
     * Gets the maintenance mode Active drawable
     * @return the desired drawable resource for maintenance mode
     */
    @DrawableRes
    public static int getDrawableForMaintenanceMode(){
        return R.mipmap.ic_maintenance_active;
    }
}
