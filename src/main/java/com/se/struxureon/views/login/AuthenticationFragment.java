package com.se.struxureon.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticationCenterBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateListener;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import javax.inject.Inject;

/**
 * Fragment to handle the authentication system
 */
public class AuthenticationFragment extends InjectableAuthFragment implements AuthStateListener {

    /**
     * Main entry point binding
     */
    public AuthenticationCenterBinding binding;

    /**
     * The transparent overlay in the background to fade out for the focus
     */
    private View alphaLayer;

    /**
     * The last presented state so we can swap out text
     */
    private AuthState lastPresentedState;

    /**
     * Whether we are hidden or not
     */
    private boolean hidden = false;

    @Inject
    GuardianService guardianService;
    @Inject
    AuthStateService authStateService;

    /**
     * Listens for communication from the guardian service and shows or hides the progress indicator
     */
    private final GuardianService.GuardianCommunicationListener communicationListener = new GuardianService.GuardianCommunicationListener() {
        // Posted to the UI thread because views may only be touched there. getActivity() is
        // non-null while this listener is registered, between onResume and onPause.
        @Override
        public void requestStarted() {
            getActivity().runOnUiThread(() -> {
                binding.authenticationCenterLogoProgress.showProgress();
            });
        }

        @Override
        public void requestFinished() {
            getActivity().runOnUiThread(() -> {
                binding.authenticationCenterLogoProgress.hideProgress();
            });
        }
    };


    /*********** Lifecycle ***********/

    @Override
    protected void injectInApplication(AuthComponent c) {
        c.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are only attached while resumed. Changes missed while paused are picked up by
        // checkStateChange.
        authStateService.addListener(this);
        guardianService.addListener(communicationListener);
        checkStateChange();
    }

    /**
     * Check if our state changed from when we last thought we were in
     */
    private void checkStateChange() {
        // Does nothing before the first presentation. register() makes that first call, because
        // lastPresentedState is null until then.
        if ((lastPresentedState != null) && (lastPresentedState != authStateService.getState()))
            presentState(authStateService.getState());
    }

    @Override
    public void onPause() {
        super.onPause();

        authStateService.removeListener(this);
        guardianService.removeListener(communicationListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authentication_center, container, false);
        return binding.getRoot();
    }

