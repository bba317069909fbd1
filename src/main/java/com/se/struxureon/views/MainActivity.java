/*
 * Hosts the main screen. Once stored credentials are confirmed, it wires the bottom navigation,
 * the gateway banner, the feedback button and the authentication panel, then picks the first
 * fragment from notification extras. Gateway events arrive over EventBus while the activity is
 * between onStart and onStop. BannerStateService turns each event into a presentation type that
 * shows an offline-site warning or an update notice, or collapses the banner to zero height. The
 * bottom navigation listener is swapped for a pass-through one whenever the selection is changed
 * in code, so setting the selection never opens a new fragment. Unauthorized server responses send
 * the user to the login screen in a cleared task.
 */
package com.se.struxureon.views;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import androidx.fragment.app.Fragment;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.MainApplication;
import com.se.struxureon.Splash;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.baseclasses.SimpleActionbarActivity;
import com.se.struxureon.databinding.StartViewBinding;
import com.se.struxureon.events.GatewayEvent;
import com.se.struxureon.events.InvalidUserEvent;
import com.se.struxureon.guide.GuideTypes;
import com.se.struxureon.guide.GuideWebViewActivity;
import com.se.struxureon.helpers.DateTimeFormatHelper;
import com.se.struxureon.helpers.DateTimeHelper;
import com.se.struxureon.helpers.FragmentsGetter;
import com.se.struxureon.helpers.GooglePlayServiceHelper;
import com.se.struxureon.helpers.TokenHelper;
import com.se.struxureon.interfaces.FragmentOnBackPress;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateListener;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.EmptyAuthStateStateListener;
import com.se.struxureon.module.common.BannerStateService;
import com.se.struxureon.server.UnauthorizedService;
import com.se.struxureon.server.auth.UnAuthorizedCallback;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.FeatureFlags;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;
import com.se.struxureon.views.devices.DeviceCardDetailsFragment;
import com.se.struxureon.views.devices.DeviceOverviewFragment;
import com.se.struxureon.views.login.AuthenticationFragment;
import com.se.struxureon.views.login.InvalidUserActivity;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.tickets.TicketCardDetailsFragment;
import com.se.struxureon.views.tickets.TicketsOverviewFragment;
import com.se.struxureon.views.versioncheck.VersionCheckerHandler;

import generated.api.OfflineGatewaysApi;
import generated.model.OfflineGatewayVO;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Period;

public class MainActivity extends SimpleActionbarActivity<StartViewBinding> implements ToolbarProvider {

	@Inject
	AuthStateService authStateService;
	@Inject
	OfflineGatewaysApi offlineGatewaysApi;
	@Inject
	BannerStateService bannerStateService;
	/**
	 * Time in milliseconds of the previous back press that reached the exit check in
	 * onBackPressed. It starts at 0, so the first such press always counts as more than five
	 * seconds after the last.
	 */
	private long lastTimeSinceQuestion = 0;
	/**
	 * Banner height read from the inflated layout in setupBinding before the banner is collapsed.
	 * Every branch that shows the banner restores this value.
	 */
	private int bannerHeight = 0;
	/**
	 * Ticket id of the newest offline gateway. When it is set, a banner tap opens that ticket;
	 * otherwise the tap opens GatewayUpdateActivity. The update and hide events clear it.
	 */
	public String offlineTicketId = null;
	/**
	 * Prevents a second offline-gateway fetch from starting while one is in flight. Both the
	 * success handler and the error handler reset it.
	 */
	private final AtomicBoolean isFetchingOfflineGateways = new AtomicBoolean(false);
	/**
	 * Latest offline-gateway request, kept so onDestroy can dispose it.
	 */
	private Disposable subscription;
	private final VersionCheckerHandler versionChecker;
	/**
	 * Bottom navigation item recorded by updateNavigation and restored when the auth panel closes.
	 * It stays -1 until first recorded, and in that case close leaves the selection alone.
	 */
	private int selectedItemId = -1;

	@Override
	public int getMainToolbarId() {
		return R.id.main_toolbar;
	}

	@Override
	public Toolbar getTopToolbar() {
		return getMainTopToolbar();
	}

	/**
	 * @return the actual id of the R file.
	 */
	@Override
	public int getIdOfDrawerLayout() {
		return R.id.start_view_drawer;
	}

	/**
	 * @return the actual id of the R file.
	 */
	@Override
	public int getIdOfMainContentView() {
		return R.id.content_frame;
	}

