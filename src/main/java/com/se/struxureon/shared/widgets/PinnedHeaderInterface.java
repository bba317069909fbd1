/*
 * Lets an adapter tell PinnedHeaderListView which positions are section headers.
 */
package com.se.struxureon.shared.widgets;

public interface PinnedHeaderInterface {
    boolean isPositionAHeader(int position);
}
