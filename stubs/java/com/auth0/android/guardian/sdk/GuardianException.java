// Stand-in for the Guardian SDK's GuardianException: a refused enrollment or login answer.
package com.auth0.android.guardian.sdk;

public class GuardianException extends RuntimeException {
    public GuardianException(String message) {
        super(message);
    }
}
