package com.se.struxureon.module.api;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration to authenticate user.
 */

public class ClientAuthenticationConfigurationVO {
    /**
     * Gets or Sets auth0
     */
    @SerializedName("auth0")
    private Auth0ConfigurationVO auth0 = null;
    /**
     * Gets or Sets server
     */
    @SerializedName("server")
    private String server = null;

    /**
     * Gets or Sets auth0
     */

    public ClientAuthenticationConfigurationVO auth0(Auth0ConfigurationVO auth0) {
        // Chainable setter that returns this.
        this.auth0 = auth0;
        return this;
    }

    /**
     * Get auth0
     *
     * @return auth0
     **/
    public Auth0ConfigurationVO getAuth0() {
        // Null when the response has no auth0 object. Callers must check before reading nested
        // fields.
        return auth0;
    }

    public void setAuth0(Auth0ConfigurationVO auth0) {
        this.auth0 = auth0;
    }

    /**
     * Gets or Sets server
     */

    public ClientAuthenticationConfigurationVO server(String server) {
        this.server = server;
        return this;
    }

    /**
     * Get server
     *
     * @return server
     **/
    public String getServer() {
        // Null when the key is missing from the JSON.
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }


    public int describeContents() {
        return 0;
    }
}
