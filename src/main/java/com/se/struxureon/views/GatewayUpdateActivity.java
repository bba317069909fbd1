/*
 * Shows a gateway version string with a button that calls ManageAppRedirect.upgradeGateway.
 * Callers build the launch Intent with createIntent, which stores the version under
 * VERSION_STRING; onCreate reads it back into the layout.
 */
package com.se.struxureon.views;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.ActivityGatewayUpgradeBinding;
import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.views.manage.ManageAppRedirect;

public class GatewayUpdateActivity extends SimpleActivity {

	public static final String VERSION_STRING = "VERSION_STRING";
	public ActivityGatewayUpgradeBinding binding;

	@Override
	public String getActivityLogName() {
		return "GatewayUpdate";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_gateway_upgrade);

		Intent intent = this.getIntent();

		// If either the binding or the launching Intent is null, the layout is still inflated but
		// no version text or click listener is set.
		if (!NullHelper.isAnyNull(binding, intent)) {

			binding.gatewayUpdateVersion.setText(intent.getStringExtra(VERSION_STRING));

			binding.upgradeGatewayNow.setOnClickListener(v -> ManageAppRedirect.upgradeGateway(GatewayUpdateActivity.this));

		}
	}

	public static Intent createIntent(Activity activity, String version) {

		Intent intent = new Intent(activity, GatewayUpdateActivity.class);
		// A null version is stored as an empty string, so an Intent built here never carries a
		// null version extra.
		intent.putExtra(VERSION_STRING, (version == null) ? "" : version);
		return intent;
	}


}
