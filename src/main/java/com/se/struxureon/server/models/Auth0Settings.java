/*
 * Holds six configuration strings for a hosted login setup. All are marked required and are set
 * once in the constructor with no setters, so an instance never changes after creation. Callers
 * read the values back through plain getters, and the class adds no checks or derived values.
 */
package com.se.struxureon.server.models;

import org.jetbrains.annotations.NotNull;

public class Auth0Settings {
    @NotNull
    private final String clientId;
    @NotNull
    private final String baseUrl;
    @NotNull
    private final String connection;
    @NotNull
    private final String smsConnection;
    @NotNull
    private final String authLoginDomain;
    @NotNull
    private final String guardianDomain;

    /**
     * All six parameters are Strings, so swapping two arguments still compiles; the order here
     * must match every call site, and null checks rest only on the annotations.
     */
    public Auth0Settings(@NotNull final String clientId, @NotNull final String baseUrl, @NotNull final String connection, @NotNull final String smsConnection, @NotNull final String authLoginDomain, @NotNull final String guardianDomain) {
        this.clientId = clientId;
        this.baseUrl = baseUrl;
        this.connection = connection;
        this.smsConnection = smsConnection;
        this.authLoginDomain = authLoginDomain;
        this.guardianDomain = guardianDomain;
    }

    @NotNull
    public String getClientId() {
        return clientId;
    }

    @NotNull
    public String getBaseUrl() {
        return baseUrl;
    }

    @NotNull
    public String getConnection() {
        return connection;
    }

    @NotNull
    public String getSmsConnection() {
        return smsConnection;
    }

    @NotNull
    public String getAuthLoginDomain() {
        return authLoginDomain;
    }

    @NotNull
    public String getGuardianDomain() {
        return guardianDomain;
    }
}
