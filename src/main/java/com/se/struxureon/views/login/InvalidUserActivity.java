package com.se.struxureon.views.login;

import com.se.struxureon.shared.baseclasses.SimpleActivity;

public class InvalidUserActivity extends SimpleActivity {
    @Override
    public String getActivityLogName() {
        // This activity reports null as its log name.
        return null;
    }
}
