/*
 * User settings, held as a list of Property objects from SendUserPreferences plus an update
 * timestamp, with a key-indexed map cached on top. getSettings rebuilds that map whenever its size
 * differs from the property list, and every lookup helper reads through it. The boolean helpers
 * parse a stored value with Boolean.parseBoolean and each picks its own default when the key is
 * absent. parseFromJson and saveToJson map the JSONType, properties and updatedTimestamp keys.
 */
package com.se.struxureon.server.models.user;

import com.se.struxureon.helpers.lookups.PushNotificationLookup;
import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.settings.SendUserPreferences;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;

import org.json.JSONObject;

public class UserPreferences extends SendUserPreferences {
    /**
     * transient keeps this cache out of serialization, so a deserialized instance can hold null
     * here, and getSettings treats that as a signal to rebuild.
     */
    private transient SafeHashMap<String, Property> internalSettings = new SafeHashMap<>();
    private String updatedTimestamp;

    public UserPreferences(String JSONType, NonNullArrayList<Property> properties, String updatedTimestamp) {
        super(JSONType, properties);
        this.updatedTimestamp = updatedTimestamp;
    }

    public SafeHashMap<String, Property> getSettings() {
        // The map is rebuilt when it is missing or its entry count differs from the property list.
        // Adding or removing a property is therefore picked up on the next read without an
        // explicit reset. For example, a list of 5 properties and a map of 4 entries triggers a
        // rebuild.
        if (internalSettings == null || internalSettings.size() != getProperties().size()) {
            internalSettings = new SafeHashMap<>();
            Func.forEach(this.getProperties(), x -> internalSettings.put(x.getKey(), x));
        }
        return internalSettings;
    }

    public static UserPreferences parseFromJson(JSONObject obj) {
        UserPreferences preferences;
        if(obj == null){
            preferences = null;
        }
        else {
            String JSONType = obj.optString("JSONType");
            // When updatedTimestamp is absent, optString gives an empty string, not null.
            String updatedTimestamp = obj.optString("updatedTimestamp");
            NonNullArrayList<Property> properties = Property.parseAllFromJson(obj.optJSONArray("properties"));
            preferences = new UserPreferences(JSONType, properties, updatedTimestamp);
        }
        return preferences;
    }

    public NonNullArrayList<Property> listSoundProperties() {
        // Only the keys that PushNotificationLookup.getSoundKeys lists are looked up in the cached
        // map.
        return getSettings().getAll(PushNotificationLookup.getSoundKeys());
    }

    public NonNullArrayList<Property> listDefaultsProperties() {
        SafeHashMap<String, Property> localSettings = getSettings();
        NonNullArrayList<Property> result = new NonNullArrayList<>();
        // Looks up the eight default-setting keys in the cached map and copies the result into a
        // new list, so the returned list is separate from whatever getAll hands back.
        result.addAll(localSettings.getAll(new String[]{
                SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS.getKey(),
                SettingsDefaultEnum.INTRO_SEEN.getKey(),
                SettingsDefaultEnum.AGREED_TO_EULA.getKey(),
                SettingsDefaultEnum.LOCALIZATION_UNIT_SYSTEM.getKey(),
                SettingsDefaultEnum.LOCALIZATION_TIMEZONE.getKey(),
                SettingsDefaultEnum.LOCALIZATION_IS_24_HOUR_FORMAT.getKey(),
                SettingsDefaultEnum.LOCALIZATION_LANGUAGE.getKey(),
                SettingsDefaultEnum.OFF_DUTY_DISABLE_PUSH.getKey()}));
        return result;
    }

    public String getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(String updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public Property findDefaultShowTutorial() {
        return findDefault(SettingsDefaultEnum.INTRO_SEEN);
    }

    public Property findDefaultAgreedToEula() {
        return findDefault(SettingsDefaultEnum.AGREED_TO_EULA);
    }

    public Property findDefaultShowReadNotifications() {
        return findDefault(SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS);
    }

    public boolean showReadNotifications() {
        Property prop = findDefaultShowReadNotifications();
        // This defaults to true when the property is absent. A stored value other than "true" in
        // any case, such as "yes" or "1", reads as false.
        return prop == null || Boolean.parseBoolean(prop.getValue());
    }


    public boolean haveSeenIntro() {
        Property tutorial = findDefaultShowTutorial();
        // Unlike read notifications, a missing intro or EULA property counts as false, so each
        // must be stored as "true" to pass.
        return tutorial != null && Boolean.parseBoolean(tutorial.getValue());
    }

    public boolean haveAgreedToEula() {
        Property agreeToEula = findDefaultAgreedToEula();
        return agreeToEula != null && Boolean.parseBoolean(agreeToEula.getValue());
    }

    private boolean tryFindAndParseProperty(SettingsDefaultEnum toFind, boolean defaultValue) {
        Property prop = findDefault(toFind);
        return prop != null ? Boolean.parseBoolean(prop.getValue()) : defaultValue;
    }

    private Property findDefault(SettingsDefaultEnum toFind) {
        // Every find helper goes through getSettings, so each lookup shares its rebuild rule.
        return getSettings().get(toFind.getKey());
    }

    @Override
    public JSONObject saveToJson() {
        // Writes the same three keys that parseFromJson reads. The cached settings map is derived
        // data and is not written.
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("JSONType", getJSONType());
        result.put("properties", Property.saveAllToJson(getProperties()));
        result.put("updatedTimestamp", updatedTimestamp);
        return result;
    }

    public boolean isDisablePush() {
        Property property = findDefault(SettingsDefaultEnum.OFF_DUTY_DISABLE_PUSH);
        // A missing property means push stays enabled, and any stored value but "true" does the
        // same.
        return (property == null)? false : Boolean.parseBoolean(property.getValue());
    }
}
