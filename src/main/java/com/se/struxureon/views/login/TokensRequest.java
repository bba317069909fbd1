package com.se.struxureon.views.login;

/**
 * Body of the token call that exchanges an authorization code (written by Gson; the field names
 * are the token endpoint's parameter names).
 */
public class TokensRequest {
    private final String grant_type = "authorization_code";
    private final String client_id;
    private final String code;
    private final String code_verifier;
    private final String redirect_uri;

    public TokensRequest(String clientId, String authorizationCode, String codeVerifier, String redirectUri) {
        this.client_id = clientId;
        this.code = authorizationCode;
        this.code_verifier = codeVerifier;
        this.redirect_uri = redirectUri;
    }
}
