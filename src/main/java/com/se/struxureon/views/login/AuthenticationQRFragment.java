/*
 * Runs the back-camera QR scan that enrolls this device, and keeps the camera in step with the
 * shared auth state. Once the activity is created, it sets up the scanner, resumes the camera
 * unless a code was already scanned, and arms one decode. The decoded text goes to
 * GuardianService.enroll. Success moves the state to ENROLL_WAITING_COMPUTER, and failure shows an
 * error dialog before scanning starts again. The camera pauses on every pause and resumes only
 * while the state is ENROLL_SCANNING_QR.
 */
package com.se.struxureon.views.login;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticationQrScannerBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.EmptyAuthStateStateListener;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

import java.util.List;

import javax.inject.Inject;

public class AuthenticationQRFragment extends InjectableAuthFragment {
    @Inject GuardianService guardianService;
    @Inject AuthStateService authStateService;

    private DecoratedBarcodeView qrView;
    protected AuthenticationQrScannerBinding binding;

    @Override
    protected void injectInApplication(AuthComponent injector) {
        injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authentication_qr_scanner, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Done here and not in onCreateView because the lookup goes through getView. onResume uses
        // qrView, and in the fragment lifecycle it runs after this method.
        qrView = getView().findViewById(R.id.qr_scanner_view);
        qrView.setStatusText("");

        CameraSettings cameraSettings = new CameraSettings();
        cameraSettings.setRequestedCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        qrView.getBarcodeView().setCameraSettings(cameraSettings);

        // If the fragment is rebuilt after a scan, the indicator is shown again and the camera is
        // left off.
        if (AuthState.ENROLL_SCANNING_QR_SCANNED.equals(authStateService.getState())) {
            ViewHelpers.show(binding.authenticationScannedIndicator);
        } else {
            qrView.resume();
        }

        // Only close is overridden here, and it pauses the camera.
        authStateService.addListener(new EmptyAuthStateStateListener() {
            @Override
            public void close() {
                qrView.pause();
            }
        });

        qrView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // The state changes before enroll is called, so an onResume that happens during
                // enrollment does not restart the camera.
                authStateService.setState(AuthState.ENROLL_SCANNING_QR_SCANNED);
                ViewHelpers.show(binding.authenticationScannedIndicator);

                guardianService.enroll(result.getText(), enrolled -> {
                    if (enrolled) {
                        authStateService.setState(AuthState.ENROLL_WAITING_COMPUTER);
                    } else {
                        // The action given to requestFailedShowErrorDialog resumes the camera,
                        // sets the state back to ENROLL_SCANNING_QR and hides the scanned
                        // indicator.
                        requestFailedShowErrorDialog(() -> {
                            qrView.resume();
                            authStateService.setState(AuthState.ENROLL_SCANNING_QR);
                            ViewHelpers.hide(binding.authenticationScannedIndicator);
                        });
                    }
                });

                // Stops the camera as soon as the enroll call returns, without waiting for its
                // callback.
                qrView.pause();
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {}
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any other state, such as ENROLL_SCANNING_QR_SCANNED or ENROLL_WAITING_COMPUTER, keeps
        // the camera off when the screen comes back.
        if (AuthState.ENROLL_SCANNING_QR.equals(authStateService.getState())) {
            qrView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses in every state. onResume decides whether to start the camera again.
        qrView.pause();
    }
}
