package com.se.struxureon.module.auth;

import com.auth0.android.guardian.sdk.ParcelableNotification;

/**
 * Guardian service for MFA authentication.
 *
 * API to hide away all the Guardian interactions needed for enrollment and notifications.
 *
 * The service is provided by dagger as a singleton.
 *
 */
public interface GuardianService extends ListenerHandler<GuardianService.GuardianCommunicationListener> {

    /**
     * Deletes the current enrollment.
     *
     * @param callback The completed callback
     */
    void deleteEnrollment(GuardianResultCallback<Boolean> callback);

    /**
     * Does the enrollment based on the scanned content.
     *
     * @param qrContent The QR code content.
     *
     * @param callback The completed callback
     */
    void enroll(String qrContent, GuardianResultCallback<Boolean> callback);

    /**
     * Accepts the current ParcelableNotification.
     *
     * @param notification The ParcelableNotification to be accept
     * @param callback The completed callback
     */
    void acceptPushNotification(ParcelableNotification notification, GuardianResultCallback<Boolean> callback);

    /**
     * Rejects the current ParcelableNotification.
     *
     * @param notification The ParcelableNotification to be reject
     * @param callback The completed callback
     */
    void rejectPushNotification(ParcelableNotification notification, GuardianResultCallback<Boolean> callback);

    /**
     * Calculates new one-time code to be typed into guardian
     * @return The one-time code with its expiry.
     */
    OTP getOneTimeCode();

    /**
     * Guardian is enrolled for push notifications.
     *
     * @return true if account is enrolled
     */
    boolean isEnrolled();


    /**
     * Callback to handle results by the components.
     *
     * @param <T> Result type
     */
    interface GuardianResultCallback<T> {
        /**
         * Request completed and result available
         *
         * @param result The result
         */
        void completed(T result);
    }

    /**
     * Listener for the start and end of requests.
     */
    interface GuardianCommunicationListener {

        /**
         * Request started
         */
        void requestStarted();

        /**
         * Request finished
         */
        void requestFinished();
    }

    /**
     * One-time code to login to Guardian.
     */
    class OTP {

        /**
         * Stored as given with no range check. getExpiresInMillis returns it unchanged.
         */
        private long expiresInMillis;
        private String code;

        /**
         * Neither field has a setter, so an OTP never changes after construction. A fresh code
         * needs a new call to getOneTimeCode.
         */
        public OTP(long expiresInMillis, String code) {
            this.expiresInMillis = expiresInMillis;
            this.code = code;
        }

        /**
         * The code string is returned exactly as passed in. Null or empty is not rejected here.
         */
        public String getCode() {
            return code;
        }

        public long getExpiresInMillis() {
            return expiresInMillis;
        }
    }

}
