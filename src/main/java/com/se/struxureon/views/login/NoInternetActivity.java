/*
 * Shows the no-internet layout with one button that retries the app start through StartAppHelper.
 * The screen closes only when that start reports success; on failure it stays for another try.
 */
package com.se.struxureon.views.login;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.se.struxureon.R;
import com.se.struxureon.databinding.NoInternetBinding;
import com.se.struxureon.helpers.StartAppHelper;
import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.shared.helpers.NullHelper;

public class NoInternetActivity extends SimpleActivity {

    public NoInternetBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.no_internet);
        // If the binding or its button is missing, the screen shows without a click handler.
        if (binding == null || NullHelper.isAnyNull(binding.noInternetGoToSplah))
            return;

        binding.noInternetGoToSplah.setOnClickListener(l -> {
            StartAppHelper.startApp(this, success -> {
                if (success)
                    runOnUiThread(this::finish);
            });
        });
    }

    @Override
    public String getActivityLogName() {
        return "NoInternetActivity";
    }

}
