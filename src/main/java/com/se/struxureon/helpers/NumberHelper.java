/*
 * Formats doubles with at most one fraction digit and no grouping, so 1234.56 becomes 1234.6.
 */
package com.se.struxureon.helpers;

import java.text.DecimalFormat;

public class NumberHelper{



    private static final DecimalFormat format = new DecimalFormat();
    static
    {
        format.setMaximumFractionDigits(1);
        format.setGroupingUsed(false);
    }

    /**
     * Synchronized because the single DecimalFormat is shared and DecimalFormat is not
     * thread-safe.
     */
    public static synchronized String formatNumber(double value)
    {
        String val = format.format(value);
        if(val == null){
            val = String.valueOf(value);
        }
        return val;
    }
}
