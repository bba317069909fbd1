/*
 * Ends the user's session by clearing stored credentials, resetting the demo-mode and
 * partner-login flags, and opening the login screen. The same step runs from the Runnable handed
 * out by getInitLogoutRunnable or when this receiver gets a broadcast.
 */
package com.se.struxureon.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.views.login.MainLoginActivity;

public class LogoutHelper extends BroadcastReceiver {

    private Runnable initLogoutRunnable;
    private final boolean enableAllHighlightsAgain;

    public LogoutHelper(Context context, boolean enableAllHighlightsAgain) {
        this.enableAllHighlightsAgain = enableAllHighlightsAgain;
        this.initLogoutRunnable = () -> {
            // The captured context may be null, and the Runnable then does nothing.
            if (context == null) return;
            completeLogout(context);
        };
    }

    /**
     * For a fragment, whose context is taken when the logout runs, so the helper may be created
     * before the fragment is attached.
     */
    public LogoutHelper(Fragment fragment, boolean enableAllHighlightsAgain) {
        this.enableAllHighlightsAgain = enableAllHighlightsAgain;
        // A null context from a detached fragment is caught by completeLogout.
        this.initLogoutRunnable = () -> completeLogout(fragment.getContext());
    }

    public Runnable getInitLogoutRunnable() {
        return this.initLogoutRunnable;
    }

    public void completeLogout(Context context) {
        // For a null context it returns silently, so no settings change.
        if (context == null) return;

        DeviceSettings deviceSettings = DeviceSettings.getInstance(context);
        deviceSettings.clearUserCredentials();
        deviceSettings.updateDemoMode(false);
        deviceSettings.setIsPartnerLogin(false);

        // Launched with a plain intent once the settings are reset; no other activity is finished
        // here.
        Intent intent = new Intent(context, MainLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast's own context is used, so logout works whichever constructor built this
        // receiver.
        completeLogout(context);
    }

    private void deRegisterForPush() {
    }
}
