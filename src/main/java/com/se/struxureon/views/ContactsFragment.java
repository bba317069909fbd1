/*
 * Shows a contacts screen with a refreshable list of colleagues, split into partners, on-duty and
 * off-duty groups. A header panel above the list lets the signed-in user switch their own duty
 * status and mute pushes while off duty. When the activity is created, the fragment wires the
 * listeners, checks that the user is still valid, loads the current user to set the switch, and
 * posts the first colleague load. Colleagues come from the injected UserApi on an IO thread, and
 * the list adapter is rebuilt on the main thread. The duty switch and mute checkbox are disabled
 * while their server calls run and re-enabled when those calls finish. A duty change also starts
 * or stops the location service and animates the mute row in or out.
 */
package com.se.struxureon.views;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.MainApplication;
import com.se.struxureon.adapters.ContactAdapter;
import com.se.struxureon.adapters.viewhandlers.contacts.ContactEmptyViewModel;
import com.se.struxureon.adapters.viewhandlers.contacts.ContactHeaderViewModel;
import com.se.struxureon.adapters.viewhandlers.contacts.ContactSupportViewModel;
import com.se.struxureon.adapters.viewhandlers.contacts.ContactViewModel;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.databinding.ContactsViewBinding;
import com.se.struxureon.events.InvalidUserEvent;
import com.se.struxureon.helpers.GooglePlayServiceHelper;
import com.se.struxureon.helpers.PermissionHelper;
import com.se.struxureon.helpers.views.DrawableHelper;
import com.se.struxureon.location.LocationService;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.CallbackInterfaceFragmentLambda;
import com.se.struxureon.server.models.user.CheckUserResult;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.server.models.user.UserStatus;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.PixelHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;
import com.se.struxureon.views.settings.SettingsActivity;

