/*
 * Fills the settings info block with the signed-in user's name and a version label. Both values
 * are read at bind time: the name from the UserInfo that UserSettings holds for the view's
 * context, and the label by appending a fixed build string to the localized version text.
 */
package com.se.struxureon.viewmodels.settingsmodels;

import android.view.View;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.SettingsInfoViewModelBinding;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;

public class SettingsInfoViewModel extends AdapterBindingViewHandler<SettingsInfoViewModelBinding> {

    public SettingsInfoViewModel() {
        super(SettingsInfoViewModelBinding.class, R.layout.settings_info_view_model);
    }

    @Override
    public void populateView(SettingsInfoViewModelBinding binding, View root) {
        // Without a context, neither UserSettings nor the string resources can be reached, so
        // nothing is filled in.
        if (root.getContext() == null) {
            return;
        }

        TextView versionTextView = binding.settingsViewVersion;
        TextView environment = binding.settingsViewEnvironment;
        TextView userNameTextView = binding.settingsViewUsername;
        UserSettings settings = UserSettings.getInstance(root.getContext());
        UserInfo userInfo = settings.getUserInfo();


        // If no user info is stored or the text view is missing, the name text stays unchanged.
        if(userNameTextView != null && userInfo != null) {
            userNameTextView.setText(userInfo.getName());
        }

        // The build string is a literal in the code; it is not read from package info.
        String val = root.getContext().getString(R.string.version) + " 1.0.64b1184";
        if(versionTextView != null) {
            versionTextView.setText(val);
        }
    }
}
