/*
 * Settings row for logging out: it inflates the settings_logout layout with a plain
 * ViewDataBinding and only wires a click to the supplied Runnable.
 */
package com.se.struxureon.adapters.viewhandlers.settings;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.patterns.ViewClickToRunnableAdapter;

public class SettingsLogoutModel extends AdapterBindingViewHandler<ViewDataBinding>
{
    private final Runnable onClicked;

    public SettingsLogoutModel(Runnable onClicked) {
        super(ViewDataBinding.class, R.layout.settings_logout);
        this.onClicked = onClicked;
    }

    @Override
    public void populateView(ViewDataBinding binding, View view) {
        // The listener goes on the row view itself, so a tap anywhere on the row runs onClicked;
        // it is set again on each populate.
        view.setOnClickListener(new ViewClickToRunnableAdapter(onClicked));
    }
}
