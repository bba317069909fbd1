/*
 * Lets the user pick a notification sound for each push notification category. On creation the
 * sound list is built with a disabled entry at index 0, and the category list is filled from
 * stored sound preferences, with defaults for any category that has none. Tapping a category opens
 * a radio list dialog: each radio tap previews the sound on a background thread, OK stores the
 * choice and updates the row, and cancel or pause stops playback. The soundRequest counter,
 * changed under the fragment's lock, lets a later preview or stop cancel a preview that is still
 * being prepared.
 */
package com.se.struxureon.views.settings;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.NotificationCategoryAdapter;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.constants.SoundResources;
import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.helpers.lookups.PushNotificationLookup;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.naturalsorting.NaturalOrder;
import com.se.struxureon.push.models.NotificationCategory;
import com.se.struxureon.push.models.NotificationSound;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;

import java.io.IOException;
import java.util.Set;

public class NotificationSettingsFragment extends BaseFragment {

    /**
     * Set while the sound dialog is open and cleared by its buttons; handleSoundSelected reads the
     * checked position from it.
     */
    AlertDialog alertDialog;
    /**
     * Row index of the category being edited, used to redraw that row after a choice.
     */
    int selectedCategoryIndex = 0;
    /**
     * Index 0 is the disabled entry, and the rest line up with soundPrettyNames position for
     * position, which is why dialog positions can index this list.
     */
    NonNullArrayList<NotificationSound> sounds = new NonNullArrayList<>();
    NotificationCategoryAdapter adapter;
    NotificationCategory selectedCategory;
    private ListView listView;
    /**
     * Holds only the player that is currently playing; it is guarded by the fragment's monitor
     * together with soundRequest.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Generation number: each stop increments it, and a background preview starts only if the
     * value it captured is still current.
     */
    private int soundRequest;

    final NonNullArrayList<String> soundPrettyNames = new NonNullArrayList<>();


