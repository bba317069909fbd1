/*
 * Scales VA and W values, in any case, to kilo units, so 2500 w becomes 2.5 kw; other units pass
 * through unchanged, and unit must be non-null.
 */
package com.se.struxureon.helpers;

import com.se.struxureon.shared.helpers.collections.SafePair;

public class UnitHelper
{
    public static SafePair<Double, String> convertToKiloUnit(Double value, String unit)
    {
        return "va".equals(unit.toLowerCase()) || "w".equals(unit.toLowerCase()) ?
               new SafePair<>(value / 1000, "k" + unit) :
               new SafePair<>(value, unit);
    }
}
