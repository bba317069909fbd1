/*
 * Data-payload keys for a push's ticket id and asset id, read by PushFcmListenerService when it
 * builds an app notification.
 */
package com.se.struxureon.push;

public class PushNotificationEntryHelper {
    public static final String TICKET_ID_KEY = "TicketId";

    public static final String ASSET_ID_KEY = "AssetId";
}
