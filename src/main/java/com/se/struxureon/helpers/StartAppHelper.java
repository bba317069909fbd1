/*
 * Chooses the first screen inside a background task. Until the terms are read it opens the terms
 * screen. Otherwise it runs a connectivity probe, then opens MyFlutterActivity when credentials
 * are stored or the login screen when they are not. The callback reports whether the backend was
 * reachable and is invoked on the background thread.
 */
package com.se.struxureon.helpers;

import android.app.Activity;
import android.content.Intent;

import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.login.TermsAndConditionsView;

public class StartAppHelper {

    public static void startApp(Activity activityContext, AppStartCallback callback) {
        // It runs in the background because the connectivity check blocks for up to four requests.
        AsyncHelper.run(() -> {
            if (!UserSettings.getInstance(activityContext).isTermsRead()) {
                // On this path no connectivity check runs and the callback is never invoked.
                activityContext.startActivity(new Intent(activityContext,  TermsAndConditionsView.class));
            } else if(DeviceSettings.getInstance(activityContext).haveUserCredentials()) {
                boolean isConnected = InternetConnectionCheckHelper.getInstance().isConnected(activityContext);
                // When the backend is unreachable, no screen is started and the callback receives
                // false.
                if(! isConnected) {
                    callback.appStarted(false);
                    return;
                }
                // The stored user's info and preferences are fetched again for the older screens.
                UserSettingsHelper.updateUserInfoAndCall(activityContext, () -> { });
                UserSettingsHelper.updateInternalUserPreferences(activityContext);
                activityContext.startActivity(new Intent(activityContext, MyFlutterActivity.class));
                callback.appStarted(true);
            } else {
                // Without stored credentials, the same probe decides whether the login screen
                // opens.
                boolean isConnected = InternetConnectionCheckHelper.getInstance().isConnected(activityContext);
                if(! isConnected) {
                    callback.appStarted(false);
                    return;
                }
                activityContext.startActivity(new Intent(activityContext, MainLoginActivity.class));
                callback.appStarted(true);
            }
        });
    }

    public interface  AppStartCallback {
        /**
         * hasInternet is true only when a screen was started after a successful probe.
         */
        void appStarted(boolean hasInternet);
    }
}
