package com.se.struxureon.views.login;

/**
 * Answer of the sign-in server's token call (read by Gson).
 */
public class Tokens {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
