/*
 * Back-press hook for fragments, answered with a boolean result.
 */
package com.se.struxureon.interfaces;

public interface FragmentOnBackPress {
    boolean onBackPressed();
}
