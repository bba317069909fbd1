package com.se.struxureon.helpers;

/**
 * Internal class to keep permission and callback together. Finally the PermissionHelper works
 * with a FIFO waiting to get the deferred callbacks to the correct permissions.
 */
public class PermissionCallback {

    /**
     * One queued permission request. The denied callback may be null and is then skipped.
     */
    public final Runnable onPermissionCallback;
    public final Runnable onDeniedPermissionCallback;
    public final String permission;

    public PermissionCallback(Runnable onPermissionCallback,
                              Runnable onDeniedPermissionCallback, String permission) {
        this.onPermissionCallback = onPermissionCallback;
        this.onDeniedPermissionCallback = onDeniedPermissionCallback;
        this.permission = permission;
    }
}
