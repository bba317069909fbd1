/*
 * Shows the outcome after the user allowed or denied a push request, chosen from the current
 * AuthState. Accepted, rejected, accept-failed and reject-failed each get an icon and a message.
 * Only the accepted outcome starts a TimerService timer that moves the state to ENROLLED. Pause,
 * destroy and a close event from AuthStateService cancel that timer, and resume restarts it. A tap
 * anywhere on the container moves to ENROLLED at once for every outcome.
 */
package com.se.struxureon.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticatorAcceptedOrRejectedBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.EmptyAuthStateStateListener;
import com.se.struxureon.module.common.TimerService;

import javax.inject.Inject;

/**
 * Fragment to present the result of accepting or rejecting a request
 */
public class AuthenticationAcceptedRejectedFragment extends InjectableAuthFragment {

    /**
     * How long to show the "Allowed" message before going to the enrolled state
     */
    public static final int AUTOCLOSE_AFTER_SHOWING_ACCEPTED = 4000;

    /**
     * The binding object
     */
    protected AuthenticatorAcceptedOrRejectedBinding binding;

    /**
     * Handler to show view and then change state
     */
    @Inject
    TimerService timerService;

    /**
     * Set enrolled after showing we are allowed
     */
    private TimerService.TimerInstance setEnrolledTimer;

    /**
     * Package-private so the members injector can assign it.
     */
    @Inject
    AuthStateService authStateService;

    /****** Dependency Injection *****/

    @Override
    protected void injectInApplication(AuthComponent c) {
        // Sets timerService and authStateService through the AuthComponent.
        c.inject(this);
    }

    /*********** Lifecycle ***********/

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a pending move to ENROLLED from firing once the fragment is gone. The timer is
        // null when the state shown was not NOTIFICATION_ACCEPTED.
        if (setEnrolledTimer != null)
            setEnrolledTimer.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the auto-close that onPause cancelled.
        if (setEnrolledTimer != null && AuthState.NOTIFICATION_ACCEPTED.equals(authStateService.getState())) {
            // The restart happens only if onCreateView created a timer and the state is still
            // NOTIFICATION_ACCEPTED, so a state that moved on while paused schedules nothing.
            // Cancelling again before replacing keeps at most one timer live. The new timer runs
            // the full 4000 ms, not the time that was left.
            setEnrolledTimer.cancel();
            setEnrolledTimer = timerService.startTimer(AUTOCLOSE_AFTER_SHOWING_ACCEPTED, () -> authStateService.setState(AuthState.ENROLLED, true));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Halts the countdown so ENROLLED is not set while the fragment is off screen.
        if (setEnrolledTimer != null)
            setEnrolledTimer.cancel();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authenticator_accepted_or_rejected, container, false);

        // When the auth screen closes the timer is cancelled, so a hidden screen does not switch
        // to ENROLLED later.
        authStateService.addListener(new EmptyAuthStateStateListener() {
            @Override
            public void close() {
                if (setEnrolledTimer != null)
                    setEnrolledTimer.cancel();
            }
        });

        // The outcome comes from the state at view creation. A state other than the four listed
        // keeps the layout's default image and text and starts no timer.
        AuthState accepted = authStateService.getState();
        if (AuthState.NOTIFICATION_ACCEPTED.equals(accepted)) {
            binding.authenticatorAcceptedOrRejectedImage.setImageResource(R.mipmap.authentication_allowed_icon_green_white);
            // While enrollment is not completed, the message names authenticator setup instead of
            // plain allowed.
            if (authStateService.isEnrollNotCompleted())
                binding.authenticatorAcceptedOrRejectedText.setText(R.string.authenticator_setup);
            else
                binding.authenticatorAcceptedOrRejectedText.setText(R.string.allowed);

            // For example, accepted at t=0 moves to ENROLLED at t=4000 ms. A pause at 3000 ms
            // followed by a resume schedules a fresh 4000 ms instead.
            setEnrolledTimer = timerService.startTimer(AUTOCLOSE_AFTER_SHOWING_ACCEPTED, () -> authStateService.setState(AuthState.ENROLLED, true));
        } else if (AuthState.NOTIFICATION_REJECTED.equals(accepted)) {
            // Rejected and both failure states share the denied icon and differ only in their
            // text.
            binding.authenticatorAcceptedOrRejectedImage.setImageResource(R.mipmap.authentication_denied_icon_green_white);
            binding.authenticatorAcceptedOrRejectedText.setText(R.string.denied);
        } else if (AuthState.NOTIFICATION_ACCEPT_FAILED.equals(accepted)) {
            binding.authenticatorAcceptedOrRejectedImage.setImageResource(R.mipmap.authentication_denied_icon_green_white);
            binding.authenticatorAcceptedOrRejectedText.setText(R.string.failed_to_accept_the_request);
        } else if (AuthState.NOTIFICATION_REJECT_FAILED.equals(accepted)) {
            binding.authenticatorAcceptedOrRejectedImage.setImageResource(R.mipmap.authentication_denied_icon_green_white);
            binding.authenticatorAcceptedOrRejectedText.setText(R.string.failed_to_reject_the_request);
        }

        // Any click on the fragment closes
        binding.authenticatorAcceptedOrRejectedContainer.setOnClickListener((v) -> authStateService.setState(AuthState.ENROLLED, true));

        return binding.getRoot();
    }

}
