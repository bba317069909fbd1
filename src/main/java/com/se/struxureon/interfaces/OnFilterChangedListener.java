/*
 * Signals that a filter changed without passing the filter itself.
 */
package com.se.struxureon.interfaces;

public interface OnFilterChangedListener
{
    void onFilterChanged();
}