	@Override
	public int getIdOfProgressBar() {
		return R.id.start_view_progress_bar;
	}

	/**
	 * Set in onViewCreated before the credential check. The gateway event handler returns early
	 * while it is null.
	 */
	protected StartViewBinding bindingToUse;

	public MainActivity() {
		// The version checker keeps this activity and runs its check on every resume through
		// doOnResume.
		versionChecker = new VersionCheckerHandler(this);
	}

	@Override
	public String getActivityLogName() {
		return "Main";
	}

	@Override
	public void onViewCreated(StartViewBinding bindingToUse) {

		MainApplication application = (MainApplication) getApplication();
		// Injection runs before anything else, so the injected services exist before setupBinding
		// or any lifecycle callback uses them.
		application.getAuthComponent().inject(this);

		this.bindingToUse = bindingToUse;

		// Without stored credentials, the activity opens the splash screen and finishes, skipping
		// super.onViewCreated and all setup.
		if (DeviceSettings.getInstance(this).getUserCredentials() == null) {
			startActivity(new Intent(this, Splash.class));
			finish();
		} else {
			super.onViewCreated(bindingToUse);

			setupBinding(bindingToUse);
		}
	}

	protected void setupBinding(StartViewBinding bindingToUse) {
		// Unauthorized responses are routed to UnAuthHandler, which holds this activity as its
		// context.
		UnauthorizedService.getInstance().setOnUnAuthHappened(new UnAuthHandler(this));

		// setup the offline banner
		LinearLayout offlineBanner = bindingToUse.gatewayBanner;
		if (offlineBanner != null) {
			ViewGroup.LayoutParams layoutParams = offlineBanner.getLayoutParams();
			if (layoutParams != null) {
				// The inflated height is saved and then the banner is collapsed to 0, so it stays
				// hidden until a gateway event restores bannerHeight.
				bannerHeight = layoutParams.height;
				layoutParams.height = 0;
				offlineBanner.setOnClickListener(v -> {
					if (offlineTicketId != null) {
						showMainFragment(TicketCardDetailsFragment.createWithTicketId(offlineTicketId));
					} else {
						// With no offline ticket, the tap is treated as an update notice. The
						// update screen opens with the extra from BannerStateService, and this
						// activity finishes.
						startActivity(GatewayUpdateActivity.createIntent(this, bannerStateService.getExtra()));
						finish();
					}
				});
			}
		}
		if (getWindow() != null) {
			getWindow().setBackgroundDrawableResource(R.color.white);
		}

		BottomNavigationViewEx navigation = bindingToUse.bottomNavigation;
		navigation.enableAnimation(false);
		navigation.enableShiftingMode(false);
		navigation.enableItemShiftingMode(false);
		navigation.setIconSize(24, 24);
		navigation.setTextSize(11);
		navigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);

		updateFeedback();
		// The launching intent decides the first fragment. For example, a push carrying
		// TICKET_ID_FROM_NOTIFICATION opens that ticket instead of the dashboard.
		handleFirstFragmentToShow(getIntent());

		//GPlayServices
		if (!GooglePlayServiceHelper.checkGooglePlayAvailability(this)) {
			safeToastShort(R.string.device_cannot_receive_push);
		}

		// If the user has not seen the intro, mark it as seen and display it

		UserPreferences userPrefs = UserSettings.getInstance(this).getUserPreferencesModel();

		if(userPrefs != null && !userPrefs.haveSeenIntro()) {
			// The intro is saved as seen before the tutorial is launched, so the preference is
			// already written when the tutorial screen opens.
			Property haveSeenIntro = new Property(null, SettingsDefaultEnum.INTRO_SEEN.getKey(), "true");
			UserSettingsHelper.updatePreferencesWithNewPreference(this, haveSeenIntro);
			GuideWebViewActivity.startWithType(GuideTypes.TUTORIAL, this);
		}

		ALogger.logScreenAppearing("Dashboard");

