/*
 * Casts objects and collection elements to a requested class, matching only the exact runtime
 * class.
 */
package com.se.struxureon.shared.helpers;

import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.Collection;

public class ObjectHelper
{
    public static <T> T safeCast(final Class<T> c, Object o)
    {
        T result = null;
        // Uses exact class equality, so safeCast(Number.class, 5) returns null because the
        // Integer's class is not Number.
        if (o != null && o.getClass().equals(c))
        {
            result = c.cast(o);
        }
        return result;
    }

    public static <T> NonNullArrayList<T> performSafeTypecastOfList(final Object object, final Class<T> toType)
    {
        // Anything that is not a Collection, null included, yields an empty list.
        return !(object instanceof Collection)
                ? new NonNullArrayList<>()
                : Func.flatMap((Collection<?>) object, x -> ObjectHelper.safeCast(toType, x));
    }
}
