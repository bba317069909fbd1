/*
 * Holds one process-wide visibility flag that SimpleActivity sets on resume and clears on pause.
 */
package com.se.struxureon.shared.baseclasses;

public class VisibilityManager {
    private static boolean isVisible;

    public static void SetVisible(boolean visible) {
        isVisible = visible;
    }

    public static boolean getVisible() {
        return isVisible;
    }
}
