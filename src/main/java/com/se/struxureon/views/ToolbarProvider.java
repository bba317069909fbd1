package com.se.struxureon.views;

import android.support.v7.widget.Toolbar;

/**
 * Exposes the top toolbar of whatever implements it.
 */
public interface ToolbarProvider {
    Toolbar getTopToolbar();
}
