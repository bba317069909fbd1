package com.se.struxureon.module.auth;

/**
 * States of the components
 */
public enum AuthState {
    NOT_ENROLLED,
    ENROLLED,
    ENROLL_SCANNING_QR,
    /**
     * Kept when the sheet closes, and changing to it notifies no listener at all.
     */
    ENROLL_SCANNING_QR_SCANNED(true, true),
    ENROLL_WAITING_COMPUTER,
    DELETE_ENROLL,
    RESET_ENROLL,
    /**
     * Kept when the sheet closes so a pending notification survives, but listeners still get
     * stateChanged.
     */
    NOTIFICATION_RECEIVED(true, false),
    NOTIFICATION_ACCEPTED,
    NOTIFICATION_REJECTED,
    NOTIFICATION_ACCEPT_FAILED,
    NOTIFICATION_REJECT_FAILED;

    /** States that are kept when the notification sheet is closed. */
    public final boolean persistedState;
    /** If the state change updates no listener */
    public final boolean silentUpdate;

    /**
     * Default states are neither persisted nor silent, so closing the sheet resets them to the
     * initial state.
     */
    AuthState() {
        this.persistedState = false;
        this.silentUpdate = false;
    }

    AuthState(boolean persistedState, boolean silentUpdate) {
        this.persistedState = persistedState;
        this.silentUpdate = silentUpdate;
    }

}
