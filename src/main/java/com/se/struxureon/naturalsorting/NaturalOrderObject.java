/*
 * Holds one element with its string split into ordered text and number parts, built by
 * NaturalOrder through putString and putNumber. comparePartTo ranks a single part against the part
 * at the same index of another object: numbers by value, text without regard to case.
 */
package com.se.struxureon.naturalsorting;

import com.se.struxureon.shared.helpers.FunctionNullOutNonNullIn;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.math.BigInteger;

public class NaturalOrderObject<T> {
    /**
     * Parts in the order they appear in the string; NaturalOrder only fills it through putNumber
     * and putString.
     */
    private final NonNullArrayList<internalTypeObject> order = new NonNullArrayList<>();
    private final T realObject;
    private final FunctionNullOutNonNullIn<String, T> extractor;

    public NaturalOrderObject(final T realObject, final FunctionNullOutNonNullIn<String, T> extractor) {
        this.realObject = realObject;
        this.extractor = extractor;
    }

    public T getRealObject() {
        return realObject;
    }

    /**
     * Copies the builder's text at this moment, so the caller may clear and reuse the builder
     * afterwards.
     */
    public void putNumber(final StringBuilder string) {
        order.add(new internalTypeObject(true, string.toString()));
    }

    public void putString(final StringBuilder string) {
        order.add(new internalTypeObject(false, string.toString()));
    }

    public int getSize() {
        return this.order.size();
    }

    private internalTypeObject getElement(int i) {
        return this.order.get(i);
    }

    /**
     * The caller must keep the index below both objects' sizes. Numbers compare through
     * BigInteger, so long digit runs can't overflow and leading zeros don't count: "007" equals
     * "7". At the same index a number ranks after text.
     */
    public int comparePartTo(final NaturalOrderObject otherObject, int index) {
        int result;
        final internalTypeObject thisPart = this.getElement(index);
        final internalTypeObject otherPart = otherObject.getElement(index);
        if (thisPart.isNumber) {
            if (otherPart.isNumber) {
                BigInteger thisNumber = thisPart.getValueAsNumber();
                BigInteger otherNumber = otherPart.getValueAsNumber();
                result = thisNumber.compareTo(otherNumber);
            } else {
                result = 1;
            }
        } else {
            if (otherPart.isNumber) {
                result = -1;
            } else {
                result = thisPart.value.compareToIgnoreCase(otherPart.value);
            }
        }
        return result;
    }

    /**
     * Runs the extractor again on the wrapped element rather than rebuilding the string from the
     * stored parts, which have the spaces removed.
     */
    @Override
    public String toString() {
        return extractor.run(realObject);
    }

    protected static class internalTypeObject {
        public final boolean isNumber;
        public final String value;

        public internalTypeObject(boolean isNumber, String value) {
            this.isNumber = isNumber;
            this.value = value;
        }

        /**
         * The value is parsed again on every call. NaturalOrder only stores digit characters here,
         * and at least one of them.
         */
        public BigInteger getValueAsNumber() {
            return new BigInteger(this.value);
        }
    }
}