    final DialogInterface.OnClickListener onCancelClicked = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            stopMediaPlayer();
            alertDialog = null;
        }
    };


    /**
     * Each radio tap previews the sound at that position.
     */
    final DialogInterface.OnClickListener onSoundSelected = (dialog, which) -> startSound(which);


    final DialogInterface.OnClickListener onSoundChosen = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // handleSoundSelected runs before alertDialog is cleared because it needs the dialog's
            // checked position.
            stopMediaPlayer();
            handleSoundSelected();
            alertDialog = null;
        }
    };


    private final AdapterView.OnItemClickListener onSoundCategoryClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores a position past the adapter's end.
            if (adapter != null && adapter.getCount() > position && getContext() != null) {
                selectedCategory = adapter.getItem(position);
                String selectedSoundText = getContext().getString(R.string.select_sound_for);
                selectedCategoryIndex = position;

                // The preselected index comes from indexOf on the category's current sound, so it
                // is -1 when that sound is not in the list.
                alertDialog = DialogHelper.createRadioButtonListDialog(getContext(),
                        sounds.indexOf(selectedCategory.getSelectedSound()),
                        selectedSoundText + selectedCategory.getTitle(),
                        soundPrettyNames,
                        onSoundSelected,
                        onSoundChosen,
                        onCancelClicked
                );
                alertDialog.show();
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.simple_list_view_layout, container, false);
        listView = getViewById(v, R.id.simple_list_view);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sounds must exist before the list is shown, because the dialog opened from a row indexes
        // them.
        initSounds();
        populateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.notifications), "NoticifationSettings");
    }

    private void initSounds() {
        // Cleared first because names are appended, so a second call does not duplicate them.
        soundPrettyNames.clear();
        sounds = NaturalOrder.sort(SoundResources.getAllSoundResources(), NotificationSound::getPrettyName);

        //adds the soundRing off entry
        sounds.add(0, NotificationSound.createNotificationDisabledObject(getResources()));
        // Names are built after index 0 is inserted so both lists stay aligned.
        soundPrettyNames.addAll(Func.flatMap(sounds, x -> StringHelper.uppercaseFirstLetterSafe(x.getPrettyName())));
    }


    @Override
    public void forceReloadData() {
    }


    @Override
    public String getApplicationPath() {
        return "NotificationSettings";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any preview so it does not keep playing after the screen is left.
        stopMediaPlayer();
    }

    void stopMediaPlayer() {
        synchronized (this) {
            // Incremented even when no player exists, so a preview still in prepare will not
            // start.
            soundRequest++;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Maps each stored sound property to a category. The value "disabled" gives the disabled sound
     * and other values are looked up by filename. A value with no matching sound leaves that key
     * out, so populateList falls back to the default.
     */
    private SafeHashMap<PushNotificationLookup.PushSoundKey, NotificationCategory> getPresets() {
        SafeHashMap<PushNotificationLookup.PushSoundKey, NotificationCategory> presets = new SafeHashMap<>();

        if (getContext() != null && getResources() != null) {
            UserPreferences userPrefs = UserSettings.getInstance(getContext()).getUserPreferencesModel();
            if (userPrefs != null) {
                for (Property p : userPrefs.listSoundProperties()) {
                    String filename = p.getValue();
                    PushNotificationLookup.PushSoundKey keyType = PushNotificationLookup.findKeyFromSoundKey(p.getKey());

                    NotificationSound sound;
                    //presets are always by filename (no  ringone possible)
                    if ("disabled".equals(filename)) {
                        sound = NotificationSound.createNotificationDisabledObject(getResources());
                    } else {
                        sound = SoundResources.lookupByFilename(filename);
                    }

                    if (sound != null) {
                        presets.put(keyType, new NotificationCategory(
                                PushNotificationLookup.lookupTitle(keyType, getResources()),
                                sound,
                                keyType
                        ));
                    }
                }
            }
        }
        return presets;
    }

    private void populateList() {
        if (listView != null && getContext() != null) {
            adapter = new NotificationCategoryAdapter(getContext());
            SafeHashMap<PushNotificationLookup.PushSoundKey, NotificationCategory> categoryMap = getPresets();
            Set<PushNotificationLookup.PushSoundKey> NotificationTypeKeys = PushNotificationLookup.getPushNotificationKeysAsSet();

            for (PushNotificationLookup.PushSoundKey key : NotificationTypeKeys) {
                // Every known key gets a row, taken from its stored preset when there is one.
                adapter.add(categoryMap.get(key) != null ? categoryMap.get(key) : NotificationCategory.createDefaultFromType(key, getResources()));
            }
            // Rows are ordered by title with String.compareTo, which places uppercase letters
            // before lowercase ones.
            adapter.sort((x, y) -> x.getTitle().compareTo(y.getTitle()));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(onSoundCategoryClicked);
        }
    }

    void handleSoundSelected() {
        if (adapter != null && selectedCategory != null && getActivity() != null && alertDialog != null && alertDialog.getListView() != null) {
            //list positions match the sounds list, position 0 is the disabled entry
            NotificationSound sound = sounds.get(alertDialog.getListView().getCheckedItemPosition());
            selectedCategory.setSelectedSound(sound);
            // Stored as the chosen sound's filename under the sound key for the category's type,
            // the form that getPresets reads back.
            Property newSoundProperty = new Property(null, PushNotificationLookup.lookupSoundKey(selectedCategory.getType()), selectedCategory.getSelectedSound().getFileName());
            UserSettingsHelper.updatePreferencesWithNewPreference(getActivity(), newSoundProperty);
            // Redraws the row at the index saved when the dialog opened.
            adapter.updateItemAtIndex(selectedCategoryIndex, selectedCategory);
        }
    }


    /**
     * Stops any running preview before starting the next one. The player is set up on a background
     * thread because prepare() blocks while loading. Playback begins once prepare() returns, unless
     * a later preview or stop came first. A sound without a uri is only logged.
     */
    private void startSound(int listPosition) {
        // If the stop throws, the old player is released here instead.
        try {
            stopMediaPlayer();
        } catch (IllegalStateException e) {
            synchronized (this) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Captured after the stop's increment, so this preview stays current until the next stop
        // or preview.
        final int request = soundRequest;

        new Thread(() -> {
            // listPosition matches sounds because the dialog shows soundPrettyNames, which are
            // built in the same order.
            NotificationSound sound = sounds.get(listPosition);
            MediaPlayer player = null;
            try {
                if (getContext() != null) {
                    player = new MediaPlayer();
                    Uri uri = sound.getUri();
                    if (uri != null) {
                        player.setDataSource(getContext(), uri);
                        player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        player.prepare();
                        synchronized (NotificationSettingsFragment.this) {
                            // Example: a tap on entry 2 captures 5, and a quick tap on entry 3
                            // raises the counter to 6. Entry 2's player then sees 5 != 6, is not
                            // started, and is released in finally.
                            if (request == soundRequest) {
                                mediaPlayer = player;
                                player.start();
                                // Cleared so that finally does not release the player that
                                // mediaPlayer now owns.
                                player = null;
                            }
                        }
                    } else {
                        ALogger.e("NotificationSettingsFragment", "uri for sound was null, filename is: " + sound.getFileName() + ", pretty : " + sound.getPrettyName());
                    }

                }
            } catch (IOException e) {
                // A load failure is only logged, and no player is kept.
                ALogger.e("NotificationSettingsFragment", "could not load  sound file. at:" + listPosition + " ,pretty name: " + sound.getPrettyName() + "| filename: " + sound.getFileName());
            } finally {
                // Releases a player that was never started, whether it was superseded, had no uri,
                // or failed to load.
                if (player != null) {
                    player.release();
                }
            }
        }).start();
    }


}
