/*
 * Base for data-bound screens that, while in the foreground, catch the Guardian push broadcast and
 * pass its notification to the subclass. The receiver is registered in onResume and unregistered
 * in onPause, so it is live only between those two calls, and the two calls must stay paired.
 */
package com.se.struxureon.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.databinding.ViewDataBinding;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.se.struxureon.push.BackgroundGuardianPushReceiver;
import com.se.struxureon.shared.baseclasses.BaseActivityDatabinding;

public abstract class AuthAwareActivity<T extends Object> extends BaseActivityDatabinding<T> {

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborting the ordered broadcast stops lower-priority receivers from also getting it.
            // The priority of 999 set in onResume ranks this receiver near the front of that
            // order.
            abortBroadcast();
            ParcelableNotification notification = intent.getParcelableExtra("GUARDIAN_NOTIFICATION_KEY");

            if (notification != null) {
                handleGuardianNotification(notification);
            }
        }
    };

    protected abstract void handleGuardianNotification(ParcelableNotification notification);

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(BackgroundGuardianPushReceiver.GUARDIAN_INTENT_ACTION_NAME);
        filter.setPriority(999);
        registerReceiver(receiver, filter, "com.schneiderelectric.remoteOn.permission.BROADCAST", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

}
