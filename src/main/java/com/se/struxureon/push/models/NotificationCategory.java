/*
 * The title and type are fixed at construction, and the selected sound is the only value that can
 * change afterwards. createDefaultFromType looks the title up from resources by type and pairs it
 * with SoundResources.defaultSound.
 */
package com.se.struxureon.push.models;

import android.content.res.Resources;

import com.se.struxureon.constants.SoundResources;
import com.se.struxureon.helpers.lookups.PushNotificationLookup;

/**
 * A kind of push notification with its title and the sound chosen for it.
 */
public class NotificationCategory {
    private final String title;
    /**
     * Not final, because setSelectedSound replaces it.
     */
    private NotificationSound selectedSound;
    private final PushNotificationLookup.PushSoundKey type;

    public NotificationCategory(String title, NotificationSound selectedSound, PushNotificationLookup.PushSoundKey type) {
        this.title = title;
        this.selectedSound = selectedSound;
        this.type = type;
    }

    /**
     * The category with its own title and the default sound.
     */
    public static NotificationCategory createDefaultFromType(PushNotificationLookup.PushSoundKey type, Resources resources) {
        // The title comes from the given Resources, so it follows the strings those resources hold
        // for the type.
        return new NotificationCategory(PushNotificationLookup.lookupTitle(type, resources), SoundResources.defaultSound, type);
    }

    public String getTitle() {
        return title;
    }

    public NotificationSound getSelectedSound() {
        return selectedSound;
    }

    public void setSelectedSound(NotificationSound selectedSound) {
        this.selectedSound = selectedSound;
    }

    public PushNotificationLookup.PushSoundKey getType() {
        return type;
    }
}
