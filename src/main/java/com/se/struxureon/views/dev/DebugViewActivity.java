/*
 * A debug screen that wires buttons in its layout to developer actions. These post sample push
 * notifications with the default sound, with a second sound, or with only a URL, and ask for
 * confirmation before sending reset user preferences to the server. Each binding field is
 * null-checked before a listener is attached. When the layout has the EULA view, simply creating
 * the screen stores the EULA-agreed preference as false. The reset outcome is reported as a toast
 * by a small callback that holds the clicked view.
 */
package com.se.struxureon.views.dev;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.constants.SoundResources;
import com.se.struxureon.databinding.DebugViewBinding;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.push.PushGcmListenerService;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.settings.SendUserPreferences;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;

public class DebugViewActivity extends SimpleActivity {


    private DebugViewBinding binding;

    @Override
    public String getActivityLogName() {
        return "Debug";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.debug_view);

        if (binding.debugViewClearPrefsBtn != null) {
            binding.debugViewClearPrefsBtn.setOnClickListener(this::clearUserSettingsOnPressed);
        }

        if (binding.debugViewPushTest != null) {
            binding.debugViewPushTest.setOnClickListener(this::testPushNotificationDefaultSound);
        }

        if (binding.debugViewPushTestSound != null) {
            binding.debugViewPushTestSound.setOnClickListener(this::testPushNotificationNuclear);
        }

        if (binding.debugViewPushTestUrl != null) {
            binding.debugViewPushTestUrl.setOnClickListener(this::testPushNotificationWithUrl);
        }

        // This runs on every creation, not on a click: if the EULA view exists, the stored
        // agreement is set back to "false".
        if (binding.debugViewEula != null){
            UserSettingsHelper.updatePreferencesWithNewPreference(this, new Property(null,  SettingsDefaultEnum.AGREED_TO_EULA.getKey(), "false"));
        }
    }

    private void testPushNotificationDefaultSound(View i) {
        String defaultAlarm = SoundResources.defaultSound.getFileName();
        // The three tests differ only in their arguments. Here the first is empty, the fourth is
        // the sound file name and the fifth is null. The URL test leaves the first, second and
        // fourth null and sets only the fifth.
        PushGcmListenerService.showNotification("", "763822", "test push(default sound)", defaultAlarm, null, this);
    }

    private void testPushNotificationNuclear(View i) {

        String nuclearAlarm = SoundResources.nuclearSound.getFileName();
        PushGcmListenerService.showNotification("", "", "test push(nuclear)", nuclearAlarm, null,this);
    }

    private void testPushNotificationWithUrl(View i) {
        String url_only_push =  "stackoverflow.com";
        PushGcmListenerService.showNotification(null, null, "Test url notification (Default phone sound)", null, url_only_push, this);

    }

    private void clearUserSettingsOnPressed(View v) {
        if (v.getContext() != null) {
            // The request is sent only after the user confirms. It passes a SendUserPreferences
            // built from null and an empty list, and its outcome goes to VoidCallbackInterface.
            DialogHelper.createDialogWithYesNo(v.getContext(), R.string.reset_user_settings_title, R.string.reset_user_settings,
                    (dialogInterface, i) -> MainApi.getInstance(this).updateUserPreferences(new SendUserPreferences(null, new NonNullArrayList<>()), new VoidCallbackInterface(v)), null)
                    .show();
        }

    }

    /**
     * Turns the preference update result into a short toast, using the context of the view that
     * was clicked.
     */
    private static class VoidCallbackInterface implements CallbackInterface<Void> {

        private final View view;

        protected VoidCallbackInterface(View v) {
            view = v;
        }

        @Override
        public void onSuccess(Void data) {
            if (view.getContext() != null) {
                Toast.makeText(view.getContext(), "User settings cleared.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(CallBackError callBackError) {
            if (view.getContext() != null) {
                Toast.makeText(view.getContext(), "User settings could NOT be cleared...", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Returns true unconditionally, so the only guards on showing the toast are the context
         * null checks in the two result methods.
         */
        @Override
        public boolean isCallbackAccessible() {
            return true;
        }
    }
}
