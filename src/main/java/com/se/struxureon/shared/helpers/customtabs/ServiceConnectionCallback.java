package com.se.struxureon.shared.helpers.customtabs;

import android.support.customtabs.CustomTabsClient;

/**
 * Receives connect and disconnect notices for a Custom Tabs service binding.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     *
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();

}
