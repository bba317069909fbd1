/*
 * Immutable holder for the chosen backend type and six string settings: a small-cloud name, an IP
 * address and four Auth0 values. DeviceSettings writes it to preferences as Gson JSON and reads it
 * back, so with this default Gson setup the field names are the stored JSON keys.
 */
package com.se.struxureon.settings;

import com.se.struxureon.server.configuration.BackendType;

public class ChooseEnvironmentSettings {
    private final BackendType type;
    private final String smallCloudName;
    private final String ipAddress;
    private final String auth0GuardianDomain;
    private final String auth0connection;
    private final String auth0Domain;
    private final String auth0ClientId;

    /**
     * Any argument may be null. DeviceSettings builds its default with every string null, and
     * setBackendType copies the six strings from the current instance so that only the type
     * changes.
     */
    public ChooseEnvironmentSettings(BackendType type, String smallCloudName, String ipAddress,
                                     String auth0GuardianDomain, String auth0connection, String auth0Domain, String auth0ClientId) {
        this.type = type;
        this.smallCloudName = smallCloudName;
        this.ipAddress = ipAddress;
        this.auth0GuardianDomain = auth0GuardianDomain;
        this.auth0connection = auth0connection;
        this.auth0Domain = auth0Domain;
        this.auth0ClientId = auth0ClientId;
    }

    public BackendType getType() {
        return type;
    }

    public String getSmallCloudName() {
        return smallCloudName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getAuth0GuardianDomain() {
        return auth0GuardianDomain;
    }

    public String getAuth0connection() {
        return auth0connection;
    }

    public String getAuth0Domain() {
        return auth0Domain;
    }

    public String getAuth0ClientId() {
        return auth0ClientId;
    }
}
