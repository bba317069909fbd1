/*
 * Looks up property values on a push notification history entry by case-insensitive key, and
 * checks a message id against a set of read ids. Both lookup methods share findItem and differ
 * only in name.
 */
package com.se.struxureon.helpers;

import com.se.struxureon.shared.helpers.Func;

import generated.model.PropertyVO;
import generated.model.PushNotificationHistoryEntryVO;

import java.util.HashSet;

public class PushNotificationEntryHelper
{
    public static String tryFindTicketIdInProperties(String toFind,
        PushNotificationHistoryEntryVO item)
    {
        return findItem(toFind, item);
    }

    private static String findItem(String toFind, PushNotificationHistoryEntryVO item)
    {
        // toFind must be non-null because it is the receiver of equalsIgnoreCase; a property with
        // a null key simply fails to match.
        PropertyVO prop = Func.flatFind(item.getProperties(),
            propItem -> toFind.equalsIgnoreCase(propItem.getKey()));

        return prop != null ? prop.getValue() : null;
    }

    public static String tryFindDeviceIdInProperties(String toFind,
        PushNotificationHistoryEntryVO item)
    {
        return findItem(toFind, item);
    }

    public static boolean isRead(HashSet<String> readIds, String messageId)
    {
        return readIds.contains(messageId);
    }
}
