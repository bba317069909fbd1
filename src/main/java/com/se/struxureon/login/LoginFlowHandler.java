/*
 * Handles the step after sign-in yields tokens: it shows a waiting dialog, saves the new tokens
 * and fetches the user's preferences. On success the preferences and the new credentials go to the
 * callback. On failure the previously stored credentials are written back before the error is
 * passed on, so a failed fetch leaves the settings as they were. Both outcomes dismiss the dialog
 * first.
 */
package com.se.struxureon.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.auth0.android.result.Credentials;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.settings.DeviceSettings;

public class LoginFlowHandler {
    /**
     * Receives the success or failure result of each preference fetch.
     */
    final LoginFlowInterface callback;
    final Context context;

    /**
     * The Activity serves as the context for the dialog, the settings and the API instance.
     */
    public LoginFlowHandler(LoginFlowInterface callbackArg, Activity contextArg) {
        callback = callbackArg;
        context = contextArg;
    }

    public void onCredentials(Credentials credentials) {
        // Read before the new tokens are written, because the failure path restores this value; it
        // may be null when nothing was stored, and then null is written back.
        UserCredentials oldCredentials = DeviceSettings.getInstance(context).getUserCredentials();
        AlertDialog spinnerDialog =
                DialogHelper.createWaitingDialog(context, 0,
                        R.string.login_spinner_preferences_text);
        spinnerDialog.show();

        // store the new token in the settings, the old credentials are kept
        // so they can be restored if fetching the preferences fails
        UserCredentials userCredentials =
                new UserCredentials(credentials.getIdToken(), credentials.getRefreshToken());
        // Saved before the request starts, so the fetch begins with the new tokens already in the
        // settings.
        DeviceSettings.getInstance(context).setUserCredentials(userCredentials);

        MainApi.getInstanceWithSafeContext(context).getUserPreferences(new CallbackInterface<UserPreferences>() {
            @Override
            public void onSuccess(UserPreferences data) {
                // close spinner dialog
                DialogHelper.safeDismissDialog(spinnerDialog);
                // pass it to the caller
                callback.onPreferencesSuccess(data, userCredentials);
            }

            @Override
            public void onFailed(CallBackError error) {
                // close spinner dialog
                DialogHelper.safeDismissDialog(spinnerDialog);

                // restore the old credentials
                DeviceSettings.getInstance(context).setUserCredentials(oldCredentials);

                // pass it to the caller
                callback.onPreferenceFailed(error);
            }

            @Override
            public boolean isCallbackAccessible() {
                // Returns true without checking any state of the handler or its activity.
                return true;
            }
        });
    }
}
