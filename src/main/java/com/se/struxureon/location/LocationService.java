package com.se.struxureon.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the user is on duty: it keeps LocationManager connected, which reports the user's
 * location to the backend, and disconnects it when stopped.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager.getInstance(getApplicationContext()).connectToLocationServices();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationManager.getInstance(getApplicationContext()).onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
