/*
 * Hosts the settings screen: once the data-bound layout exists, it makes its toolbar the action
 * bar with an up arrow and places one SettingsFragment in the content frame.
 */
package com.se.struxureon.views.settings;

import android.support.annotation.LayoutRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.SettingsActivityBinding;
import com.se.struxureon.shared.baseclasses.BaseActivityDatabinding;

public class SettingsActivity extends BaseActivityDatabinding<SettingsActivityBinding> {

    @Override
    public @LayoutRes int getLayoutId() {
        return R.layout.settings_activity;
    }

    @Override
    public void onViewCreated(SettingsActivityBinding bindingToUse) {
        // Installed first so that the next line configures this toolbar rather than some other
        // action bar.
        setSupportActionBar(bindingToUse.settingsToolbar.mainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bindingToUse.settingsToolbar.mainToolbar.setNavigationContentDescription(R.string.menu_settings);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        getWindow().setBackgroundDrawableResource(R.color.white);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The fragment is tagged with its class name so it can be found by that tag, and commitNow
        // runs the transaction at once, so the fragment is attached before this method returns.
        transaction.replace(R.id.settings_content_frame, new SettingsFragment(), SettingsFragment.class.getName());
        transaction.commitNow();
    }

    @Override
    public String getActivityLogName() {
        return "Settings";
    }

}
