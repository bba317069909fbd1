/*
 * Builds a fixed catalog of notification sounds once, in a static initializer, keyed by bare
 * resource name. It turns a name or filename into either a catalog entry or a playable Uri.
 * getAllSoundResources lists every entry and lookupByFilename maps a stored name back to its
 * entry. lookupURIForSound strips any extension and sends the default name to the system
 * notification tone; every other name goes to a raw resource Uri in the app package.
 */
package com.se.struxureon.constants;

import android.media.RingtoneManager;
import android.net.Uri;

import com.se.struxureon.push.models.NotificationSound;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class provides a way for users to browse all sound resources associated with the app, as well as provide a way
 * to lookup a sound resource from a string.
 *
 */

public class SoundResources {

    /**
     * The map below stores these same objects, so looking up "default_sound" or "nuclear" returns
     * an object identical to these fields.
     */
    public static final NotificationSound defaultSound = new NotificationSound("Default", "default_sound");
    public static final NotificationSound nuclearSound = new NotificationSound("Nuclear", "nuclear");

    // Lookup table for alarm sounds
    private static final HashMap<String, NotificationSound> fileToSound;

    static {
        // Each key is the bare resource name with no extension and equals the second constructor
        // argument of its value. lookupURIForSound strips a filename down to this same form.
        fileToSound = new HashMap<>();
        fileToSound.put("default_sound", defaultSound);
        fileToSound.put("apex", new NotificationSound("Apex", "apex"));
        fileToSound.put("aurora", new NotificationSound("Aurora", "aurora"));
        fileToSound.put("bamboo", new NotificationSound("Bamboo", "bamboo"));
        fileToSound.put("beacon", new NotificationSound("Beacon", "beacon"));
        fileToSound.put("bulletin", new NotificationSound("Bulletin", "bulletin"));
        fileToSound.put("chimes", new NotificationSound("Chimes", "chimes"));
        fileToSound.put("chord", new NotificationSound("Chord", "chord"));
        fileToSound.put("circles", new NotificationSound("Circles", "circles"));
        fileToSound.put("circuit", new NotificationSound("Circuit", "circuit"));
        fileToSound.put("complete", new NotificationSound("Complete", "complete"));
        fileToSound.put("constellation", new NotificationSound("Constellation", "constellation"));
        fileToSound.put("cosmic", new NotificationSound("Cosmic", "cosmic"));
        fileToSound.put("crystals", new NotificationSound("Crystals", "crystals"));
        fileToSound.put("hello", new NotificationSound("Hello", "hello"));
        fileToSound.put("hillside", new NotificationSound("Hillside", "hillside"));
        fileToSound.put("illuminate", new NotificationSound("Illuminate", "illuminate"));
        fileToSound.put("input", new NotificationSound("Input", "input"));
        fileToSound.put("keys", new NotificationSound("Keys", "keys"));
        fileToSound.put("note", new NotificationSound("Note", "note"));
        fileToSound.put("nuclear", nuclearSound);
        fileToSound.put("opening", new NotificationSound("Opening", "opening"));
        fileToSound.put("playtime", new NotificationSound("Playtime", "playtime"));
        fileToSound.put("popcorn", new NotificationSound("Popcorn", "popcorn"));
        fileToSound.put("presto", new NotificationSound("Presto", "presto"));
        fileToSound.put("pulse", new NotificationSound("Pulse", "pulse"));
        fileToSound.put("radar", new NotificationSound("Radar", "radar"));
        fileToSound.put("radiate", new NotificationSound("Radiate", "radiate"));
        fileToSound.put("ripples", new NotificationSound("Ripples", "ripples"));
        fileToSound.put("sencha", new NotificationSound("Sencha", "sencha"));
        fileToSound.put("signal", new NotificationSound("Signal", "signal"));
        fileToSound.put("silk", new NotificationSound("Silk", "silk"));
        fileToSound.put("stargaze", new NotificationSound("Stargaze", "stargaze"));
        fileToSound.put("summit", new NotificationSound("Summit", "summit"));
        fileToSound.put("synth", new NotificationSound("Synth", "synth"));
        fileToSound.put("twinkle", new NotificationSound("Twinkle", "twinkle"));
        fileToSound.put("uplift", new NotificationSound("Uplift", "uplift"));
        fileToSound.put("waves", new NotificationSound("Waves", "waves"));
    }

    /**
     * Builds a new list from the map values on every call. The order follows HashMap iteration, so
     * it is neither alphabetical nor the order of the put calls above.
     */
    public static NonNullArrayList<NotificationSound> getAllSoundResources() {
        return new NonNullArrayList<>(fileToSound.values());
    }

    /**
     * The key must match exactly and with the same case. "chimes" finds the Chimes entry, while
     * "chimes.mp3", "Chimes" or null return null.
     */
    public static NotificationSound lookupByFilename(String filename) {
        if (filename != null && fileToSound.containsKey(filename)) {
            return fileToSound.get(filename);
        } else
            return null;
    }


    public static Uri lookupURIForSound(String filename) {
        // Keeps the text before the first dot, so "chimes.mp3" becomes "chimes". A null filename
        // falls back to the default sound's name and takes the system-tone branch.
        String soundName = (filename != null) ? filename.split("\\.")[0] : defaultSound.getFileName();

        // Only the default name gives the device's notification tone; "default_sound.ogg" strips
        // to "default_sound" and lands here. Any other name, in the catalog or not, becomes a
        // raw-resource Uri, and nothing checks that the resource exists.
        if (soundName.equals(defaultSound.getFileName()))
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        else
            return Uri.parse("android.resource://com.schneiderelectric.remoteOn/raw/" + soundName);

    }

}
