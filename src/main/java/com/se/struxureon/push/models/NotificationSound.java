package com.se.struxureon.push.models;

import android.content.res.Resources;
import android.net.Uri;

import com.se.struxureon.R;
import com.se.struxureon.constants.SoundResources;

/**
 * A notification sound: a name to show and the file name of its raw resource. Two sounds are
 * equal when their file names are.
 */
public class NotificationSound {
    /**
     * File name stored for a category whose notifications play no sound.
     */
    private static final String DISABLED_FILE_NAME = "disabled";

    private final String prettyName;
    private final String fileName;

    public NotificationSound(String prettyName, String fileName) {
        this.prettyName = prettyName;
        this.fileName = fileName;
    }

    public static NotificationSound createNotificationDisabledObject(Resources resources) {
        return new NotificationSound(resources.getString(R.string.none), DISABLED_FILE_NAME);
    }

    public String getPrettyName() {
        return prettyName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Null for the disabled sound, which has nothing to play.
     */
    public Uri getUri() {
        return DISABLED_FILE_NAME.equals(fileName) ? null : SoundResources.lookupURIForSound(fileName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NotificationSound && fileName != null && fileName.equals(((NotificationSound) o).fileName);
    }

    @Override
    public int hashCode() {
        return fileName != null ? fileName.hashCode() : 0;
    }
}
