/*
 * Wraps a user-preferences callback so that, when preferences load, the device's locale, 24-hour
 * setting and time zone, plus a metric unit default, are written into them before the wrapped
 * callback sees them. If any of these changed the preferences, they are uploaded through MainApi
 * with a callback that ignores the outcome. Failures and accessibility checks pass straight
 * through to the wrapped callback.
 */
package com.se.struxureon.settings.settingsmodel;

import android.content.Context;
import android.text.format.DateFormat;

import com.se.struxureon.MainApplication;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;
import com.se.struxureon.viewmodels.settingsmodels.UserSystemEnum;

import java.util.TimeZone;

public class UserPrefsCallback implements CallbackInterface<UserPreferences> {

    public UserPrefsCallback(CallbackInterface<UserPreferences> callback, Context context){
        this.callback = callback;
        this.context = context;
    }

    private final CallbackInterface<UserPreferences> callback;
    private final Context context;


    /**
     * Returns true only when prefs changed. A missing key is added with newValue. An existing
     * non-null value that differs is replaced if allowOverWrite is set. Anything else, including
     * an existing null value, is left alone.
     */
    private static boolean updatePrefsIfNewValue(SettingsDefaultEnum key, String newValue, UserPreferences prefs, boolean allowOverWrite){
        if(newValue == null || prefs == null){
            return false;
        }

        // Looks up the property whose key equals the enum's key; properties with a null key never
        // match.
        Property oldProperty = Func.flatFind(prefs.getProperties(), x -> x.getKey() != null && x.getKey().equals(key.getKey()));

        if(oldProperty != null){
            if(allowOverWrite && oldProperty.getValue() != null && !oldProperty.getValue().equals(newValue)){
                oldProperty.setValue(newValue);
                return true;
            }else{

                //value unchanged or overwrite not allowed -> nothing to do
                return false;
            }


        }else{
            //key does not exist yet
            Property property = new Property(null, key.getKey(), newValue);
            prefs.getProperties().add(property);
            return true;
        }



    }

    public static void updatePreferences(Context context, UserPreferences result){

        boolean save = updatePrefsIfNewValue(SettingsDefaultEnum.LOCALIZATION_LANGUAGE, MainApplication.getUserLocale().toString(),result, true);

        boolean is24Hour = DateFormat.is24HourFormat(context);
        // The update call sits left of || so it always runs; with save on the left, a true save
        // would short-circuit and skip the update.
        save = updatePrefsIfNewValue(SettingsDefaultEnum.LOCALIZATION_IS_24_HOUR_FORMAT, String.valueOf(is24Hour), result, true) || save;

        TimeZone tz = TimeZone.getDefault();
        String zoneId = tz.getID();

        save = updatePrefsIfNewValue(SettingsDefaultEnum.LOCALIZATION_TIMEZONE, zoneId, result, true) || save;

        // Overwrite is off here, so a unit system already stored is kept, and METRIC is only added
        // when none exists.
        save = updatePrefsIfNewValue(SettingsDefaultEnum.LOCALIZATION_UNIT_SYSTEM, UserSystemEnum.METRIC.getValue(), result, false) || save;


        if(save){
            MainApi.getInstanceWithSafeContext(context).updateUserPreferences(result, new OnUpdateSuccessCallback());
        }
    }

    @Override
    public void onSuccess(UserPreferences result) {

        if(result == null){
            // A null response is replaced by empty preferences, so the device defaults are still
            // filled in and the wrapped callback gets a non-null object.
            result = new UserPreferences(null, new NonNullArrayList<Property>(), "");
        }

        updatePreferences(context, result);

        this.callback.onSuccess(result);
    }

    @Override
    public void onFailed(CallBackError error) {
        this.callback.onFailed(error);

    }

    @Override
    public boolean isCallbackAccessible() {
        return this.callback.isCallbackAccessible();
    }

    /**
     * Ignores both success and failure of the preferences upload and always reports itself
     * accessible.
     */
    private static class OnUpdateSuccessCallback implements CallbackInterface<Void>{

        @Override
        public void onSuccess(Void result) {
            //always fine ;)
        }

        @Override
        public void onFailed(CallBackError error) {
        }

        @Override
        public boolean isCallbackAccessible() {
            return true;
        }
    }
}
