/*
 * Each state query asks androidx whether the permission is held, and only when it is not does it
 * use the rationale flag the caller computed to choose REJECTED or UNKNOWN. Requests go through
 * the given fragment or activity, so the answer arrives in that component's result callback. Each
 * request method does nothing when the permission is already held, and the notification request
 * also does nothing below API 33. The settings shortcut uses the context given at construction and
 * needs no activity.
 */
package com.se.struxureon.module.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Permission checks and requests through androidx. A permission that is not granted counts as
 * REJECTED once the user has refused it (the system then asks for a rationale), else as UNKNOWN.
 */
public class PermissionServiceImpl implements PermissionService
{
    /**
     * The same request code is used for every permission request made here.
     */
    private static final int REQUEST_CODE = 202;
    /**
     * Held as its literal string; it is only requested on API 33 and later.
     */
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /**
     * Used only to open the app's system settings page.
     */
    private final Context context;

    public PermissionServiceImpl( Context context )
    {
        this.context = context;
    }

    @Override
    public PermissionState isNotificationPermissionEnabled( Activity activity )
    {
        // Never UNKNOWN: notifications that are switched off count as REJECTED, even before any
        // request was made.
        return NotificationManagerCompat.from( activity ).areNotificationsEnabled() ? PermissionState.GRANTED : PermissionState.REJECTED;
    }

    @Override
    public PermissionState isLocationPermissionEnabled( Activity activity )
    {
        // The rationale flag is read from the activity before getState checks whether the
        // permission is held.
        return getState( activity, Manifest.permission.ACCESS_FINE_LOCATION,
                ActivityCompat.shouldShowRequestPermissionRationale( activity, Manifest.permission.ACCESS_FINE_LOCATION ) );
    }

    @Override
    public PermissionState isCameraPermissionEnabled( Fragment fragment )
    {
        // requireContext throws when the fragment is not attached to a context.
        return getState( fragment.requireContext(), Manifest.permission.CAMERA,
                fragment.shouldShowRequestPermissionRationale( Manifest.permission.CAMERA ) );
    }

    @Override
    public void requestNotificationPermission( Fragment fragment )
    {
        // The notification permission exists only from API 33.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
        {
            requestIfNeeded( fragment, POST_NOTIFICATIONS );
        }
    }

    @Override
    public void requestCameraPermission( Fragment fragment )
    {
        requestIfNeeded( fragment, Manifest.permission.CAMERA );
    }

    @Override
    public void requestLocationPermission( Activity activity )
    {
        if( ContextCompat.checkSelfPermission( activity, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED )
        {
            // Requested through the activity, so the answer goes to the activity's
            // onRequestPermissionsResult rather than to a fragment's.
            ActivityCompat.requestPermissions( activity, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_CODE );
        }
    }

    @Override
    public void navigateToAndroidSettingsForTheApp()
    {
        Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts( "package", context.getPackageName(), null ) );
        // The stored context may not be an activity, and starting an activity from outside one
        // needs a new task.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( intent );
    }

    private static PermissionState getState( Context context, String permission, boolean refusedBefore )
    {
        if( ContextCompat.checkSelfPermission( context, permission ) == PackageManager.PERMISSION_GRANTED )
        {
            return PermissionState.GRANTED;
        }
        // Example: a permission that is not held, with a rationale flag of true, gives REJECTED;
        // with false it gives UNKNOWN.
        return refusedBefore ? PermissionState.REJECTED : PermissionState.UNKNOWN;
    }

    private static void requestIfNeeded( Fragment fragment, String permission )
    {
        // The result comes back to the fragment's onRequestPermissionsResult.
        if( ContextCompat.checkSelfPermission( fragment.requireContext(), permission ) != PackageManager.PERMISSION_GRANTED )
        {
            fragment.requestPermissions( new String[]{ permission }, REQUEST_CODE );
        }
    }
}
