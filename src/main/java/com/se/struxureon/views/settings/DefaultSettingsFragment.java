/*
 * Shows a settings screen for the user's default preferences: a dashboard toggle for showing read
 * notifications, a unit system choice and a tutorial reset entry. Current values come from the
 * defaults properties in the stored user preferences, keyed by SettingsDefaultEnum. Each row
 * reports changes through defaultSettingChanged, which stores them and reloads every fragment
 * after a unit system change. A LogoutHelper listens for the SERVICE_FINISHED_SETUP local
 * broadcast only between onResume and onPause, and the same instance is given to the tutorial
 * reset row.
 */
package com.se.struxureon.views.settings;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.SettingsAdapter;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.helpers.LogoutHelper;
import com.se.struxureon.interfaces.DefaultSettingCheckedListener;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultResetTutorials;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultUnitSystemModel;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultsModel;

public class DefaultSettingsFragment extends BaseFragment implements DefaultSettingCheckedListener {

    /**
     * One instance serves both the broadcast registration and the reset tutorials row.
     */
    private final LogoutHelper logoutHelper = new LogoutHelper(this, true);
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.simple_list_view_layout, container, false);
        listView = getViewById(v, R.id.simple_list_view);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so listView has been looked up by then.
        populateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.settings_defaults), "DefaultSettings");
        // Registered here and unregistered in onPause, so the receiver is active only while the
        // screen is in front.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logoutHelper, new IntentFilter("SERVICE_FINISHED_SETUP"));
    }


    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logoutHelper);
    }

    /**
     * Builds a map from enum to stored value out of the defaults properties. With no context or no
     * preferences the map is empty, and properties without a key are skipped.
     */
    private SafeHashMap<SettingsDefaultEnum, String> getPresets() {
        SafeHashMap<SettingsDefaultEnum, String> presets = new SafeHashMap<>();

        if (getContext() != null) {
            UserPreferences userPrefs = UserSettings.getInstance(getContext()).getUserPreferencesModel();
            if (userPrefs != null) {
                for (Property p : userPrefs.listDefaultsProperties()) {
                    if (p.getKey() != null) {
                        // parseFromKey turns the stored key text back into the enum that the rows
                        // use.
                        SettingsDefaultEnum key = SettingsDefaultEnum.parseFromKey(p.getKey());
                        presets.put(key, p.getValue());
                    }
                }
            }
        }

        return presets;
    }

    /**
     * Nothing to reload; values are read once in populateList.
     */
    @Override
    public void forceReloadData() {

    }


    @Override
    public String getApplicationPath() {
        return "Settings";
    }

    private void populateList() {


        if (listView != null && getContext() != null) {
            SettingsAdapter adapter = new SettingsAdapter(getContext(), listView);

            final SafeHashMap<SettingsDefaultEnum, String> presets = getPresets();

            // The toggle is on when no value is stored or the stored text parses as true. For
            // example, a missing value gives true, "false" gives false, and any text other than
            // true, in any letter case, gives false.
            adapter.add(new SettingsDefaultsModel(getString(R.string.menu_dashboard),
                    getString(R.string.settings_default_show_read_notifications),
                    SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS,
                    (presets.get(SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS) == null ||
                            Boolean.parseBoolean(
                                    presets.get(SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS, "true"))), this)
            );

            // Passes null when no unit system is stored.
            adapter.add(new SettingsDefaultUnitSystemModel(
                    presets.get(SettingsDefaultEnum.LOCALIZATION_UNIT_SYSTEM),
                    this));

            adapter.add(
                    new SettingsDefaultResetTutorials(this.logoutHelper, this)
            );


            listView.setAdapter(adapter);
        }
    }

    /**
     * Override from {@link DefaultSettingCheckedListener}
     */
    @Override
    public void defaultSettingChanged(SettingsDefaultEnum key, String val) {
        if (getActivity() != null) {
            // The first Property argument is left null; the key text comes from the enum.
            Property newProperty = new Property(null, key.getKey(), val);
            UserSettingsHelper.updatePreferencesWithNewPreference(getActivity(), newProperty);

            // Only the unit system changes how other screens render, so only it triggers a reload.
            if( key == SettingsDefaultEnum.LOCALIZATION_UNIT_SYSTEM ) {
                // reload all fragments so they are re-rendered with the new unit system

                if( getMainActivity() != null ) {
                    getMainActivity().reloadAllFragments();
                }
            }
        }

    }
}
