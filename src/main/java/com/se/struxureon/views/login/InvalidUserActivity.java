/*
 * Screen that explains why a user was rejected by formatting the UserStatus from its launch intent
 * into invalid_user_text. createIntent stores the status under the same key that onCreate reads.
 */
package com.se.struxureon.views.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.se.struxureon.R;
import com.se.struxureon.server.models.user.UserStatus;
import com.se.struxureon.shared.baseclasses.SimpleActivity;

public class InvalidUserActivity extends SimpleActivity {
    private static final String USER_STATUS_KEY = "USER_STATUS";

    public static Intent createIntent(Context context, UserStatus status) {
        return new Intent(context, InvalidUserActivity.class).putExtra(USER_STATUS_KEY, status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invalid_user);
        TextView text = findViewById(R.id.invalid_user_text);
        // If the activity is started without the extra, the format argument is null.
        text.setText(getString(R.string.invalid_user_text, getIntent().getSerializableExtra(USER_STATUS_KEY)));
    }

    @Override
    public String getActivityLogName() {
        return null;
    }
}
