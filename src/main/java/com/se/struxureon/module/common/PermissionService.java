package com.se.struxureon.module.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Checks and requests the runtime permissions the app uses.
 */
public interface PermissionService
{
    PermissionState isNotificationPermissionEnabled( Activity activity );
    PermissionState isLocationPermissionEnabled( Activity activity );
    PermissionState isCameraPermissionEnabled( Fragment fragment );

    /** Will request for notification permission (if possible).
     * @param fragment fragment to return result on. */
    void requestNotificationPermission( Fragment fragment );

    /** Will request permission, if not granted.
     * @param fragment fragment to return result on. */
    void requestCameraPermission( Fragment fragment );

    /** Will request for location permission (if possible).
     * @param activity activity to return result on. */
    void requestLocationPermission( Activity activity );

    /** Will start Android OS'es settings for this application. */
    void navigateToAndroidSettingsForTheApp();

    /**
     * Result of a permission check.
     */
    enum PermissionState
    {
        GRANTED,
        UNKNOWN,
        REJECTED
    }
}
