package com.se.struxureon.module.auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.se.struxureon.views.login.MainLoginActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * General interface to the AuthState so that changed states don't need to be remembered in the component
 * which is applying changes.
 */
@Singleton
public class AuthStateService extends AbstractListenerHandler<AuthStateListener> {

    private final GuardianService guardianService;

    private AuthState authState;
    /**
     * True while not enrolled. Only ENROLLED clears it, only NOT_ENROLLED sets it, and other
     * states leave it as it is.
     */
    private boolean enrollNotCompleted;

    private ParcelableNotification notification;

    @Inject
    AuthStateService(GuardianService guardianService) {
        this.guardianService = guardianService;
        // isEnrolled is read once here. Later enrollment changes reach this state only through
        // setState, enrollmentDeleted or closed.
        this.authState = getInitialState();
        this.enrollNotCompleted = AuthState.NOT_ENROLLED.equals(this.authState);
    }

    private AuthState getInitialState() {
        return guardianService.isEnrolled() ? AuthState.ENROLLED : AuthState.NOT_ENROLLED;
    }

    /**
     * The user started the login process, but just didn't complete it.
     * @return true if the enrollment in progress
     */
    public boolean isEnrollNotCompleted() {
        return enrollNotCompleted;
    }

    /**
     * Current state of the auth
     * @return The state
     */
    public AuthState getState() {
        return authState;
    }

    /**
     * Push the state to the service.
     *
     * @param state The updated state
     */
    public void setState(AuthState state) {
        setState(state, false);
    }

    /**
     * Changes the state of the top level container. Possibly closes the view.
     *
     * @param state The updated state
     * @param close If the container view should be closed
     */
    public void setState(AuthState state, boolean close) {
        AuthState previousState = authState;
        this.authState = state;
        // The stored notification lives only in NOTIFICATION_RECEIVED. Any other state drops it,
        // so getNotification returns null afterwards.
        if(!AuthState.NOTIFICATION_RECEIVED.equals(this.authState)) {
            notification = null;
        }
        if(AuthState.ENROLLED.equals(state))
            enrollNotCompleted = false;
        if(AuthState.NOT_ENROLLED.equals(state))
            enrollNotCompleted = true;

        // Silent states notify no one, even when close is true.
        if(!state.silentUpdate) {
            notifyListeners(authStateListener -> {
                // With close set, listeners get close() instead of stateChanged, so they never see
                // the previous and new state.
                if (close)
                    authStateListener.close();
                 else
                    authStateListener.stateChanged(previousState, authState);
            });
        }
    }

    /**
     * Push notification has been received.
     *
     * @param notification The push notification.
     */
    public void setNotification(ParcelableNotification notification) {
        // Stored before the state change so listeners reacting to stateChanged already find it
        // through getNotification. setState keeps it because the new state is
        // NOTIFICATION_RECEIVED.
        this.notification = notification;
        setState(AuthState.NOTIFICATION_RECEIVED);
    }

    /**
     * Enrollment deleted.
     */
    public void enrollmentDeleted() {
        // delete enrollment notifications shall work silently, so avoid the state changed events in this service.
        this.authState = AuthState.NOT_ENROLLED;
        this.enrollNotCompleted = true;
        notifyListeners(AuthStateListener::enrollmentDeleted);
    }

    /**
     * User closed the notification sheet.
     */
    public void closed() {
        // Persisted states survive closing. Others fall back to ENROLLED or NOT_ENROLLED from a
        // fresh isEnrolled check, with no stateChanged event, only close.
        if(!authState.persistedState) {
            authState = getInitialState(); // reset to the initial state
        }
        notifyListeners(AuthStateListener::close);
    }

    /**
     * Notification sheet shown.
     */
    public void shown() {
        notifyListeners(AuthStateListener::shown);
    }

    /**
     * Current notification for processing
     * @return The push notification or null if no notification is available.
     */
    public ParcelableNotification getNotification() {
        return notification;
    }

    /**
     * A one time code is initiated.
     *
     * @param code The one time code passed to the listeners.
     */
    public void applyCode(String code) {
        notifyListeners(authStateListener -> authStateListener.applyCode(code));
    }

    /**
     * Indicates if the notifaction sheet shows the otp grid and not the scan option.
     *
     * @param fragment current fragment for activity retreival
     * @param callback the check callback
     */
    public void isShowingEnterCode(final  Fragment fragment, IsShowingCodeCallback callback) {
        FragmentActivity act = fragment.getActivity();
        // A detached fragment has no activity, so it also reports false.
        if(act instanceof  MainLoginActivity) {
            ((MainLoginActivity) act).isShowingEnterCode(callback);
        } else {
            callback.isShowing(false);
        }
    }
}