    /**
     * Show the auth screen overlay
     */
    public void show() {
        // Calling this when already visible is a no-op.
        if (hidden) { // If it's hidden show it
            // Brings the content up to date before it slides in, so the screen never shows a stale
            // state.
            checkStateChange();
            this.getView().bringToFront(); // Add it to the front of the hierarchy
            // Flushes queued transactions first, because commitNow does not run them and a queued
            // hide could otherwise land after this show.
            getFragmentManager().executePendingTransactions();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.bottom_enter, R.anim.bottom_exit);
            transaction.show(this);
            transaction.commitNow();
            hidden = false;

            // Lets the auth state service know the screen is now visible.
            authStateService.shown();
        }
    }

    /**
     * Present the specific state
     *
     * @param state The state to present
     */
    private void presentState(AuthState state) {
        // Recorded before the swap is posted, so checkStateChange already sees the new state while
        // the swap still waits on the UI thread.
        lastPresentedState = state;

        switch (state) {
            case NOT_ENROLLED:
                // A new fragment is built every time, so presenting the same state again rebuilds
                // the content.
                getActivity().runOnUiThread(() -> present(new AuthenticationNotEnrolledFragment()));
                break;
            case ENROLL_SCANNING_QR:
            case ENROLL_SCANNING_QR_SCANNED:
                getActivity().runOnUiThread(() -> present(new AuthenticationQRFragment()));
                break;
            case ENROLL_WAITING_COMPUTER:
                getActivity().runOnUiThread(() -> present(new AuthenticationWaitComputerFragment()));
                break;
            case ENROLLED:
                getActivity().runOnUiThread(() -> present(new AuthenticationGetOneTimeCodeFragment()));
                break;
            case DELETE_ENROLL:
            case RESET_ENROLL:
                getActivity().runOnUiThread(() -> present(new AuthenticationResetDeleteFragment()));
                break;
            case NOTIFICATION_RECEIVED:
                getActivity().runOnUiThread(() -> present(new AuthenticationAcceptRejectFragment()));
                break;
            case NOTIFICATION_ACCEPTED:
            case NOTIFICATION_REJECTED:
                getActivity().runOnUiThread(() -> present(new AuthenticationAcceptedRejectedFragment()));
                break;
            case NOTIFICATION_ACCEPT_FAILED:
            case NOTIFICATION_REJECT_FAILED:
                getActivity().runOnUiThread(() -> present(new AuthenticationAcceptedRejectedFragment()));
                break;
        }
    }

    /**
     * Add listeners to the main content area views
     */
    private void setupListeners() {
        if (binding != null) { // Null when not created yet
            binding.authenticationCenterToolbar.setOnClickListener((v) -> hide());
            // Consumes every touch on the container so it does not fall through to the views
            // behind the overlay.
            binding.authenticationCenterContainer.setOnTouchListener((v, ev) -> {
                v.performClick(); // Make sure we catch this as a click
                return true;
            });
        }
    }

    /**
     * Hide the authentication screen
     */
    private void hide() {
        // Does not touch the view itself. It asks the auth state service to close, and the actual
        // hiding happens in close().
        if (!hidden) { // Not already hidden
            authStateService.closed();
        }
    }

    /**
     * Initialise with an alpha layer intercepting all clicks and a button to open the authentication screen
     *
     * @param showAuthButton The button that shows the authentication screen after hiding
     * @param alphaLayer     The view to show with a transparent background to take user focus off other items
     */
    public void registerAndHide(Button showAuthButton, View alphaLayer) {
        registerAndHide(alphaLayer);
        showAuthButton.setOnClickListener((v) -> show());
    }

    /**
     * Initialise with an alpha layer intercepting all clicks
     *
     * @param alphaLayer The view to show with a transparent background to take user focus off other items
     */
    public void registerAndHide(View alphaLayer) {
        // Set before register() so that register() does not call shown() and fade in the alpha
        // layer.
        hidden = true;
        register(alphaLayer);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.commitNow();
    }

    /**
     * Initialise with a transparent alpha layer to intercept any further clicks
     *
     * @param alphaLayer The view to show with a transparent background to take user focus off other items - null if none
     */
    public void register(View alphaLayer) {
        this.alphaLayer = alphaLayer;
        // Must run after onCreateView. Before that, present() silently does nothing because
        // binding is null.
        presentState(authStateService.getState());
        setupListeners();
        if (!hidden)
            shown();
    }

    /**
     * Listen to any touches on the alpha layer as that should close this view
     */
    private void setupAlphaLayerListener() {
        if (alphaLayer != null) { // Null when no alpha layer was registered
            alphaLayer.setOnTouchListener((v, ev) ->
            {
                hide();
                v.performClick(); // Make sure we catch this as a click
                return true;
            });
        }
    }

    /**
     * Replace the current view in the frame with a different view
     *
     * @param fragment The fragment to show in the frame
     */
    private void present(Fragment fragment) {
        if (binding != null) { // Null when the views haven't been created yet
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(binding.authenticationCenterContentPlaceholder.getId(), fragment);
            // Committed immediately so the new child exists before show() may run below.
            transaction.commitNow();

            // If we got a notification and it's hidden show it
            if (AuthState.NOTIFICATION_RECEIVED.equals(lastPresentedState) && hidden)
                show();
        }
    }

    @Override
    public void stateChanged(AuthState oldState, AuthState newState) {
        // Every state change replaces the content, even when the new state maps to the same
        // fragment.
        presentState(newState);
    }

    @Override
    public void applyCode(String code) {
        // Ignore - not our logic
    }

    @Override
    public void close() {
        // Same flush as in show(), so this hide is not overtaken by a queued transaction.
        getFragmentManager().executePendingTransactions();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_enter, R.anim.bottom_exit);
        transaction.hide(this);
        hidden = true;

        // Fade out the background
        if (alphaLayer != null) {
            // Fades to fully transparent over 150 ms. Removing the listener stops taps on the
            // layer from calling hide() again.
            alphaLayer.animate().alpha(0).setDuration(150);
            alphaLayer.setOnTouchListener(null);
        }

        transaction.commitNow();
    }

    @Override
    public void enrollmentDeleted() {
        close();
    }

    @Override
    public void shown() {
        // Fade in the background
        if (alphaLayer != null)
            alphaLayer.animate().alpha(0.7f).setDuration(150);

        // Fades to 70% opacity over 150 ms. The touch listener is attached again because close()
        // removed it.
        setupAlphaLayerListener();
    }

}
