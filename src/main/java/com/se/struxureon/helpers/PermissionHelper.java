package com.se.struxureon.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.se.struxureon.shared.helpers.Func;

import java.util.ArrayList;

/**
 * Helper class to manage permissions for the app
 *
 * This is a helper for activities and fragments as well. This one will store the callback runnables
 * to call them in the permission callback. The callback need to be set up in onRequestPermissionsResult.
 *
 * WARNING^^^^
 * 
 * This class works only with single thread!
 *
 * The {@link #performActionWithPermission(String, Runnable)} and other methods with it will store the callbacks
 * inside this class and perform them in the {@link #onRequestPermissionsResult(int, String[], int[])} callback (if set up).
 *
 * All this will only work if only one thread using the helper.
 *
 * Permissions are requested one at a time; further requests wait until the current one is answered.
 */
public class PermissionHelper {

    private final static int HELPER_REQUEST_CODE = 201;

    /**
     * Only the entry at index 0 has a system request in flight. Later entries wait, including
     * those for the same permission.
     */
    private ArrayList<PermissionCallback> waitingForPermissions = new ArrayList<>();

    private final Activity activity;

    public PermissionHelper(Activity activity){
        this.activity = activity;
    }

    // static: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static boolean havePermissionFor(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askForPermission(Activity activity, String permission) {
        if (!havePermissionFor(activity, permission)) {
            // Results come back through onRequestPermissionsResult with this request code. Other
            // codes are ignored there.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, HELPER_REQUEST_CODE);
        }
    }

    /**
     * Only the first grant result is read, because every request here asks for a single
     * permission.
     */
    public static boolean gotPermissionInCallback(int... grantResults) {
        return grantResults != null && grantResults.length >= 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean gotDeniedInCallback(int... grantResults) {
        return grantResults != null && grantResults.length >= 1 &&
                    grantResults[0] == PackageManager.PERMISSION_DENIED;
    }

    // public: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public void performActionWithPermission(String permission, Runnable onPermissionCallback,
                                      Runnable onDeniedPermissionCallback) {
        // Already granted: the callback runs at once and nothing is queued.
        if (havePermissionFor(this.activity, permission)) {
            onPermissionCallback.run();
        } else {
            waitingForPermissions.add(new PermissionCallback(
                    onPermissionCallback, onDeniedPermissionCallback, permission
            ));

            // call only if this is the current one
            if (waitingForPermissions.size() == 1) {
                askForPermission(this.activity, permission);
            }
        }
    }

    public void performActionWithPermission(String permission, Runnable onPermissionCallback) {
        performActionWithPermission(permission, onPermissionCallback, null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == HELPER_REQUEST_CODE &&
                permissions != null && grantResults != null &&
                permissions.length != 0 && grantResults.length != 0) {
            // parse permission name
            String permission = "";
            if (permissions.length > 0 && permissions[0] != null) {
                permission = permissions[0];
            }

            // invoke
            if (gotPermissionInCallback(grantResults)) {
                String finalPermission = permission;
                Func.forEach(waitingForPermissions, v -> {
                    if (finalPermission.equals(v.permission))
                        v.onPermissionCallback.run();
                });
            } else if (gotDeniedInCallback(grantResults)) {
                String finalPermission = permission;
                Func.forEach(waitingForPermissions, v -> {
                    if (finalPermission.equals(v.permission) && v.onDeniedPermissionCallback != null)
                        v.onDeniedPermissionCallback.run();
                });
            }

            // remove not current permission callbacks
            final String finalPermission = permission;
            // All entries for the answered permission are dropped, even if the result was neither
            // granted nor denied.
            waitingForPermissions = Func.flatFilter(waitingForPermissions,
                    v -> !finalPermission.equals(v.permission));

            // check if there are now more
            if (waitingForPermissions.size() > 0) {
                // Requests the next queued permission, keeping the one-at-a-time order.
                askForPermissionInternal(waitingForPermissions.get(0));
            }
        }
    }

    // internal: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private void askForPermissionInternal(PermissionCallback permissionCallback) {
        askForPermission(this.activity, permissionCallback.permission);
    }
}
