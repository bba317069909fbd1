// Stand-in for the GCM listener service: no GCM server can reach it, so the caller that plays the
// push server creates the service and calls onMessageReceived with the sender and the data bundle.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
