/*
 * Handles the notification's Allow or Reject button. It injects its services, reads the
 * ParcelableNotification from the start intent, and sends the matching accept or reject through
 * GuardianService. It then sends the user to the home screen and finishes. The auth state becomes
 * ENROLLED only when the service calls back, which may happen after this activity is gone.
 */
package com.se.struxureon.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.se.struxureon.MainApplication;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import javax.inject.Inject;

public class GuardianActionIntentReceiver extends AppCompatActivity {
    public static final String ACTION_ALLOW = "GuardianActionIntentReceiver_ALLOW";
    public static final String ACTION_REJECT = "GuardianActionIntentReceiver_REJECT";
    @Inject
    AuthStateService authStateService;
    @Inject
    GuardianService guardianService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication application = (MainApplication) getApplication();
        // Injection must come before the branches below, since they use both injected fields.
        application.getAuthComponent().inject(this);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            ParcelableNotification parcelableNotification = startIntent.getParcelableExtra("ParcelableNotification");

            if (parcelableNotification != null) {
                if (ACTION_ALLOW.equals(startIntent.getAction())) {
                    // exitApp runs right after the request is handed off, without waiting for its
                    // result.
                    guardianService.acceptPushNotification(parcelableNotification, (result) -> authStateService.setState(AuthState.ENROLLED));
                    exitApp();
                } else if (ACTION_REJECT.equals(startIntent.getAction())) {
                    guardianService.rejectPushNotification(parcelableNotification, (result) -> authStateService.setState(AuthState.ENROLLED));
                    exitApp();
                }
            } else {
                // Without a notification there is nothing to answer, so the activity leaves at
                // once.
                exitApp();
            }
        } else {
            exitApp();
        }
    }

    /**
     * Launching the home category puts the app in the background, and finish removes this activity
     * from the back stack.
     */
    private void exitApp() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
    }
}
