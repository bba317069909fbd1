/*
 * Sorts lists in natural order, so "item2" comes before "item10". Each element's string is split
 * into alternating text and digit runs stored in a NaturalOrderObject. Those objects are compared
 * run by run, then unwrapped back to the original elements in sorted order.
 */
package com.se.struxureon.naturalsorting;

import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.FunctionNullOutNonNullIn;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.Collections;

public final class NaturalOrder {
    /**
     * Splits the string into parts, dropping every space. "Unit 10b" becomes text "Unit", number
     * "10", text "b". A string that starts with a digit first gets an empty text part: "5a" gives
     * "", 5, "a". So parts of the same index have the same kind across objects. Null or empty
     * input adds no parts, and an all-space string adds one empty text part.
     */
    private static <T> void populateFromString(final String string, final NaturalOrderObject<T> object) {
        if (string == null || string.length() == 0) {
            return;
        }
        int pos = 0;
        boolean number = false;
        StringBuilder commonPart = new StringBuilder();
        StringBuilder number_part = new StringBuilder();
        do {
            // In a do-while, continue still runs the loop test, so skipping a space can't run past
            // the end.
            if (string.charAt(pos) == ' ') {
                pos++;
                continue;
            }
            if (Character.isDigit(string.charAt(pos))) {
                if (!number) {
                    object.putString(commonPart);
                    commonPart.setLength(0);
                    number = true;
                }
                number_part.append(string.charAt(pos));
            } else {
                if (number) {
                    object.putNumber(number_part);
                    number_part.setLength(0);
                    number = false;
                }
                commonPart.append(string.charAt(pos));
            }
            pos++;
        } while (pos < string.length());
        // Flushes the run still open at the end. Without this, the last part would be lost.
        if (number) {
            object.putNumber(number_part);
        } else {
            object.putString(commonPart);
        }
    }

    /**
     * Compares the parts index by index up to the shorter length, and the first difference
     * decides. "a2" against "a10" ties on "a", then 2 is less than 10, so the result is -1. If all
     * shared parts match, the object with more parts ranks after. An empty or null string has no
     * parts, so it sorts first.
     */
    public static int compare(final NaturalOrderObject x, final NaturalOrderObject y) {
        int result;
        int count = Math.min(x.getSize(), y.getSize());

        for (int i = 0; i < count; i++) {
            result = x.comparePartTo(y, i);
            if (result != 0) {
                return result;
            }
        }
        if (x.getSize() != y.getSize()) {
            return x.getSize() > y.getSize() ? 1 : -1;
        } else {
            return 0;
        }
    }

    /**
     * Wraps each element with its converter and fills in its parts. The string is taken once here,
     * so later changes to an element don't affect its parts.
     */
    public static <T> NonNullArrayList<NaturalOrderObject<T>> createFrom(final NonNullArrayList<T> list, FunctionNullOutNonNullIn<String, T> toStringConversion) {
        return Func.flatMap(list, x -> {
            NaturalOrderObject<T> object = new NaturalOrderObject<>(x, toStringConversion);
            populateFromString(toStringConversion.run(x), object);
            return object;
        });
    }

    public static <T> NonNullArrayList<T> sort(NonNullArrayList<T> dataToSort, FunctionNullOutNonNullIn<String, T> toStringConversion) {
        NonNullArrayList<NaturalOrderObject<T>> result = createFrom(dataToSort, toStringConversion);
        // Collections.sort is stable, so elements that compare equal, such as "A 1" and "a1", keep
        // their input order.
        Collections.sort(result, NaturalOrder::compare);
        return Func.flatMap(result, NaturalOrderObject::getRealObject);
    }
}
