/*
 * Binds the settings row that resets tutorials. Its button opens a yes/no confirmation dialog, and
 * a yes answer runs the runnable that the logout helper returns from getInitLogoutRunnable. The
 * fragment supplies the context for the dialog.
 */
package com.se.struxureon.viewmodels.settingsmodels;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.databinding.DefaultSettingsResetTutorialsBinding;
import com.se.struxureon.helpers.LogoutHelper;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;

public class SettingsDefaultResetTutorials extends AdapterBindingViewHandler<DefaultSettingsResetTutorialsBinding> {
    private final LogoutHelper logoutHelper;
    private final BaseFragment fragment;
    public SettingsDefaultResetTutorials(LogoutHelper logoutHelper, BaseFragment fragment) {
        super(DefaultSettingsResetTutorialsBinding.class, R.layout.default_settings_reset_tutorials);
        this.logoutHelper = logoutHelper;
        this.fragment = fragment;
    }

    @Override
    public void populateView(DefaultSettingsResetTutorialsBinding binding, View root) {
        // If the button is missing or the fragment has no context at bind time, no click listener
        // is attached and the button does nothing.
        if(binding.defaultSettingsResetButton != null && fragment.getContext() != null){
            // The yes handler ignores its dialog and button arguments and only runs the runnable.
            // null is passed as the handler for a no answer.
            binding.defaultSettingsResetButton.setOnClickListener((View.OnClickListener) v ->
               DialogHelper.createDialogWithYesNo(fragment.getContext(), R.string.reset_tutorials, R.string.reset_tutorials_description, (dialog, which) -> logoutHelper.getInitLogoutRunnable().run(), null).show()
            );
        }
    }
}
