/*
 * Shows the accept-or-reject screen for an authenticator push notification carried in the intent
 * under "ParcelableNotification". onViewCreated injects authStateService, registers closeListener,
 * attaches the AuthenticationFragment to the alpha layer and only then passes the notification to
 * the service. onPause removes the listener and onResume adds it back. When the service reports
 * close, exitApp finishes the screen.
 */
package com.se.struxureon.views.login;

import android.content.Intent;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.se.struxureon.MainApplication;
import com.se.struxureon.R;
import com.se.struxureon.Splash;
import com.se.struxureon.databinding.ActivityMfaAcceptOrRejectBinding;
import com.se.struxureon.module.auth.AuthStateListener;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.EmptyAuthStateStateListener;
import com.se.struxureon.shared.baseclasses.BaseActivityDatabinding;

import javax.inject.Inject;

public class MfaRejectAcceptActivity extends BaseActivityDatabinding<ActivityMfaAcceptOrRejectBinding> {
    /**
     * Read as a boolean extra by exitApp; when it is missing or false, closing also starts Splash
     * with Splash_EXIT set.
     */
    public static String KEEP_APP_OPEN_ON_CLOSE_KEY = "KEEP_APP_OPEN_ON_CLOSE";
    //region Properties
    @Inject
    AuthStateService authStateService;
    //endregion

    //region View Override Stuff
    @Override
    public void onViewCreated(ActivityMfaAcceptOrRejectBinding binding) {
        ((MainApplication)getApplication()).getAuthComponent().inject(this);
        // Without a notification nothing is registered and the screen stays inert; onResume checks
        // the same extra, so no listener is added then either.
        ParcelableNotification notification = getIntent().getParcelableExtra("ParcelableNotification");

        if (notification == null)
            return;

        authStateService.addListener(closeListener);
        AuthenticationFragment fragment = (AuthenticationFragment) getSupportFragmentManager().findFragmentById(R.id.activity_authentication_push_fragment);
        fragment.register(binding.activityAuthenticationPushAlphalayer);
        // Set last, once the listener and fragment are in place to react to it.
        authStateService.setNotification(notification);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Close events that arrive while paused are not handled here.
        authStateService.removeListener(closeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // addListener skips a listener that is already registered, as after onViewCreated.
        if (getIntent().getParcelableExtra("ParcelableNotification") != null) {
            authStateService.addListener(closeListener);
        }
    }
    //endregion

    private final AuthStateListener closeListener = new EmptyAuthStateStateListener() {
        @Override
        public void close() {
            exitApp();
        }
    };

    private void exitApp() {
        // Leaves the app through the splash screen unless the intent asks to keep it open
        if (!getIntent().getBooleanExtra(KEEP_APP_OPEN_ON_CLOSE_KEY, false)) {
            Intent intent = new Intent(this, Splash.class);
            intent.putExtra("Splash_EXIT", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public String getActivityLogName() {
        return "MfaAccceptReject";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mfa_accept_or_reject;
    }
}
