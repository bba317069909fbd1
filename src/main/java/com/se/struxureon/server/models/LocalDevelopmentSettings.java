/*
 * Pairs a server string with an Auth0Settings instance, both fixed at construction and exposed
 * through getters, so a caller gets one unchanging bundle of settings.
 */
package com.se.struxureon.server.models;

import org.jetbrains.annotations.NotNull;

public class LocalDevelopmentSettings {
    @NotNull
    private final String server;
    @NotNull
    private final Auth0Settings auth0;

    public LocalDevelopmentSettings(@NotNull final String server, @NotNull final Auth0Settings auth0) {
        this.server = server;
        this.auth0 = auth0;
    }

    @NotNull
    public String getServer() {
        return server;
    }

    @NotNull
    public Auth0Settings getAuth0() {
        return auth0;
    }
}