		AuthenticationFragment authenticationFragment = (AuthenticationFragment) getSupportFragmentManager().findFragmentById(R.id.main_authentication_center);
		// The authentication fragment is declared in the layout under main_authentication_center.
		// The cast and call assume it is present, and the fullscreen blur view is handed to it.
		authenticationFragment.registerAndHide(bindingToUse.mainFullscreenBlur);
	}

	private void showAuthCenter() {
		// Looks up the same layout-declared fragment as setupBinding and shows it. The auth-center
		// navigation item calls this.
		AuthenticationFragment authenticationFragment = (AuthenticationFragment)getSupportFragmentManager().findFragmentById(R.id.main_authentication_center);
		authenticationFragment.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.start_view;
	}

	public void updateBottomNavigation(Fragment fragment) {
		// Public entry point that lets fragments sync the bottom bar with the fragment now
		// displayed.
		updateNavigation(fragment);
	}

	@Override
	protected void updateNavigation(Fragment fragment) {

		BottomNavigationViewEx navigation = getViewById(R.id.bottom_navigation);
		// While the selection is set in code, setSelectedItemId would otherwise run
		// navigationItemSelectedListener and replace the fragment being shown.
		navigation.setOnNavigationItemSelectedListener(item -> true); //We do not used this listener when we set it.

		if (fragment instanceof DashboardFragment) {
			navigation.setSelectedItemId(R.id.menu_bottom_dashbaord);
		} else if (fragment instanceof AlarmsOverviewFragment) {
			navigation.setSelectedItemId(R.id.menu_bottom_alarms);
		} else if (fragment instanceof DeviceOverviewFragment || fragment instanceof DeviceCardDetailsFragment) {
			navigation.setSelectedItemId(R.id.menu_bottom_devices);
		} else if (fragment instanceof TicketsOverviewFragment) { //Fragment can be sub of base ticket pages.
			navigation.setSelectedItemId(R.id.menu_bottom_incidents);
		}

		// Fragments that match none of the types above leave the selection unchanged, and that
		// unchanged item is still recorded here.
		selectedItemId = navigation.getSelectedItemId();
		navigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
	}

	/**
	 * Each tab tap creates a fresh fragment instance, and the auth-center item opens the
	 * authentication panel instead. Returning true marks the tapped item as selected.
	 */
	private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = item -> {
		switch (item.getItemId()) {
			case R.id.menu_bottom_dashbaord:
				showMainFragment(new DashboardFragment());
				break;
			case R.id.menu_bottom_alarms:
				showMainFragment(new AlarmsOverviewFragment());
				break;
			case R.id.menu_bottom_devices:
				showMainFragment(new DeviceOverviewFragment());
				break;
			case R.id.menu_bottom_incidents:
				showMainFragment(new TicketsOverviewFragment());
				break;
			case R.id.menu_bottom_auth_center:
				showAuthCenter();
				break;
			default:
				break;
		}
		return true;
	};

	/**
	 * Added in doOnResume and removed in doOnPause, so the bottom bar reacts to the auth panel
	 * only while this activity is in the foreground.
	 */
	protected AuthStateListener authStateListener = new EmptyAuthStateStateListener() {
		@Override
		public void stateChanged(AuthState oldState, AuthState newState) {

		}

		@Override
		public void shown() {
			//Remove onNavigationListener for remove animation item icon
			BottomNavigationViewEx navigation = getViewById(R.id.bottom_navigation);
			navigation.setOnNavigationItemSelectedListener(item -> false); //Disabled selection.

			// Alpha is set to 0 here so that close can fade the bar back in from fully
			// transparent.
			bindingToUse.bottomNavigation.setAlpha(0);
			bindingToUse.bottomNavigation.setVisibility(View.INVISIBLE);
		}

		@Override
		public void close() {
			// Restores the tab chosen before the panel opened. A pass-through listener is used
			// again so no fragment is recreated.
			if (selectedItemId != -1) {
				BottomNavigationViewEx navigation = getViewById(R.id.bottom_navigation);
				navigation.setOnNavigationItemSelectedListener(item -> true);
				navigation.setSelectedItemId(selectedItemId);
				navigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
			}

			bindingToUse.bottomNavigation.setVisibility(View.VISIBLE);
			// Fades the bar back in over 40 ms after a 50 ms delay.
			bindingToUse.bottomNavigation.animate().alpha(1.0f).setStartDelay(50).setDuration(40).start();
		}
	};

	public void updateFeedback() {
		// The feedback button is shown only while the feedback feature flag is on. A tap opens
		// FeedbackActivity with the location from getCurrentApplicationPath.
		ImageView feedBack = (ImageView) findViewById(R.id.toolbar_feedback);

		if (feedBack != null) {

			if (UserSettings.getInstance(this).isFeatureFlagEnabled(FeatureFlags.APP_ENABLED_FEEDBACK)) {
				// The icon and visibility are changed only when the view is INVISIBLE. The click
				// listener is attached again on every call while the flag is on.
				if (feedBack.getVisibility() == View.INVISIBLE) {
					feedBack.setImageResource(R.drawable.ic_feedback);
					feedBack.setVisibility(View.VISIBLE);
				}

				feedBack.setOnClickListener(v -> {
					String applicationLocation = getCurrentApplicationPath();
					Intent intent = new Intent(this, FeedbackActivity.class);
					intent.putExtra("FEEDBACK_APPLICATION_LOCATION", applicationLocation);
					startActivity(intent);
				});

			} else {
				feedBack.setVisibility(View.INVISIBLE);
			}
		}
	}

	private String getCurrentApplicationPath() {
		// Returns the application path of the last BaseFragment in the fragment manager's list, or
		// "unknown" if there is none.
		String applicationLocation = "unknown";

		NonNullArrayList<Fragment> fragments = FragmentsGetter.getFragments(getSupportFragmentManager());
		NonNullArrayList<Fragment> baseFragments = Func.flatFilter(fragments, fragment -> fragment instanceof BaseFragment);

		if (baseFragments.size() > 0) {
			applicationLocation = ((BaseFragment) baseFragments.getLastItem()).getApplicationPath();
		}
		return applicationLocation;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;

		// Only the contacts item is handled. It opens the end-side drawer when toggle and layout
		// exist, and it reports the item as consumed even when they don't. Every other item
		// returns false.
		switch (item.getItemId()) {
			case R.id.menu_main_contacts:
				if (getDrawerToggle() != null && getDrawerLayout() != null) {
					ALogger.logAction("show_contact_menu_with_button");
					getDrawerToggle().onOptionsItemSelected(item);
					getDrawerLayout().openDrawer(Gravity.END);
				}
				returnValue = true;
				break;

			default:
				break;
		}
		return returnValue;
	}

	//region methods for handling  notifications and user redirects for unauthorized requests

	private static class UnAuthHandler implements UnAuthorizedCallback {

		private final Context context;

		UnAuthHandler(Context context) {this.context = context;}

		@Override
		public void handleUnauthorized() {

			Intent intent = new Intent(context, MainLoginActivity.class);
			// CLEAR_TASK together with NEW_TASK drops the existing back stack, making the login
			// screen the only activity in the new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
	}

	//end region

	//region EventBus
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(InvalidUserEvent invalidUserEvent) {
		// Opens the invalid-user screen with the event's status, then finishes this activity.
		startActivity(InvalidUserActivity.createIntent(this, invalidUserEvent.getStatus()));
		runOnUiThread(this::finish);
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(GatewayEvent gatewayEvent) {
		// Events that arrive before the binding exists are dropped.
		if (bindingToUse == null) return;

		ViewGroup.LayoutParams layoutParams = bindingToUse.gatewayBanner.getLayoutParams();
		if (layoutParams == null) return;

		// BannerStateService maps the event to a presentation type. Each handled branch sets the
		// banner height and text, and any other type changes nothing.
		BannerStateService.BannerPresentType presentType = bannerStateService.onGatewayEvent(gatewayEvent);
		switch (presentType) {
			case SHOW_OFFLINE:
				// compareAndSet lets only one fetch run at a time. Offline events that arrive
				// during a fetch are ignored, not queued.
				if (isFetchingOfflineGateways.compareAndSet(false, true)) {

					Observable<List<OfflineGatewayVO>> offlineGateways = offlineGatewaysApi.getOfflineGateways();
					subscription = offlineGateways
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(
									(List<OfflineGatewayVO> offlineGwData) -> {
										// Success
										if (offlineGwData != null && offlineGwData.size() > 0) {
											// When several gateways are offline, the one with the
											// newest offline timestamp drives the banner.
											OfflineGatewayVO offlineGateway = getNewestOfflineGateway(offlineGwData);
											// check if we have a ticket id and also a timestamp, otherwise we cannot say when this gateway has went offline
											if ((offlineGateway.getOfflineTicketId() != null) && (offlineGateway.getOfflineTimestamp() != null)) {

												bindingToUse.gatewayBanner.setBackgroundColor(ContextCompat.getColor(this, R.color.critical_red));
												layoutParams.height = bannerHeight;

												// Kept for the banner click handler set in
												// setupBinding.
												offlineTicketId = offlineGateway.getOfflineTicketId().toString(); // used when clicking the banner

												DateTime dateTime = DateTimeHelper.parseOrNull(offlineGateway.getOfflineTimestamp());
												// Elapsed time from the offline timestamp until now.
												// A gateway offline for two hours gives a two-hour
												// period, which is shown as a time-ago string.
												Period period = new Period(dateTime, DateTime.now());

												bindingToUse.bannerTitle.setText(R.string.site_unreachable);

												String timeStamp = DateTimeFormatHelper.getInstance(this).formatAsDayMonthYearTime(dateTime);
												// The subtitle is the "since" string, the formatted
												// absolute date, a pipe separator, and then the
												// time-ago text.
												bindingToUse.bannerSubtitle.setText(getString(R.string.since) + " " + timeStamp + "   |   " + DateTimeFormatHelper.getInstance(this).getTimeAgoString(period, false));
											} else {
												//we can't say how long this gateway is offline, we can't show that if we have no timestamp or ticket id
												layoutParams.height = 0;
											}
										}

										// The flag is cleared on every success. An empty or null
										// list leaves the banner height as it was.
										isFetchingOfflineGateways.set(false);
										bindingToUse.gatewayBanner.requestLayout();
									},

									err -> {
										// Error
										ALogger.e("OFFLINE_GATEWAY_FETCH", "Error getting the offline gateways:" + err.getMessage());
										// On failure the banner collapses and another fetch is
										// allowed.
										isFetchingOfflineGateways.set(false);
										layoutParams.height = 0;
										bindingToUse.gatewayBanner.requestLayout();
									});
				}
				break;
			case SHOW_UPDATE:
				// The update banner reuses the saved height and the orange colour. It clears the
				// ticket id, so a tap opens GatewayUpdateActivity.
				layoutParams.height = bannerHeight;
				bindingToUse.gatewayBanner.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_orange));
				bindingToUse.bannerTitle.setText(R.string.gateway_update_available);
				bindingToUse.bannerSubtitle.setText("FIND THIS");
				offlineTicketId = null;
				break;
			case HIDE:
				layoutParams.height = 0;
				offlineTicketId = null;
				break;
			default:
				break;
		}
		// A changed height shows only after a new layout pass.
		bindingToUse.gatewayBanner.requestLayout();
	}

	private OfflineGatewayVO getNewestOfflineGateway(List<OfflineGatewayVO> result) {
		// Sorts the list in place, newest offline timestamp first, so index 0 is the newest. For
		// example, 10:00 and 12:00 sort as 12:00, 10:00. Pairs where either timestamp fails to
		// parse compare as equal. The caller only passes non-empty lists.
		Collections.sort(result, (o1, o2) -> {
			DateTime d1 = DateTimeHelper.parseOrNull(o1.getOfflineTimestamp());
			DateTime d2 = DateTimeHelper.parseOrNull(o2.getOfflineTimestamp());
			return (d1 != null && d2 != null) ? d2.compareTo(d1) : 0;
		});

		return result.get(0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration lasts from onStart to onStop, so banner and invalid-user events arrive only
		// while the activity is visible.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy() {
		if (subscription != null) {
			// Cancels a fetch still in flight so its callbacks don't update the views of a
			// destroyed activity.
			subscription.dispose();
		}
		super.onDestroy();
	}

	//endregion

	//region open parameter based fragments
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A newly delivered intent picks the fragment with the same rules as at creation.
		handleFirstFragmentToShow(intent);
	}

	private void handleFirstFragmentToShow(Intent intent) {
		if (intent == null) {
			showMainFragment(getDashBoardFragment());
		} else {
			String ticketId = intent.getStringExtra("TICKET_ID_FROM_NOTIFICATION");
			String deviceId = intent.getStringExtra("DEVICE_ID_FROM_NOTIFICATION");

			// A ticket id takes priority over a device id when both are present. With neither, the
			// dashboard is shown.
			if (ticketId != null) {
				ALogger.prepareForBug("StartFromPush Ticket: " + ticketId + getUserDebugInfo());
				showMainFragment(TicketCardDetailsFragment.createWithTicketId(ticketId));
			} else if (deviceId != null) {
				ALogger.prepareForBug("StartFromPush Device: " + deviceId + getUserDebugInfo());
				showMainFragment(DeviceCardDetailsFragment.createFragmentForDeviceId(deviceId));
			} else {
				showMainFragment(getDashBoardFragment());
			}
		}
	}

	private BaseFragment getDashBoardFragment() {
		return new DashboardFragment();
	}
	//endregion

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		NonNullArrayList<Fragment> fragments = FragmentsGetter.getFragments(getSupportFragmentManager());
		// Forwards permission results to every fragment in the manager's list, since the fragment
		// that made the request is not tracked here.
		Func.flatForeach(fragments, x -> x.onRequestPermissionsResult(requestCode, permissions, grantResults));
	}

	//region listeners
	@Override
	protected void onResume() {
		super.onResume();
		doOnResume();
	}

	protected void doOnResume() {
		// The app version is checked on every resume, and the auth listener is attached for the
		// foreground period.
		versionChecker.checkVersion();
		authStateService.addListener(authStateListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		doOnPause();
	}

	protected void doOnPause() {
		// Detached on pause, the counterpart of the add in doOnResume.
		authStateService.removeListener(authStateListener);
	}
	//endregion

	@Override
	protected void handleGuardianNotification(ParcelableNotification parcelableNotification) {
		// Guardian push notifications are passed to the auth state service instead of being
		// handled here.
		authStateService.setNotification(parcelableNotification);
	}

	// Back button handling
	@Override
	public void onBackPressed() {
		// Back presses are ignored while the activity is finishing or the app is not visible.
		if (!isFinishing() && isApplicationVisible()) {
			// close drawer if one is open
			if (getDrawerLayout() != null && (getDrawerLayout().isDrawerOpen(Gravity.START) || getDrawerLayout().isDrawerOpen(Gravity.END))) {
				getDrawerLayout().closeDrawers();
				return; // on backPressed only closed open menu's
			}

			NonNullArrayList<Fragment> fragments = FragmentsGetter.getFragments(getSupportFragmentManager());
			if (!fragments.isEmpty()) {
				Fragment fragment = fragments.getLastItem();
				// The top fragment can consume the press by returning true from its own
				// onBackPressed.
				if (fragment instanceof FragmentOnBackPress && ((FragmentOnBackPress) fragment).onBackPressed()) {
					return;
				}
			}

			// Time since the previous press; the stored timestamp is updated on every press that
			// reaches here. With an empty back stack, a press 5000 ms or more after the last one
			// only shows a toast. For example, presses at 0 s and 3 s leave the screen, while
			// presses at 0 s and 6 s show the toast twice.
			long temp = System.currentTimeMillis() - lastTimeSinceQuestion;
			lastTimeSinceQuestion = System.currentTimeMillis();

			if (getSupportFragmentManager().getBackStackEntryCount() == 0 && (temp >= 5000)) {
				safeToastShort(R.string.back_press_close_app);
			} else {
				postOnbackPressedEvent();
			}
		}
	}

	private void postOnbackPressedEvent() {
		if (isApplicationVisible()) {
			// Runs the default back handling posted on the content view's queue, or through
			// runOnUiThread when there is no content view.
			View view = findViewById(android.R.id.content);
			if (view != null) {
				view.post(() -> MainActivity.super.onBackPressed());
			} else {
				runOnUiThread(MainActivity.super::onBackPressed);
			}
		}
	}
	//end region

	//region RECREATE APP
	/**
	 * This reloads all fragments on the backstack.
	 */
	public void reloadAllFragments() {
		// Asks each BaseFragment in the manager's list to reload its data.
		Func.flatForeach(getAllBaseFragments(), BaseFragment::forceReloadData);
	}

	protected NonNullArrayList<BaseFragment> getAllBaseFragments() {
		return Func.flatMap(FragmentsGetter.getFragments(getSupportFragmentManager()), fragment -> {
			// Entries that are not BaseFragment map to null so that only BaseFragment instances
			// are reloaded.
			return (fragment instanceof BaseFragment) ? (BaseFragment) fragment : null;
		});
	}
	//endregion

	public String getUserDebugInfo() {
		// Builds a suffix for bug logs: " UserId: " followed by the id read from the token. It
		// ends in "null" when there are no credentials and "noToken" when there is no token.
		String userInfo = "";

		UserCredentials credentials = DeviceSettings.getInstance(this).getUserCredentials();
		if (credentials == null) {
			userInfo = " UserId: null";
		} else {
			String authToken = credentials.getToken();
			if (authToken == null) {
				userInfo = " UserId: noToken";
			} else {
				String userId = TokenHelper.getUserId(authToken);
				userInfo = " UserId: " + userId;
			}
		}

		return userInfo;
	}
}
