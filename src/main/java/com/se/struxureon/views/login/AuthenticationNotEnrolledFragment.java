/*
 * Shows the screen for a device that is not enrolled and starts enrollment through a camera QR
 * scan. The scan button reads the camera permission state from PermissionService. If it is
 * granted, the shared AuthStateService moves to ENROLL_SCANNING_QR. If it is unknown, the system
 * is asked for the permission. Any other state shows a dialog that can open the app's settings. A
 * grant that arrives later through onRequestPermissionsResult makes the same state change.
 */
package com.se.struxureon.views.login;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticationNotEnrolledBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.common.PermissionService;
import com.se.struxureon.views.InnerWebView;

import javax.inject.Inject;

public class AuthenticationNotEnrolledFragment extends InjectableAuthFragment {
    @Inject
    AuthStateService authStateService;

    @Inject
    PermissionService permissionService;

    protected AuthenticationNotEnrolledBinding binding;

    @Override
    protected void injectInApplication(AuthComponent injector) {
        injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authentication_not_enrolled, container, false);
        // ORs the underline flag into the current flags, so the other paint flags already on the
        // help text are kept.
        binding.authenticationGetOneTimeCodeNeedHelp
                .setPaintFlags(binding.authenticationGetOneTimeCodeNeedHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The title comes from the settings_help string, and the page opens inside InnerWebView on
        // the hosting activity.
        binding.authenticationGetOneTimeCodeNeedHelp.setOnClickListener(v -> InnerWebView.openWith(
                getString(R.string.settings_help),
                "https://helpcenter.example/hc/en-us/categories/app-help",
                getActivity()
        ));

        binding.authenticationNotEnrolledScanQr.setOnClickListener(v -> {
            // The state is read again on every tap, so a permission changed in system settings
            // takes effect without rebuilding the view.
            PermissionService.PermissionState permissionState = permissionService.isCameraPermissionEnabled(this);

            if (permissionState == PermissionService.PermissionState.GRANTED) {
                authStateService.setState(AuthState.ENROLL_SCANNING_QR);
            } else if (permissionState == PermissionService.PermissionState.UNKNOWN) {
                // Only asks for the permission here. The move to scanning waits for
                // onRequestPermissionsResult.
                permissionService.requestCameraPermission(this);
            } else {
                // Every state other than GRANTED or UNKNOWN ends up here. Cancel does nothing, and
                // OK sends the user to the app's system settings page.
                getActivity().runOnUiThread(() -> new AlertDialog.Builder(getContext())
                        .setTitle(R.string.camera_permission_needed)
                        .setMessage(R.string.camera_permission_needed_description)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                        .setPositiveButton(R.string.ok, (dialog, which) -> permissionService.navigateToAndroidSettingsForTheApp())
                        .create().show());
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Advances only when there is exactly one result and it is granted; the request code is
        // not checked. After a denial the state does not change, and the next tap checks the
        // permission again.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            authStateService.setState(AuthState.ENROLL_SCANNING_QR);
        }
    }
}
