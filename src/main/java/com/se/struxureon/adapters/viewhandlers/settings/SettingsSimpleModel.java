/*
 * Simple settings row that shows a title and an icon, and runs the supplied Runnable when the row
 * is tapped.
 */
package com.se.struxureon.adapters.viewhandlers.settings;

import android.view.View;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.SettingsSimpleItemViewBinding;
import com.se.struxureon.shared.baseclasses.adapters.AdapterBindingViewHandler;
import com.se.struxureon.shared.helpers.NullHelper;

public class SettingsSimpleModel extends AdapterBindingViewHandler<SettingsSimpleItemViewBinding> {
    private final String title;
    private final int iconId;
    private final Runnable onClicked;

    public SettingsSimpleModel(String title, int iconId, Runnable onClicked) {
        super(SettingsSimpleItemViewBinding.class, R.layout.settings_simple_item_view);
        this.title = title;
        this.iconId = iconId;
        this.onClicked = onClicked;
    }

    @Override
    public void populateView(SettingsSimpleItemViewBinding binding, View view) {
        // If either bound view is missing, nothing is set, not even the click listener, so the row
        // then does nothing when tapped.
        if (!NullHelper.isAnyNull(binding.settingsSimpleTitle, binding.settingsSimpleIcon)) {
            binding.settingsSimpleTitle.setText(title);
            binding.settingsSimpleIcon.setImageResource(iconId);
			// onClicked is not checked here and is only called at click time, so it must be
			// non-null by the time the row is tapped.
			view.setOnClickListener((android.view.View.OnClickListener) v -> {
                onClicked.run();
            });
        }
    }
}
