package com.se.struxureon.server.auth;

/**
 * Told when the backend has rejected the stored credentials.
 */
public interface UnAuthorizedCallback {
    void handleUnauthorized();
}
