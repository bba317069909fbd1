/*
 * Shows the settings menu as a list built in populateList, in this order: an info row, rows that
 * push the default or notification settings, a row that opens the policies guide, a row that opens
 * the help page, and a logout row. The list is rebuilt on every resume. It is also rebuilt after
 * user info is fetched, when none was stored. One LogoutHelper serves both the logout row and the
 * backend-choice handler. It is registered as a local broadcast receiver from onResume until
 * onPause, and the list's scroll state is saved on pause and reapplied after each rebuild.
 */
package com.se.struxureon.views.settings;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.adapters.SettingsAdapter;
import com.se.struxureon.adapters.viewhandlers.settings.SettingsLogoutModel;
import com.se.struxureon.adapters.viewhandlers.settings.SettingsSimpleModel;
import com.se.struxureon.baseclasses.BaseFragmentDatabinding;
import com.se.struxureon.databinding.SettingsViewBinding;
import com.se.struxureon.guide.GuideTypes;
import com.se.struxureon.guide.GuideWebViewActivity;
import com.se.struxureon.helpers.LogoutHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.module.api.BackendService;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.customtabs.CustomTabActivityHelper;
import com.se.struxureon.shared.helpers.view.ListStateHandler;
import com.se.struxureon.viewmodels.settingsmodels.SettingsInfoViewModel;
import com.se.struxureon.views.InnerWebView;
import com.se.struxureon.views.MainActivity;

public class SettingsFragment extends BaseFragmentDatabinding<SettingsViewBinding> {
    /**
     * Holds the list's scroll position while the fragment is paused; written in onPause and
     * reapplied by populateList after the new adapter is set.
     */
    private final ListStateHandler scrollViewHelper = new ListStateHandler();
    private final LogoutHelper logoutHelper = new LogoutHelper(this, false);

    /**
     * Click handler for a backend-choice dialog, where the clicked index is mapped through
     * BackendType.fromId. Nothing happens when that backend is already stored. Otherwise it stores
     * the setting, points MainApi at the selected environment, resets the backend service, shows a
     * toast naming the new backend and then logs out, in that order.
     */
    private final DialogInterface.OnClickListener handler = (dialog, which) -> {
        if (getActivity() != null){
            BackendType currentBackendType = DeviceSettings.getInstance(getActivity()).getBackendType();
            BackendType newBackendType = BackendType.fromId(which);

            if (currentBackendType != newBackendType){
                DeviceSettings.getInstance(getActivity()).setBackendType(newBackendType);
                MainApi.getInstance(getActivity()).updateForBackend(Backends.getSelectedStaticEnvironment(getActivity()));
                BackendService.reset();
                safeToastShort(getString(R.string.environment_changed_to) + newBackendType.toString());

                // Initiate a standard logout for the selected backend environment.
                logoutHelper.getInitLogoutRunnable().run();
            }
        }
    };

    @Override
    public @LayoutRes int getLayoutId() {
        return R.layout.settings_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is also filled in onResume; this only adds a refill once the fetch completes.
        if (getActivity() != null) {
            if (UserSettings.getInstance(getActivity()).getUserInfo() == null) {
                // No user info present, try and update from the backend and re-populate
                // on complete
                UserSettingsHelper.updateUserInfoAndCall(
                        getActivity(),
                        this::populateList
                );
            }
        }
    }

    @Override
    public void useBinding(SettingsViewBinding toUse) { /*Do nothing*/ }

    @Override
    public void forceReloadData() { /*Do nothing*/}

    @Override
    protected int getContentFrameId() {
        return R.id.settings_content_frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            UserSettingsHelper.updateInternalUserPreferences(getActivity());
            setToolbarTitle(getString(R.string.menu_settings),getApplicationPath());
            populateList();
            // Registered here and unregistered in onPause, so the LogoutHelper only hears the
            // "SERVICE_FINISHED_SETUP" broadcast while this fragment is resumed.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                    logoutHelper,
                    new IntentFilter("SERVICE_FINISHED_SETUP"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logoutHelper);
        // The binding may already be gone at pause, in which case null is handed to save.
        scrollViewHelper.save(getBinding()!=null?getBinding().settingsViewList:null);
    }

    /**
     * Builds a new adapter on every call, so repeated calls (each resume plus the post-fetch
     * callback) replace the rows instead of appending to them. Does nothing if the binding,
     * context, list view or activity is missing.
     */
    private void populateList() {
        // The binding is checked on its own first because the second check dereferences it.
        if (!NullHelper.isAnyNull(getBinding())
            && !NullHelper.isAnyNull(getContext(), getBinding().settingsViewList, getActivity())) {
            SettingsAdapter adapter = new SettingsAdapter(getContext(), getBinding().settingsViewList);
            adapter.add(new SettingsInfoViewModel());
            adapter.add(new SettingsSimpleModel(getString(R.string.settings_defaults),
                    R.mipmap.icn_settings_default,
                    () -> pushMainFragment(new DefaultSettingsFragment())));
            adapter.add(new SettingsSimpleModel(getString(R.string.notifications),
                    R.mipmap.icn_settings_notification,
                    () -> pushMainFragment(new NotificationSettingsFragment())));
            adapter.add(new SettingsSimpleModel(getString(R.string.settings_policies),
                    R.drawable.icn_policies_settings,
                    () -> openGuide(GuideTypes.POLICIES, "policies")));
            adapter.add(new SettingsSimpleModel(getString(R.string.settings_help),
                    R.mipmap.icn_settings_help,
                    () -> loadUrl( "https://help.example", getString(R.string.settings_help))));
            // The logout row runs the same runnable that the backend-choice handler uses.
            adapter.add(new SettingsLogoutModel(logoutHelper.getInitLogoutRunnable()));

            getBinding().settingsViewList.setAdapter(adapter);
            // Scroll state is applied only after setAdapter, so the saved position refers to the
            // new rows.
            scrollViewHelper.useState(getBinding().settingsViewList);
        }
    }

    /**
     * Logs the given name plus "_guide_opened", so "policies" is logged as
     * "policies_guide_opened", and then starts the guide activity for that type.
     */
    private void openGuide(GuideTypes type, String LoggingName){
        if (getActivity()!=null) {
            ALogger.logAction(LoggingName+"_guide_opened");
            GuideWebViewActivity.startWithType(type, getActivity());
        }
    }

    /**
     * Uses a custom tab only when the main activity, its tab helper and that helper's session all
     * exist; if any of them is missing, it opens InnerWebView directly with the given title.
     */
    private void loadUrl(String url, String title) {
        if (getActivity() != null) {
            MainActivity actionbarActivity = getMainActivity();
            if (actionbarActivity != null && actionbarActivity.getTabHelper() != null &&
                    actionbarActivity.getTabHelper().getSession() != null) {
                // The tab hides its URL bar on scroll, shows no page title and uses the app's
                // primary colour for its toolbar.
                CustomTabsIntent customTabsIntent =
                        new CustomTabsIntent.Builder(actionbarActivity.getTabHelper().getSession())
                                .enableUrlBarHiding()
                                .setShowTitle(false)
                                .setToolbarColor(ContextCompat.getColor(actionbarActivity, R.color.colorPrimary))
                                .build();
                // Falls back to the in-app web view when no custom tab can be opened
                CustomTabActivityHelper.openCustomTab(getActivity(), customTabsIntent, Uri.parse(url),
                        (activity, uri1) -> {
                            InnerWebView.openWith(title, url, getActivity());
                        });
            } else {
                InnerWebView.openWith(title, url, getActivity());
            }
        }
    }

    @Override
    public String getApplicationPath() {
        return "Settings";
    }
}
