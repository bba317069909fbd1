/*
 * Reacts to an unauthorized response by wiping the stored user credentials and then notifying the
 * one registered callback, if any.
 */
package com.se.struxureon.server;

import android.content.Context;

import com.se.struxureon.server.auth.UnAuthorizedCallback;
import com.se.struxureon.settings.DeviceSettings;

public class UnauthorizedService {

    private UnauthorizedService() {

    }


    private static UnauthorizedService instance;

    /**
     * Created on the first call.
     */
    public static UnauthorizedService getInstance() {
        if (instance == null) {
            instance = new UnauthorizedService();
        }
        return instance;
    }

    public void handleUnauthorized(Context context) {
        DeviceSettings settings = DeviceSettings.getInstance(context);
        settings.clearUserCredentials();

        if (onUnAuthHappened != null) {
            onUnAuthHappened.handleUnauthorized();
        }

    }

    /**
     * Holds one callback at a time; setting a new one replaces the previous, and null turns
     * notification off.
     */
    private UnAuthorizedCallback onUnAuthHappened = null;

    public void setOnUnAuthHappened(UnAuthorizedCallback onUnAuthHappened) {
        this.onUnAuthHappened = onUnAuthHappened;
    }
}
