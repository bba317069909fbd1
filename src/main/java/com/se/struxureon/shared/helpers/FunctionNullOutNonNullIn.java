/*
 * Single-method functional interface that maps a U argument to a T result and can be written as a
 * lambda.
 */
package com.se.struxureon.shared.helpers;

public interface FunctionNullOutNonNullIn<T, U>
{
    T run(U u);
}
