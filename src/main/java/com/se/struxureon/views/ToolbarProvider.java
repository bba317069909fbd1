/*
 * Contract for anything that can hand out the toolbar shown at the top of its screen.
 */
package com.se.struxureon.views;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarProvider {
    Toolbar getTopToolbar();
}
