package com.se.struxureon.module.auth;

/**
 * Callbacks from AuthStateService. A state set with close sends close() in place of stateChanged.
 */
public interface AuthStateListener {

    /**
     * State has changed.
     * @param previous state before
     * @param current state after
     */
    void stateChanged(AuthState previous, AuthState current);

    /**
     * Enrollment deleted.
     */
    void enrollmentDeleted();

    /**
     * Notifaction sheet closed.
     */
    void close();

    /**
     * Notifaction sheet shown.
     */
    void shown();

    /**
     * Apply a code to the otp requester.
     *
     * @param code The one timecode
     */
    void applyCode(String code);
}
