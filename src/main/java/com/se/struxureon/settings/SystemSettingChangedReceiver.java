/*
 * Turns the system's locale, time-zone and time broadcasts into LocaleChangedEvent or
 * TimeSettingsChangedEvent posts on the default EventBus. Any other action, or a null context or
 * intent, is ignored. Nothing is posted while no user preferences are stored.
 */
package com.se.struxureon.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.se.struxureon.events.LocaleChangedEvent;
import com.se.struxureon.events.TimeSettingsChangedEvent;
import com.se.struxureon.shared.helpers.NullHelper;

import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingChangedReceiver extends BroadcastReceiver {
    /**
     * The filter onReceive applies. An action outside these three never reaches handleAction.
     */
    private static final HashSet<String> allowedActions = new HashSet<>(Arrays.asList(
            Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED));

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NullHelper.isAnyNull(context, intent)) {
            return;
        }
        if (intent.getAction() != null && allowedActions.contains(intent.getAction())) {
            handleAction(context, intent);
        }
    }

    private void handleAction(Context context, Intent intent) {
        if (UserSettings.getInstance(context).getUserPreferences() == null) { // nothing to do without stored user preferences
            return;
        }
        if (intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                EventBus.getDefault().post(new LocaleChangedEvent());
            } else if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED) || intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
                EventBus.getDefault().post(new TimeSettingsChangedEvent());
            }
        }
    }
}
