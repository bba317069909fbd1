/*
 * Callback for LoginFlowHandler that receives either the fetched preferences with the just-stored
 * credentials, or the error after those credentials were rolled back.
 */
package com.se.struxureon.login;

import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.user.UserPreferences;

public interface LoginFlowInterface {
    void onPreferencesSuccess(UserPreferences data,
                              UserCredentials userCredentials);

    void onPreferenceFailed(CallBackError error);
}
