/*
 * Maps push notification kinds to a pair of a sound setting key and a title string resource, and
 * translates between them. Incoming names become PushSoundKey values, and sound keys map back to
 * kinds by a linear search. Every lookup falls back to UNKNOWN, the unknown title or
 * "unknown.sound" when no row matches. The table is filled once in a static block and is only read
 * afterwards.
 */
package com.se.struxureon.helpers.lookups;

import android.content.res.Resources;
import android.util.Pair;

import com.se.struxureon.R;
import com.se.struxureon.shared.helpers.Func;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushNotificationLookup {

    public static final String[] EMPTY = new String[]{};

    /**
     * UNKNOWN has no row in the table, so it always takes the fallback branches below.
     */
    public static enum PushSoundKey {
        TICKET_CREATE,
        TICKET_COMMENT,
        TICKET_STATE_CHANGE,
        DAILY_PUSH,
        OFFLINE_GATEWAY,
        NON_PREMIUM_ALARM,
        RATE_LIMIT,
        ITE_PUSH,
        UNKNOWN;

        /**
         * Matching is exact and case-sensitive: "DAILY_PUSH" gives DAILY_PUSH, while "daily_push",
         * an unlisted name or null gives UNKNOWN.
         */
        public static PushSoundKey parseFromString(String target) {
            if (target == null) {
                return UNKNOWN;
            }
            try {
                return PushSoundKey.valueOf(target);
            } catch(IllegalArgumentException ex) {
                return UNKNOWN;
            }
        }
    }

    /**
     * Each value pairs the sound key string (first) with the title string resource id (second).
     * Sound keys are distinct, so the reverse search finds at most one row.
     */
    private static final HashMap<PushSoundKey, Pair<String, Integer>> lookupTable =
            new HashMap<PushSoundKey, Pair<String, Integer>>();

    static {
        lookupTable.put(PushSoundKey.TICKET_CREATE, new Pair<String, Integer>("notifications.sound.ticket.created", R.string.notification_type_ticket_created));
        lookupTable.put(PushSoundKey.TICKET_COMMENT, new Pair<String, Integer>("notifications.sound.ticket.commented", R.string.notification_type_ticket_comment));
        lookupTable.put(PushSoundKey.TICKET_STATE_CHANGE, new Pair<String, Integer>("notifications.sound.ticket.statechanged", R.string.notification_type_ticket_state_change));
        lookupTable.put(PushSoundKey.DAILY_PUSH, new Pair<String, Integer>("notifications.sound.daily.push", R.string.notification_type_daily_push));
        lookupTable.put(PushSoundKey.OFFLINE_GATEWAY, new Pair<String, Integer>("notifications.sound.offline.gateway", R.string.notification_type_offline_gateway));
        lookupTable.put(PushSoundKey.NON_PREMIUM_ALARM, new Pair<String, Integer>("notifications.sound.nonpremium.alarm", R.string.notification_type_alarm_summary));
        lookupTable.put(PushSoundKey.RATE_LIMIT, new Pair<String, Integer>("notifications.sound.rate.limit", R.string.notification_type_rate_limit));
        lookupTable.put(PushSoundKey.ITE_PUSH, new Pair<>("notifications.sound.ite.push", R.string.notification_type_ite_push));
    }

    /**
     * Returns the map's live key view: the eight mapped kinds, never UNKNOWN, in HashMap iteration
     * order.
     */
    public static Set<PushSoundKey> getPushNotificationKeysAsSet() {
        return lookupTable.keySet();
    }

    public static ArrayList<String> getSoundKeys() {
        // Yields one sound key per mapped kind, in the set's iteration order rather than the
        // enum's declaration order.
        return Func.flatMap(getPushNotificationKeysAsSet(), PushNotificationLookup::lookupSoundKey);
    }

    public static PushSoundKey findKeyFromSoundKey(String soundKey) {
        PushSoundKey pushSoundKey = PushSoundKey.UNKNOWN;
        if (soundKey == null) return pushSoundKey;

        // Scans all entries and compares the sound string exactly, so
        // "notifications.sound.rate.limit" gives RATE_LIMIT; if nothing matches, UNKNOWN is left.
        Map.Entry<PushSoundKey, Pair<String, Integer>> entry = Func.flatFind(lookupTable.entrySet(), (Map.Entry<PushSoundKey, Pair<String, Integer>> v) -> v.getValue().first.equals(soundKey));
        return (entry != null && entry.getKey() != null) ?
                entry.getKey() :
                pushSoundKey;
    }

    public static String lookupTitle(PushSoundKey lookup, Resources resources) {
        // The title is resolved up front, so null, UNKNOWN or any kind without a row returns the
        // unknown-type title.
        String title = resources.getString(R.string.notification_type_unknown);
        if (lookup == null) return title;
        Pair<String, Integer> row = lookupTable.get(lookup);
        if (row != null) {
            title = resources.getString(row.second);
        }
        return title;
    }

    public static String lookupSoundKey(PushSoundKey lookup) {
        // The same fallback string is returned for null input and for kinds without a row, such as
        // UNKNOWN.
        if (lookup == null) return "unknown.sound";
        Pair<String, Integer> row = lookupTable.get(lookup);
        return (row != null)
                ? row.first
                : "unknown.sound";
    }

}
