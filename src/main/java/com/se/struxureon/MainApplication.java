/*
 * Sets up process-wide state when the application starts. It registers a broadcast receiver for
 * BackgroundGuardianPushReceiver's action and builds the auth dependency component. It then
 * creates notification channels on Android 8.0 and later. Other code reaches the component through
 * getAuthComponent.
 */
package com.se.struxureon;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.os.Build;

import com.se.struxureon.module.DaggerComponentFactory;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.push.BackgroundGuardianPushReceiver;

import java.util.Locale;

public class MainApplication extends Application {

    private AuthComponent authComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter(BackgroundGuardianPushReceiver.GUARDIAN_INTENT_ACTION_NAME);

        filter.setPriority(1);// above the default priority of 0
        BackgroundGuardianPushReceiver br = new BackgroundGuardianPushReceiver();
        // Registered from onCreate, so it is active before any activity starts.
        this.registerReceiver(br, filter);

        // Built once here; getAuthComponent returns null if called before onCreate has run.
        authComponent = new DaggerComponentFactory(this).createAuthComponent();

        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26 (O); on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "AUTHENTICATION_CHANNEL_EAAIT";

            int name = R.string.app_channel_name;
            int description = R.string.app_channel_description;

            createChannel(id, name, description);

            name = R.string.auth_channel_name;
            description = R.string.auth_channel_description;

            createChannel(id, name, description);
        }
    }

    /**
     * Repeats the SDK check so it is guarded on its own as well as through its caller; getString
     * resolves the ids with the current configuration, so names follow the active locale.
     */
    private void createChannel(String id, int resName, int resDescription) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = this.getString(resName);
            String description = this.getString(resDescription);

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(id, name, importance);

            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The locale the app currently runs in.
     */
    public static Locale getUserLocale() {
        return Locale.getDefault();
    }

    public AuthComponent getAuthComponent() {
        return this.authComponent;
    }
}
