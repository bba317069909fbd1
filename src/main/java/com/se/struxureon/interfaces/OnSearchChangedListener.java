/*
 * Hands each new search query string to the listener.
 */
package com.se.struxureon.interfaces;

public interface OnSearchChangedListener
{
    void searchChanged(String newSearchQuery);
}
