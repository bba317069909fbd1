package com.se.struxureon;

import android.content.Intent;

import com.se.struxureon.helpers.StartAppHelper;
import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.views.login.NoInternetActivity;

/**
 * Launcher screen without a layout. Each time it comes to the front it lets StartAppHelper pick
 * the first screen; the extra "Splash_EXIT" makes it close at once instead.
 */
public class Splash extends SimpleActivity {
    private static final String EXIT_KEY = "Splash_EXIT";

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra(EXIT_KEY, false)) {
            finish();
            return;
        }
        // The terms screen only stores its flag and finishes, so the start goes on from here when
        // this screen resumes.
        StartAppHelper.startApp(this, hasInternet -> {
            if (!hasInternet) {
                startActivity(new Intent(this, NoInternetActivity.class));
            }
        });
    }

    @Override
    public String getActivityLogName() {
        return "Splash";
    }
}
