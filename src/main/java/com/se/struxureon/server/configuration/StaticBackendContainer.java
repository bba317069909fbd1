package com.se.struxureon.server.configuration;

/**
 * The addresses of one backend environment. URLs end with "/", because paths are appended
 * directly.
 */
public class StaticBackendContainer {
    private final BackendType type;
    private final String baseUrl;
    private final String hostUrl;
    private final String guardianDomain;
    private final String auth0DomainUrl;
    private final String auth0ClientId;

    public StaticBackendContainer(BackendType type, String baseUrl, String hostUrl, String guardianDomain,
                                  String auth0DomainUrl, String auth0ClientId) {
        this.type = type;
        this.baseUrl = baseUrl;
        this.hostUrl = hostUrl;
        this.guardianDomain = guardianDomain;
        this.auth0DomainUrl = auth0DomainUrl;
        this.auth0ClientId = auth0ClientId;
    }

    public BackendType getType() {
        return type;
    }

    /**
     * Base URL of the REST API.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * URL of the web pages (guides, manage app).
     */
    public String getHostUrl() {
        return hostUrl;
    }

    public String getGuardianDomain() {
        return guardianDomain;
    }

    /**
     * Sign-in server, with scheme and a trailing "/".
     */
    public String getAuth0DomainUrl() {
        return auth0DomainUrl;
    }

    public String getAuth0ClientId() {
        return auth0ClientId;
    }
}
