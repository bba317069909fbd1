/*
 * Lets the user choose which backend the app talks to, checks that backend's client authentication
 * configuration, and saves the outcome before login is allowed. onViewCreated restores the saved
 * choice and text fields, then wires up the spinner, the two text fields and the login button.
 * Each spinner change goes through updateSelection, which disables login and plays a short fade on
 * the loading view before calling updateVisibility and fetchAuthSettings. fetchAuthSettings builds
 * a service from getBaseUrl for the current selectedBackend. On success it writes new
 * ChooseEnvironmentSettings, resets BackendService and points MainApi at the selected environment.
 * selectedBackend is shared by all of these methods and is read again when each response arrives.
 */
package com.se.struxureon.views.login;

import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.kizitonwose.android.disposebag.DisposeBag;
import com.se.struxureon.R;
import com.se.struxureon.databinding.ActivityChooseEnvironmentBinding;
import com.se.struxureon.module.api.AuthenticationConfigurationApi;
import com.se.struxureon.module.api.BackendService;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.settings.ChooseEnvironmentSettings;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.baseclasses.BaseActivityDatabinding;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChooseEnvironmentActivity extends BaseActivityDatabinding<ActivityChooseEnvironmentBinding> {

    /**
     * Kept so updateSelection, fetchAuthSettings and getBaseUrl can reach the views later; it is
     * null until onViewCreated runs.
     */
    private ActivityChooseEnvironmentBinding bindingToUse;
    /**
     * Holds the current choice; it is overwritten from the saved settings in onViewCreated, and
     * fetchAuthSettings callbacks compare against it to drop answers meant for an earlier choice.
     */
    private BackendType selectedBackend = BackendType.Dev;
    /**
     * Collects every probe subscription and is created with this activity as its owner.
     */
    private DisposeBag bag = new DisposeBag(this);

    @Override
    public void onViewCreated(ActivityChooseEnvironmentBinding bindingUsed) {
        bindingToUse = bindingUsed;


        ChooseEnvironmentSettings settings = DeviceSettings.getInstance(this).getChooseEnvironmentSettings();
        selectedBackend = settings.getType();

        if(settings.getSmallCloudName() != null) {
            bindingUsed.chooseEnvSmallCloudName.setText(settings.getSmallCloudName());
        }

        if(settings.getIpAddress() != null) {
            bindingUsed.chooseEnvIpAddress.setText(settings.getIpAddress());
        }

        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.environments, R.layout.choose_env_spinner);
        bindingUsed.chooseEnv.setAdapter(adapter);

        // The spinner position is the enum ordinal, so the entries of R.array.environments must
        // follow the declaration order of BackendType. The listener is attached only after this
        // line, so updateSelection is called directly for the restored choice.
        bindingUsed.chooseEnv.setSelection(selectedBackend.ordinal(), false);
        updateSelection();

        bindingUsed.chooseEnv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CharSequence selectedItem = adapter.getItem(position);
                // Maps the spinner label back to a BackendType, which restarts the fade and the
                // probe for the new choice.
                selectedBackend = BackendType.fromCharSequence(selectedItem);
                updateSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bindingUsed.chooseEnvLogin.setOnClickListener(view -> {
            Intent intent = new Intent(this, MainLoginActivity.class);
            // NEW_TASK together with CLEAR_TASK drops the current task's activities, so the login
            // screen becomes the only one and Back cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            runOnUiThread(() -> {
                finish();
            });
        });


        // Pressing Done probes again with the typed text, because getBaseUrl reads the field at
        // call time. Returning true consumes the action, and other actions fall through. The Small
        // Cloud field below behaves the same way.
        bindingUsed.chooseEnvIpAddress.setOnEditorActionListener((view, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                fetchAuthSettings();
                ViewUtilClass.hideSoftKeyboardForView(view);
                return true;
            }
            return false;
        });

        bindingUsed.chooseEnvSmallCloudName.setOnEditorActionListener((view, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                fetchAuthSettings();
                ViewUtilClass.hideSoftKeyboardForView(view);
                return true;
            }
            return false;
        });

    }

    /**
     * Disables login and hides the status and both inputs. It then fades the loading view from 0
     * to 1 over 500 ms and back to 0 over another 500 ms. Only after the fade-out does it reveal
     * the matching input and start a probe, so each change probes about one second later.
     */
    private void updateSelection() {
        bindingToUse.chooseEnvLogin.setEnabled(false);
        bindingToUse.chooseEnvStatus.setVisibility(View.INVISIBLE);
        bindingToUse.chooseEnvIpAddress.setVisibility(View.INVISIBLE);
        bindingToUse.chooseEnvSmallCloudName.setVisibility(View.INVISIBLE);

        bindingToUse.chooseEnvLoading.setAlpha(0);
        bindingToUse.chooseEnvLoading.setVisibility(View.VISIBLE);
        bindingToUse.chooseEnvLoading.animate()
                .setInterpolator(new AccelerateInterpolator())
                .alpha(1).setDuration(500)
                .withEndAction(() ->
                        bindingToUse.chooseEnvLoading.animate()
                                .setInterpolator(new AccelerateInterpolator())
                                .alpha(0).setDuration(500).withEndAction(() -> {
                                    updateVisibility();
                                    fetchAuthSettings();
                                }).start()).start();
    }

    private void fetchAuthSettings() {
        // Captures the choice at request time; both callbacks return early if selectedBackend has
        // changed since then. For example, a slow Dev answer that arrives after switching to Prod
        // changes nothing. Two probes for the same backend both pass this check.
        final BackendType probedBackend = selectedBackend;
        // Runs the request on the io scheduler and delivers results on the main thread, so the
        // callbacks may touch views.
        bag.add(createService().getClientAuthenticationConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((vo) -> {
                    if(probedBackend != selectedBackend) {
                        return;
                    }
                    bindingToUse.chooseEnvStatus.setText("Ready to login");
                    bindingToUse.chooseEnvStatus.setTextColor(ContextCompat.getColor(this , R.color.white));
                    bindingToUse.chooseEnvStatus.setVisibility(View.VISIBLE);
                    bindingToUse.chooseEnvLogin.setEnabled(true);

                    ChooseEnvironmentSettings settings;
                    // Only IpAddress and SmallCloud store auth values from the response, and
                    // SmallCloud uses a fixed domain in place of the response's guardian domain.
                    // Every other backend stores null for all four auth fields, while both text
                    // fields are saved in every case.
                    if(selectedBackend == BackendType.IpAddress || selectedBackend == BackendType.SmallCloud) {
                        String auth0Domain = selectedBackend == BackendType.SmallCloud ? "auth-tenant.example" : vo.getAuth0().getGuardianDomain();
                        settings = new ChooseEnvironmentSettings(selectedBackend,
                                bindingToUse.chooseEnvSmallCloudName.getText().toString(),
                                bindingToUse.chooseEnvIpAddress.getText().toString(),
                                auth0Domain,
                                vo.getAuth0().getConnection(),
                                vo.getAuth0().getAuthLoginDomain(),
                                vo.getAuth0().getClientId());
                    }
                    else {
                        settings = new ChooseEnvironmentSettings(selectedBackend,
                                bindingToUse.chooseEnvSmallCloudName.getText().toString(),
                                bindingToUse.chooseEnvIpAddress.getText().toString(),
                                null, null, null, null
                                );
                    }

                    // Settings are saved first; afterwards BackendService is reset and MainApi is
                    // updated with the environment returned by
                    // Backends.getSelectedStaticEnvironment.
                    DeviceSettings.getInstance(this).saveChooseEnvironmentSettings(settings);
                    BackendService.reset();
                    MainApi.getInstance(this).updateForBackend(Backends.getSelectedStaticEnvironment(this));


                }, (Throwable e) -> {
                    // An error for an outdated choice is ignored. Otherwise the message is shown
                    // in red; this branch never enables login.
                    if(probedBackend != selectedBackend) {
                        return;
                    }
                    bindingToUse.chooseEnvStatus.setText("Failed to get auth settings\n" + e.getMessage());
                    bindingToUse.chooseEnvStatus.setTextColor(ContextCompat.getColor(this , R.color.critical_red));
                    bindingToUse.chooseEnvStatus.setVisibility(View.VISIBLE);

                }));
    }

    private void updateVisibility() {
        // INVISIBLE rather than GONE keeps the space of the hidden field in the layout.
        bindingToUse.chooseEnvIpAddress.setVisibility(selectedBackend == BackendType.IpAddress ? View.VISIBLE : View.INVISIBLE);
        bindingToUse.chooseEnvSmallCloudName.setVisibility(selectedBackend == BackendType.SmallCloud ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_environment;
    }

    @Override
    public String getActivityLogName() {
        return "ChooseEnvironmentActivity";
    }

    private AuthenticationConfigurationApi createService() {
        return BackendService.getInstance().getAuthenticationConfigurationApi(getBaseUrl(), selectedBackend);
    }

    private String getBaseUrl() {
        switch (selectedBackend) {
            case Dev: {
                return Backends.dev.getBaseUrl();
            }
            case Staging: {
                return Backends.staging.getBaseUrl();
            }
            case Prod: {
                return Backends.prod.getBaseUrl();
            }
            case IpAddress: {
                String ip = bindingToUse.chooseEnvIpAddress.getText().toString();
                return "http://" + (ip.length() == 0 ? "localhost" : ip) + "/";
            }
            case SmallCloud: {
                String sc = bindingToUse.chooseEnvSmallCloudName.getText().toString();
                return "https://" + (sc.length() == 0 ? "nothingEntereted" : sc) + ".sc.cloud.example/";
            }

        }

        return "http://localhost/";
    }
}
