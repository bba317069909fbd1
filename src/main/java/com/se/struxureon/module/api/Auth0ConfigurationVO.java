package com.se.struxureon.module.api;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration for Auth0.
 */

public class Auth0ConfigurationVO {
    /**
     * Gets or Sets authLoginDomain
     */
    @SerializedName("authLoginDomain")
    private String authLoginDomain = null;
    /**
     * Gets or Sets baseUrl
     */
    @SerializedName("baseUrl")
    private String baseUrl = null;
    /**
     * Gets or Sets clientId
     */
    @SerializedName("clientId")
    private String clientId = null;
    /**
     * Gets or Sets connection
     */
    @SerializedName("connection")
    private String connection = null;
    /**
     * Gets or Sets guardianDomain
     */
    @SerializedName("guardianDomain")
    private String guardianDomain = null;
    /**
     * Gets or Sets smsConnection
     */
    @SerializedName("smsConnection")
    private String smsConnection = null;

    /**
     * Gets or Sets authLoginDomain
     */

    public Auth0ConfigurationVO authLoginDomain(String authLoginDomain) {
        // Fluent setter that returns this so calls can be chained, for example new
        // Auth0ConfigurationVO().clientId(a).connection(b).
        this.authLoginDomain = authLoginDomain;
        return this;
    }

    /**
     * Get authLoginDomain
     *
     * @return authLoginDomain
     **/
    public String getAuthLoginDomain() {
        // Null when the server response had no authLoginDomain key.
        return authLoginDomain;
    }

    public void setAuthLoginDomain(String authLoginDomain) {
        this.authLoginDomain = authLoginDomain;
    }

    /**
     * Gets or Sets baseUrl
     */

    public Auth0ConfigurationVO baseUrl(String baseUrl) {
        // Chainable setter, the same as the plain setter apart from returning this.
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Get baseUrl
     *
     * @return baseUrl
     **/
    public String getBaseUrl() {
        // Null when the key is missing from the JSON.
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Gets or Sets clientId
     */

    public Auth0ConfigurationVO clientId(String clientId) {
        // Chainable setter that returns this.
        this.clientId = clientId;
        return this;
    }

    /**
     * Get clientId
     *
     * @return clientId
     **/
    public String getClientId() {
        // Null when the key is missing from the JSON.
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Gets or Sets connection
     */

    public Auth0ConfigurationVO connection(String connection) {
        // Chainable setter that returns this.
        this.connection = connection;
        return this;
    }

    /**
     * Get connection
     *
     * @return connection
     **/
    public String getConnection() {
        // Null when the key is missing from the JSON.
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    /**
     * Gets or Sets guardianDomain
     */

    public Auth0ConfigurationVO guardianDomain(String guardianDomain) {
        // Chainable setter that returns this.
        this.guardianDomain = guardianDomain;
        return this;
    }

    /**
     * Get guardianDomain
     *
     * @return guardianDomain
     **/
    public String getGuardianDomain() {
        // Null when the key is missing from the JSON.
        return guardianDomain;
    }

    public void setGuardianDomain(String guardianDomain) {
        this.guardianDomain = guardianDomain;
    }

    /**
     * Gets or Sets smsConnection
     */

    public Auth0ConfigurationVO smsConnection(String smsConnection) {
        // Chainable setter that returns this.
        this.smsConnection = smsConnection;
        return this;
    }

    /**
     * Get smsConnection
     *
     * @return smsConnection
     **/
    public String getSmsConnection() {
        // Null when the key is missing from the JSON.
        return smsConnection;
    }

    public void setSmsConnection(String smsConnection) {
        this.smsConnection = smsConnection;
    }


    public int describeContents() {
        return 0;
    }
}
