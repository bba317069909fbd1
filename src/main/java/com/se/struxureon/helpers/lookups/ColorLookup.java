package com.se.struxureon.helpers.lookups;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.models.Severity;

public class ColorLookup {


    /**
     * This will return a color from a severity, if the severity is null it will return the gray text
     * color.
     *
     * @param severity       The severity to make colored
     * @param context        The context so the colors can be looked up
     * @param includeOkColor On some displays (such as live graphics) the OK color makes sense, but on others
     *                       (such as preview) green is confusing
     * @return the desired color (above);
     */
    public static int getColorFromSeverity(Severity severity, Context context, boolean includeOkColor) {
        // A null severity gets the same color as an OK one instead of failing.
        if (severity == null) {
            return ContextCompat.getColor(context, includeOkColor ? R.color.sliderLightGreen : R.color.grayTextColor);
        }

        // Critical is checked before warning. Any severity that is neither uses the null color, so
        // includeOkColor picks green or gray.
        return severity.isCritical() ? ContextCompat.getColor(context, R.color.critical_red) :
                severity.isWarning() ? ContextCompat.getColor(context, R.color.warning_yellow) :
                        ContextCompat.getColor(context, includeOkColor ? R.color.sliderLightGreen : R.color.grayTextColor);
    }

}