import generated.api.UserApi;
import generated.model.ColleagueVO;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ContactsFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to retry starting the location service; the
     * result code is not inspected for it.
     */
    public static final int REQUEST_CHECK_SETTINGS = 2468;

    /**
     * Set in onCreateView; every later method reaches its views through it, and most guard against
     * it or its child views being null.
     */
    ContactsViewBinding binding;
    /**
     * Written by Dagger during onCreate through the auth component, so it is set before reloadData
     * can run.
     */
    @Inject
    UserApi userApi;

    /**
     * Pull-to-refresh passes force=true, so the spinner stays on until the request's subscriber
     * clears it.
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefresh = () -> reloadData(true);

    /**
     * Kept so onDetach can dispose the pending request; only the most recent reload is held here.
     */
    private Disposable colleaguesSubscription;
    /**
     * The last colleague list received; setupList rebuilds from it, so handleAfterUserInfo can
     * re-render after a duty change without refetching.
     */
    private List<ColleagueVO> colleaguesData;
    /**
     * True while the refresh layout is shifted up 20 dp over the hidden mute row; it makes each
     * shift happen once even when toggleSwitch repeats the same state.
     */
    private boolean onDutyHidden = false;

    /**
     * Held in a field so onRequestPermissionsResult can pass the system's answer to the helper
     * that asked.
     */
    private PermissionHelper permissionHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the returned root is attached by the fragment
        // machinery, not here.
        binding = DataBindingUtil.inflate(inflater, R.layout.contacts_view, container, false);
        setToolbarTitle(getString(R.string.menu_contacts), getApplicationPath());
        if (binding != null) {
            // Every scroll callback, which fires repeatedly while the list moves, asks the main
            // activity to lock its drawer for 500 ms.
            binding.contactMainList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    getMainActivity().lockDrawerLayout(500L);
                }
            });
            return binding.getRoot();
        }
        // Reached only when inflation produced no binding, so the fragment has no view.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so userApi is already set when the base class
        // creates the fragment.
        final MainApplication application = ((MainApplication) getActivity().getApplication());
        final AuthComponent authComponent = application.getAuthComponent();
        authComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Flips the mute checkbox at once, disables both controls and sends the new value. On success
     * it re-enables them and records the preference. On failure it toggles the checkbox back so it
     * matches the server again, then re-enables the controls.
     */
    private void toggleDisablePush(){
        if(getActivity() != null && binding != null && binding.contactsViewUserItem != null && binding.contactsViewUserItem.menuDisablePush != null && binding.contactsViewUserItem.menuDutySwitch != null) {
            binding.contactsViewUserItem.menuDisablePush.toggle();
            binding.contactsViewUserItem.menuDutySwitch.setEnabled(false);
            binding.contactsViewUserItem.menuDisablePush.setEnabled(false);
            MainApi.getInstance(getActivity()).updateUserDisableOffDutyPush(binding.contactsViewUserItem.menuDisablePush.isChecked(), new CallbackInterface<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    binding.contactsViewUserItem.menuDutySwitch.setEnabled(true);
                    binding.contactsViewUserItem.menuDisablePush.setEnabled(true);
                    // Uses the local-only update because the server received this value in the
                    // call above.
                    UserSettingsHelper.updatePreferencesLocalOnlyNewPreference(getActivity(), new Property(null, SettingsDefaultEnum.OFF_DUTY_DISABLE_PUSH.getKey(), Boolean.toString(binding.contactsViewUserItem.menuDisablePush.isChecked())));
                }

                @Override
                public void onFailed(CallBackError callBackError) {
                    // Undoes the toggle made before the request.
                    binding.contactsViewUserItem.menuDisablePush.toggle();
                    binding.contactsViewUserItem.menuDutySwitch.setEnabled(true);
                    binding.contactsViewUserItem.menuDisablePush.setEnabled(true);
                }

                @Override
                public boolean isCallbackAccessible() {
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is wired unless every header view exists; otherwise the screen gets no
        // listeners, no user data and no colleague load.
        if (getContext() != null && binding != null && binding.contactsViewUserItem != null && binding.contactsViewUserItem.menuDutySwitch != null && binding.contactsViewUserItem.menuUserUsername != null && binding.contactsViewUserItem.menuDisablePush != null && binding.contactsViewUserItem.menuDisablePushText != null && binding.contactsViewUserItem.menuDisablePushContainer != null) {
            onDutyHidden = false;
            if (binding != null && binding.contactsViewRefresh != null) {
                binding.contactsViewRefresh.setOnRefreshListener(onRefresh);
                // Posted so the first load runs after layout. With force=false, reloadData calls
                // setRefreshing(true) and then setRefreshing(false) right after subscribing, so
                // the initial load shows no spinner.
                binding.contactsViewRefresh.post(() -> reloadData(false));
            }
            // Tints the checkbox drawable white.
            DrawableHelper.setDrawableWithColorTint(R.drawable.check_box_drawable, getContext(), R.color.white, binding.contactsViewUserItem.menuDisablePush);
            // The checkbox and its label text both route to the same toggle.
            binding.contactsViewUserItem.menuDisablePush.setOnClickListener(v -> {
                toggleDisablePush();
            });
            binding.contactsViewUserItem.menuDisablePushText.setOnClickListener(v -> {
                toggleDisablePush();
            });
            binding.contactsViewSettings.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
            });
            SwitchButton dutySwitch = binding.contactsViewUserItem.menuDutySwitch;

            UserCredentials userCredentials = DeviceSettings.getInstance(getContext()).getUserCredentials();

            // Without stored credentials the duty switch gets no listener and no server state.
            if (userCredentials != null && getActivity() != null) {
                // The listener is attached now, but both controls stay disabled until
                // getCurrentUser finishes.
                dutySwitch.setOnCheckedChangeListener(dutyChangedListener);
                dutySwitch.setEnabled(false);
                binding.contactsViewUserItem.menuDisablePush.setEnabled(false);

                // A null result or any status other than VALID is posted as InvalidUserEvent, with
                // null mapped to NO_USER_STATUS. Request errors are only logged.
                MainApi.getInstanceWithSafeContext(getActivity()).checkUser(new CallbackInterfaceFragmentLambda<>(this,
                        (CheckUserResult x) -> {
                            if (x == null || x.getUserStatus() != UserStatus.VALID) {
                                ALogger.bug("Blocked User", "Blocker User status: " + (x != null ? x.getUserStatus().toString() : "null"));
                                EventBus.getDefault().post(new InvalidUserEvent(x == null ? UserStatus.NO_USER_STATUS : x.getUserStatus()));
                            }
                        },
                        x -> {
                            if (x != null) {
                                ALogger.exception(x);
                            }
                        }));


                // Fetches the current user to fill the header. The third lambda re-enables the two
                // controls disabled just above.
                ServiceLayer.getInstance().getCurrentUser(getActivity(), new CallbackInterfaceFragmentLambda<>(this, (UserInfo x) -> {
                    final MainActivity mainActivity = getMainActivity();
                    final View view = getView();
                    // Stops here if the user, the activity or the view is gone by the time the
                    // reply arrives.
                    if (NullHelper.isAnyNull(x, mainActivity, view)) return;

                    final UserPreferences userPreferences = UserSettings.getInstance(mainActivity).getUserPreferencesModel();
                    final SwipeRefreshLayout viewById = (SwipeRefreshLayout) getViewById(view, R.id.contacts_view_refresh);

                    if(NullHelper.isAnyNull(userPreferences, viewById)) return;

                    binding.contactsViewUserItem.menuUserUsername.setText(x.getName());
                    UserSettings.getInstance(getActivity()).setUserInfo(x);
                    // toggleSwitch silences the switch listener while setting it, so applying the
                    // server state does not send a duty update back.
                    toggleSwitch(x.getOnDuty());
                    binding.contactsViewUserItem.menuDisablePush.setChecked(userPreferences.isDisablePush());
                }, x -> {
                    safeToastShort(R.string.user_failed_on_off_status);
                }, () -> {
                    dutySwitch.setEnabled(true);
                    binding.contactsViewUserItem.menuDisablePush.setEnabled(true);
                }));

            }
        }
    }

    /**
     * Starts the spinner and subscribes to the colleague request. The request runs on an IO
     * thread, and both result paths run on the main thread and clear the spinner. The force flag
     * only decides whether the spinner stays visible after subscribing.
     */
    private void reloadData(boolean force) {
        if (getActivity() != null) {
            binding.contactsViewRefresh.setRefreshing(true);

            final Observable<List<ColleagueVO>> listObservable = userApi.getColleagues();
            colleaguesSubscription = listObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(colleagues -> {
                                binding.contactsViewRefresh.setRefreshing(false);
                                handleContactsData(colleagues);
                            }
                            , err -> {
                                ALogger.e("ContactsFragment_Colleagues", "Error getting the colleagues:" + err.getMessage());
                                safeToastShort(R.string.colleagues_retrive_error);
                                binding.contactsViewRefresh.setRefreshing(false);
                            });
            // Runs right after subscribing, before the async reply. With force=false the spinner
            // is cleared at once; with force=true it stays until a subscriber path stops it.
            setRefreshLayoutState(force);
        }
    }

    private void handleContactsData(List<ColleagueVO> data) {
        colleaguesData = data;
        setupList();
    }

    /**
     * Sorts colleagues into three buckets in this order: partners, on duty, and off-duty
     * non-partners. Each bucket is mapped to ContactViewModel and sorted with
     * ContactViewModel.compare. setupList reads the buckets by index 0, 1 and 2, so their order
     * here must stay in step with it.
     */
    private NonNullArrayList<NonNullArrayList<ContactViewModel>> convertColleagues(List<ColleagueVO> data) {
        final NonNullArrayList<NonNullArrayList<ColleagueVO>> lists = Func.flatBucketFilter(data,
                x -> x.getType() == ColleagueVO.TypeEnum.PARTNER,
                ColleagueVO::isOnDuty,
                x -> !x.isOnDuty() && x.getType() != ColleagueVO.TypeEnum.PARTNER);

        return Func.flatMap(lists, x -> Func.flatMap(x, ContactViewModel::new).sortBy(ContactViewModel::compare));
    }

    /**
     * Builds a new adapter on every call. Rows appear in this order: support row, partners (if
     * any), on-duty header, on-duty contacts or an empty message, off-duty header, then off-duty
     * contacts or an empty message. It returns early until colleague data has arrived.
     */
    private void setupList() {
        if (binding == null || colleaguesData == null || binding.contactMainList == null || getContext() == null) return;
        final ContactAdapter adapter = new ContactAdapter(getContext(), binding.contactMainList);

        final NonNullArrayList<NonNullArrayList<ContactViewModel>> lists = convertColleagues(colleaguesData);

        final NonNullArrayList<ContactViewModel> partners = lists.get(0);
        final NonNullArrayList<ContactViewModel> onDutyContacts = lists.get(1);
        final NonNullArrayList<ContactViewModel> offDutyContacts = lists.get(2);

        // Hides the divider line on the last row of each group.
        partners.performAction(partners.lastIndex(), ContactViewModel::hideRenderLine);
        onDutyContacts.performAction(onDutyContacts.lastIndex(), ContactViewModel::hideRenderLine);
        offDutyContacts.performAction(offDutyContacts.lastIndex(), ContactViewModel::hideRenderLine);

        adapter.add(new ContactSupportViewModel());

        if (!partners.isEmpty()) {
            adapter.addAll(partners);
        }

        adapter.add(new ContactHeaderViewModel(
                getString(R.string.colleagues_contacts_title),
                getString(R.string.on_duty_status_contacts),
                true));
        adapter.addAll(onDutyContacts);

        // The empty message depends on the user's own cached duty status, which is why
        // handleAfterUserInfo calls setupList after a duty change.
        if (onDutyContacts.isEmpty()) {
            final UserInfo userInfo = UserSettings.getInstance(getContext()).getUserInfo();

            if(userInfo != null && userInfo.getOnDuty()) {
                adapter.add(new ContactEmptyViewModel(getString(R.string.contacts_list_on_duty_empty_self_on_duty)));
            } else {
                adapter.add(new ContactEmptyViewModel(getString(R.string.contacts_list_on_duty_empty_self_off_duty)));
            }
        }

        adapter.add(new ContactHeaderViewModel(
                getString(R.string.colleagues_contacts_title),
                getString(R.string.off_duty_status_contacts),
                false));
        adapter.addAll(offDutyContacts);

        if (offDutyContacts.isEmpty()) {
            adapter.add(new ContactEmptyViewModel(getString(R.string.contacts_list_off_duty_empty)));
        }

        // A fresh adapter is set and the views are invalidated so visible rows redraw.
        binding.contactMainList.setAdapter(adapter);
        binding.contactMainList.invalidateViews();
    }

    @Override
    public void forceReloadData() {
        reloadData(true);
    }

    /**
     * Disposing the pending colleague request keeps its callbacks from touching the binding after
     * the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (colleaguesSubscription != null && !colleaguesSubscription.isDisposed()) {
            colleaguesSubscription.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location service on destroy whether or not this fragment started it.
        toggleLocationService(false);
        super.onDestroy();
    }

    private void setRefreshLayoutState(boolean state) {
        if (binding != null && binding.contactsViewRefresh != null) {
            binding.contactsViewRefresh.setRefreshing(state);
        }
    }

    /**
     * Passing true checks Google Play services first. If available, it asks for fine location
     * through a new PermissionHelper: the service starts when granted and a toast shows when
     * denied. If unavailable, only a toast is shown. Passing false stops the service.
     */
    private void toggleLocationService(boolean serviceState) {
        if (getActivity() == null) return;

        if (serviceState) {
            if (GooglePlayServiceHelper.checkGooglePlayAvailability(getActivity())) {

                permissionHelper = new PermissionHelper(getActivity());
                permissionHelper.performActionWithPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                                () -> getActivity().startService(new Intent(getActivity(), LocationService.class)),
                                () -> safeToastShort(R.string.location_access_denied));
            } else {
                safeToastShort(R.string.location_unavilable);
            }
        } else {
            getActivity().stopService(new Intent(getActivity(), LocationService.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Retries starting the location service when the settings screen returns.
                toggleLocationService(true);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // The helper that made the request needs this callback to run its granted or denied
            // action.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Applies a duty state to the header: the switch without firing its listener, the On/Off label
     * colours, and the location service. The mute row is shown only when off duty.
     */
    void toggleSwitch(boolean state) {
        safeToggleSwitch(state);
        toggleOnOffTextViews(state);
        toggleLocationService(state);

        animateOffDutyMuteCheckbox(!state);
    }

    /**
     * For example, going off duty fades the mute row to alpha 1 over 300 ms and, if it was hidden,
     * moves the refresh layout down by 20 dp in pixels. Going on duty fades the row to 0, sets it
     * GONE at the end, and moves the layout up by 20 dp. Since onDutyHidden starts false, a first
     * "show" call moves nothing.
     */
    private void animateOffDutyMuteCheckbox(boolean showMuteCheckbox) {
        final int ANIM_TIME = 300;
        final View root = getView();
        if (root == null) return;

        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getViewById(root, R.id.contacts_view_refresh);

        if (NullHelper.isAnyNull(getContext(), binding, refreshLayout) || binding.contactsViewUserItem == null || binding.contactsViewUserItem.menuDisablePushContainer == null) {
            return;
        }

        if (showMuteCheckbox) {
            // Made visible at alpha 0 first so the fade-in starts from transparent instead of
            // popping in.
            if (binding.contactsViewUserItem.menuDisablePushContainer.getVisibility() != View.VISIBLE) {
                binding.contactsViewUserItem.menuDisablePushContainer.setAlpha(0);
                binding.contactsViewUserItem.menuDisablePushContainer.setVisibility(View.VISIBLE);
            }
            binding.contactsViewUserItem.menuDisablePushContainer.animate()
                    .alpha(1)
                    .setDuration(ANIM_TIME)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Visibility is set before the fade and again when the 300 ms fade ends.
                            binding.contactsViewUserItem.menuDisablePushContainer.setVisibility(View.VISIBLE);
                        }
                    });

            if (onDutyHidden) {
                onDutyHidden = false;
                refreshLayout.animate()
                        .setDuration(ANIM_TIME)
                        .yBy(PixelHelper.convertDpToPixel(20, getContext()))
                        .start();
            }
        } else {
            binding.contactsViewUserItem.menuDisablePushContainer.animate()
                    .alpha(0)
                    .setDuration(ANIM_TIME)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Set to GONE only after the fade so the row stays visible while it
                            // fades out.
                            binding.contactsViewUserItem.menuDisablePushContainer.setVisibility(View.GONE);
                        }
                    });

            if (!onDutyHidden) {
                onDutyHidden = true;
                refreshLayout.animate()
                        .setDuration(ANIM_TIME)
                        .yBy(-PixelHelper.convertDpToPixel(20, getContext()))
                        .start();
            }
        }
    }

    /**
     * Removes the listener while setting the state, so a programmatic change does not trigger a
     * server duty update.
     */
    private void safeToggleSwitch(boolean state) {
        if (binding != null && binding.contactsViewUserItem != null && binding.contactsViewUserItem.menuDutySwitch != null) {
            final SwitchButton switchButton = binding.contactsViewUserItem.menuDutySwitch;
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setChecked(state);
            switchButton.setOnCheckedChangeListener(dutyChangedListener);
        }
    }

    /**
     * The active label is white and the other one is darkest_green.
     */
    private void toggleOnOffTextViews(boolean isOnDuty) {
        if (binding == null || binding.contactsViewUserItem == null || binding.contactsViewUserItem.menuOffDuty == null|| binding.contactsViewUserItem.menuOnDuty == null || getContext() == null) {
            return;
        }

        final int selectedColor = ContextCompat.getColor(getContext(), R.color.white);
        final int unselectedColor = ContextCompat.getColor(getContext(), R.color.darkest_green);

        binding.contactsViewUserItem.menuOnDuty.setTextColor(isOnDuty ? selectedColor : unselectedColor);
        binding.contactsViewUserItem.menuOffDuty.setTextColor(isOnDuty ? unselectedColor : selectedColor);
    }

    /**
     * Runs when the user flips the duty switch. It disables both controls, remembers the checkbox
     * state and sends updateUserDuty. Success goes to handleAfterUserInfo. Failure calls
     * toggleSwitch(!isChecked) to put the switch back without re-entering this listener. The last
     * lambda re-enables the controls and restores the remembered checkbox value.
     */
    private final CompoundButton.OnCheckedChangeListener dutyChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!NullHelper.isAnyNull(binding, getActivity()) && !NullHelper.isAnyNull(binding.contactsViewUserItem) && !NullHelper.isAnyNull(binding.contactsViewUserItem.menuDutySwitch, binding.contactsViewUserItem.menuDisablePush)) {
                binding.contactsViewUserItem.menuDutySwitch.setEnabled(false);
                binding.contactsViewUserItem.menuDisablePush.setEnabled(false);
                final boolean checkedBefore = binding.contactsViewUserItem.menuDisablePush.isChecked();

                MainApi.getInstance(getActivity()).updateUserDuty(isChecked, new CallbackInterfaceFragmentLambda<>(ContactsFragment.this,
                        (Void x) -> handleAfterUserInfo(isChecked),
                        x -> {
                            toggleSwitch(!isChecked);
                        },
                        () -> {
                            binding.contactsViewUserItem.menuDutySwitch.setEnabled(true);
                            binding.contactsViewUserItem.menuDisablePush.setEnabled(true);
                            binding.contactsViewUserItem.menuDisablePush.setChecked(checkedBefore);
                        }
                ));
            }
        }
    };

    /**
     * Saves the confirmed duty status. Going on duty clears the off-duty mute in the UI and in the
     * stored preferences. It then rebuilds the list, whose empty message depends on that status,
     * applies the switch state and refreshes the options menu.
     */
    void handleAfterUserInfo(boolean isChecked) {
        if (getActivity() == null || binding == null || binding.contactsViewUserItem == null || binding.contactsViewUserItem.menuDisablePush == null) return;
        UserSettings.getInstance(getActivity()).updateUserInfoStatus(isChecked);
        if (isChecked) {
            binding.contactsViewUserItem.menuDisablePush.setChecked(false);
            UserSettingsHelper.updatePreferencesWithNewPreference(getActivity(), new Property(null, SettingsDefaultEnum.OFF_DUTY_DISABLE_PUSH.getKey(), "false"));
        }

        setupList();

        toggleSwitch(isChecked);

        //updates the menu drawn
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Used with the toolbar title set in onCreateView.
     */
    @Override
    public String getApplicationPath() {
        return "Contacts";
    }
}
