/*
 * Shows the browser, OS and date of the pending push notification and lets the user allow or deny
 * it. On view creation it reads the notification from AuthStateService, fills the labels and wires
 * the two buttons to GuardianService. Each callback turns the success flag into one of four
 * AuthState values, and listeners on AuthStateService react to that state. If no notification is
 * stored, the labels keep their layout defaults and no click handlers are attached.
 */
package com.se.struxureon.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticationAcceptRejectBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import javax.inject.Inject;

/**
 * Fragment to accept or reject the auth request
 */
public class AuthenticationAcceptRejectFragment extends InjectableAuthFragment {

    /**
     * The binding object
     */
    protected AuthenticationAcceptRejectBinding binding;

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    GuardianService guardianService;
    @Inject
    AuthStateService authStateService;

    /**
     * Notification which is being accepted or rejected
     */
    private ParcelableNotification latestNotification;

    /****** Dependency Injection *****/

    @Override
    protected void injectInApplication(AuthComponent c) {
        // Hands this fragment to the AuthComponent so the @Inject fields are set before they are
        // used.
        c.inject(this);
    }

    /*********** Lifecycle ***********/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authentication_accept_reject, container, false);

        // Read once per view creation. The click lambdas use this field, so they act on the
        // notification that is on screen, not on one stored in the service later.
        latestNotification = authStateService.getNotification();
        if (latestNotification != null) {
            // The first line holds the browser name and version and the second the OS name and
            // version, split by the newline.
            binding.authenticationAcceptRejectBrowser.setText(latestNotification.getBrowserName() + " " + latestNotification.getBrowserVersion() + "\n" + latestNotification.getOsName() + " " + latestNotification.getOsVersion());
            binding.authenticationAcceptRejectDate.setText(latestNotification.getDate().toString());
            // Asks for a new layout pass because both text views may have changed size.
            binding.getRoot().requestLayout();

            // Setup the listeners
            binding.authenticationAcceptRejectAllow.setOnClickListener((v) -> guardianService.acceptPushNotification(latestNotification, (success) -> {
                // Only the state changes here. AuthenticationFragment maps NOTIFICATION_ACCEPTED
                // and NOTIFICATION_ACCEPT_FAILED to AuthenticationAcceptedRejectedFragment.
                if (success)
                    authStateService.setState(AuthState.NOTIFICATION_ACCEPTED);
                else
                    authStateService.setState(AuthState.NOTIFICATION_ACCEPT_FAILED);
            }));
            // Mirrors the allow handler. The rejected and reject-failed states also lead to
            // AuthenticationAcceptedRejectedFragment.
            binding.authenticationAcceptRejectReject.setOnClickListener((v) -> guardianService.rejectPushNotification(latestNotification, (success) -> {
                if (success)
                    authStateService.setState(AuthState.NOTIFICATION_REJECTED);
                else
                    authStateService.setState(AuthState.NOTIFICATION_REJECT_FAILED);
            }));

        }

        // Returned whether or not a notification was found.
        return binding.getRoot();
    }


}
