/*
 * Receives the device push token once registration produces it.
 */
package com.se.struxureon.views;

public interface PushRegistrationCallBack {
    void onDeviceToken(String token);
}
