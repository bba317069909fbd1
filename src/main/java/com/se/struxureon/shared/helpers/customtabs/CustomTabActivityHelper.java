/*
 * Opens a URI in a Custom Tab of the browser that CustomTabsClient.getPackageName picks, or
 * through a caller-supplied fallback when there is none. Separately, it holds a bound connection
 * to that browser's Custom Tabs service. bindCustomTabsService creates the connection, and its
 * callbacks feed onServiceConnected and onServiceDisconnected, which set and clear the shared
 * client and session that getSession reads. The intended order is bind, then getSession as often
 * as needed, then unbind.
 */
package com.se.struxureon.shared.helpers.customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

/**
 * Opens pages in a Custom Tab when a browser on the device offers one, and keeps the activity
 * bound to that browser's Custom Tabs service while it is started, so a session can be had.
 */
public class CustomTabActivityHelper implements ServiceConnectionCallback {

    /**
     * Opens the page when no browser offers Custom Tabs.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    /**
     * Non-null from a successful bind attempt until unbind; it is what makes a second bind call
     * return early.
     */
    private CustomTabsServiceConnection connection;
    private CustomTabsClient client;
    private CustomTabsSession session;

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        // Null means no installed browser offers Custom Tabs; with a null fallback the call then
        // does nothing at all.
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            // Restricts the intent to the chosen browser's package so only that browser handles
            // it.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Null until the Custom Tabs service is connected.
     */
    public CustomTabsSession getSession() {
        // Drops a cached session once the client is gone, and creates at most one session per
        // connected client.
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(null);
        }
        return session;
    }

    public void bindCustomTabsService(Activity activity) {
        if (connection != null) return;
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) return;

        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient customTabsClient) {
                CustomTabActivityHelper.this.onServiceConnected(customTabsClient);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                CustomTabActivityHelper.this.onServiceDisconnected();
            }
        };
        // Clearing the field after a failed bind lets a later call try again.
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            connection = null;
        }
    }

    public void unbindCustomTabsService(Activity activity) {
        if (connection == null) return;
        activity.unbindService(connection);
        connection = null;
        // Called by hand because unbindService does not deliver onServiceDisconnected, so the
        // client and session would otherwise stay set.
        onServiceDisconnected();
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        this.client = client;
        client.warmup(0L);
    }

    @Override
    public void onServiceDisconnected() {
        client = null;
        session = null;
    }
}
