// Stand-in for the Guardian SDK's CurrentDevice: the device being enrolled, with its push token
// and name.
package com.auth0.android.guardian.sdk;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class CurrentDevice {
    final String identifier;
    final String notificationToken;
    final String name;

    public CurrentDevice(Context context, String notificationToken, String name) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.identifier = androidId != null ? androidId : UUID.randomUUID().toString();
        this.notificationToken = notificationToken;
        this.name = name;
    }
}
