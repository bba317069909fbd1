/*
 * Immutable pair of two values with value-based equality, hashing and text form.
 */
package com.se.struxureon.shared.helpers.collections;

public class SafePair<T, V>
{
    public final T first;
    public final V second;

    public SafePair(T first, V second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SafePair<?, ?> SafePair = (SafePair<?, ?>) o;
        // Both fields are compared with equals, so they must be non-null; hashCode and toString
        // also call methods on them.
        return this.first.equals(SafePair.first) && this.second.equals(SafePair.second);
    }

    @Override
    public int hashCode()
    {
        int result = first.hashCode();
        // Combines the two hashes as 31 * first + second, consistent with equals.
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "SafePair<" + first.toString() + "," + second.toString() + ">";
    }
}
