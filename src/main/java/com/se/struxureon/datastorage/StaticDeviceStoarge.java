/*
 * Passes one Device between callers through a single static slot that each read empties.
 */
package com.se.struxureon.datastorage;

import com.se.struxureon.server.models.device.Device;

public class StaticDeviceStoarge {

    private static Device sharedDevice = null;

    public static void setSharedDevice(Device sharedDevice) {
        StaticDeviceStoarge.sharedDevice = sharedDevice;
    }

    /**
     * Returns the stored device and clears the slot, so a second call returns null until the
     * setter runs again.
     */
    public static Device getDeviceAndCleanup() {
        Device dev = sharedDevice;
        sharedDevice = null;
        return dev;
    }
}
