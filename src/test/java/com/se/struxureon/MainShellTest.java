/*
 * Drives the app's older native shell under Robolectric against a local BackendServer that is
 * started for each test and stopped after it. Tests sign in through the login screen's web view or
 * directly through AppDriver.signIn, then launch MainActivity, hand pushes straight to
 * PushGcmListenerService, or post GatewayEvents on the default EventBus. They check the fragment
 * in content_frame, view texts and the notifications the app posted. Requests answer on background
 * threads, so waitUntil idles the main looper and polls its condition until it holds or ten
 * seconds pass.
 */
package com.se.struxureon;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.events.GatewayEvent;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.push.PushGcmListenerService;
import com.se.struxureon.server.models.user.Property;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.shared.views.SimplerList;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.testing.SignInBrowser;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;
import com.se.struxureon.views.AlarmsOverviewFragment;
import com.se.struxureon.views.DashboardFragment;
import com.se.struxureon.views.GatewayUpdateActivity;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.devices.DeviceCardDetailsFragment;
import com.se.struxureon.views.devices.DeviceOverviewFragment;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.tickets.TicketCardDetailsFragment;
import com.se.struxureon.views.tickets.TicketsOverviewFragment;

import generated.model.PushNotificationHistoryEntryVO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older native screens' shell: a legacy push that opens it, MainActivity's tabs, drawer and
 * gateway banner, the dashboard, and a rejected token that sends the user to login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * A new server is made in each setUp and stopped in tearDown, so no test sees requests or
     * confirmations left by another.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts and before the app is pointed at it, so each test begins
        // from the state AppDriver.freshProcess sets up.
        AppDriver.freshProcess();
        backend = BackendServer.start(0);
        // The app talks to whatever port the server reports, so tests never depend on a fixed port
        // number.
        AppDriver.pointAppAt(backend.getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void afterTheAppsSignInALegacyPushIsShownAndItsTapOpensTheTicketWithTheUserInTheDrawer() throws Exception {
        // Goes through the full login screen, so the push is handled by an app whose user and
        // preferences were fetched by a real sign-in.
        signInOnTheLoginScreen();
        // Uses the "IpAddress" source, which this test expects to be shown; the "Prod" push in
        // pushFromAnotherEnvironmentIsNeitherConfirmedNorShown is dropped.
        deliverPush("IpAddress", "1001");
        // The service confirms each handled push to the backend with the id set in deliverPush;
        // waiting for that id shows the push was processed before notifications are counted.
        waitUntil(() -> backend.receivedConfirmations().contains("\"id\":\"push-77\""));
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());

        // The notification's content intent is a PendingIntent; its saved intent is launched
        // directly, so the screen it targets can be inspected as a MainActivity.
        MainActivity main = (MainActivity) AppDriver.launch(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        Fragment ticket = mainFragment(main);
        assertTrue(ticket instanceof TicketCardDetailsFragment);
        // The ticket screen gets the pushed TicketId under its "DATA" argument.
        assertEquals("1001", ticket.getArguments().getString("DATA"));

        // The contacts item opens the drawer that holds the user's name and duty switch.
        shadowOf(main).clickMenuItem(R.id.menu_main_contacts);
        CompoundButton duty = main.findViewById(R.id.menu_duty_switch);
        // The duty switch stays disabled until the user's data has loaded, so its enabled state
        // shows when the drawer can be read.
        waitUntil(duty::isEnabled);
        // The expected name and the checked duty state come from the user record the backend
        // serves.
        assertEquals("Dana Reyes", text(main, R.id.menu_user_username));
        assertTrue(duty.isChecked());
    }

    @Test
    public void afterAStartWithStoredCredentialsALegacyPushIsShown() throws Exception {
        // Stores credentials without the login screen, then marks the terms read before the
        // launcher starts.
        AppDriver.signIn(backend.getPort());
        UserSettings.getInstance(AppDriver.app()).setTermsRead(true);
        AppDriver.launch(AppDriver.launcherIntent());
        // With stored credentials, the launcher goes on to MyFlutterActivity rather than to login.
        assertEquals(MyFlutterActivity.class.getName(), AppDriver.awaitStartedActivity(10000).getComponent().getClassName());
        // The push is only delivered once the user info has arrived.
        waitUntil(() -> UserSettings.getInstance(AppDriver.app()).getUserInfo() != null);

        deliverPush("IpAddress", "1001");
        assertEquals(1, notifications().getAllNotifications().size());
    }

    @Test
    public void twoWaitingLegacyNotificationsEachOpenTheirOwnTicket() throws Exception {
        signInOnTheLoginScreen();
        deliverPush("IpAddress", "1001");
        // Lets the clock move past the current millisecond, so the second push is handled in a
        // later millisecond than the first.
        AppDriver.awaitNextMillisecond();
        deliverPush("IpAddress", "1002");

        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            // Sends each notification's PendingIntent and reads back the intent it started; its
            // TICKET_ID_FROM_NOTIFICATION must match the id in that same notification's text ("New
            // ticket " plus id). This proves that each notification opens its own ticket.
            notification.contentIntent.send();
            Intent tap = AppDriver.awaitStartedActivity(1000);
            assertEquals(notification.extras.getString(Notification.EXTRA_TEXT),
                    "New ticket " + tap.getStringExtra("TICKET_ID_FROM_NOTIFICATION"));
        }
    }

    @Test
    public void pushFromAnotherEnvironmentIsNeitherConfirmedNorShown() throws Exception {
        signInOnTheLoginScreen();
        deliverPush("Prod", "1001");
        // A dropped push gives no signal, so a fixed pause gives any confirmation time to arrive
        // before the test checks that none did.
        Thread.sleep(300);
        // The server reports its confirmations as "[]" when none arrived.
        assertEquals("[]", backend.receivedConfirmations());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void withoutCredentialsTheShellHandsOverToSplash() {
        // No sign-in happens first, so the app has no credentials when the shell starts.
        MainActivity main = (MainActivity) AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        Intent next = AppDriver.awaitStartedActivity(1000);
        assertNotNull(next);
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        // The shell finishes itself once it has started Splash.
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsSwitchTheMainFragmentAndTheContactsOpenInTheDrawer() throws Exception {
        MainActivity main = openShell();
        // The two arrays run in parallel: tab i must bring up fragment class expected[i], so their
        // orders must match. The dashboard tab comes last, so the dashboard is showing for the
        // checks below.
        Class<?>[] expected = {AlarmsOverviewFragment.class, DeviceOverviewFragment.class, TicketsOverviewFragment.class, DashboardFragment.class};
        int[] tabs = {R.id.menu_bottom_alarms, R.id.menu_bottom_devices, R.id.menu_bottom_incidents, R.id.menu_bottom_dashbaord};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Fragment transactions run on the main looper, so it is idled before the new fragment
            // is read.
            ShadowLooper.idleMainLooper();
            assertEquals(expected[i], mainFragment(main).getClass());
        }

        // The auth-centre tab does not replace the main fragment. It shows a separate
        // authentication-centre fragment and hides the bottom navigation, while the dashboard
        // stays in content_frame.
        main.findViewById(R.id.menu_bottom_auth_center).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_authentication_center).isVisible());
        assertEquals(View.INVISIBLE, main.getBinding().bottomNavigation.getVisibility());
        assertEquals(DashboardFragment.class, mainFragment(main).getClass());

        // Calls onOptionsItemSelected directly with the contacts item from the options menu.
        main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.menu_main_contacts));
        // The drawer slides in frame by frame; each frame lets it compute its scroll.
        waitUntil(() -> {
            main.getDrawerLayout().computeScroll();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return main.getDrawerLayout().isDrawerOpen(Gravity.END);
        });
        // The contacts load after the drawer opens, so the looper keeps advancing in 20 ms steps
        // until a role text served by the backend is visible.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return AppDriver.visibleTexts(main).contains("Field Services Partner");
        });
    }

    @Test
    public void dashboardShowsTheStandInsCountersChartAndHistory() throws Exception {
        MainActivity main = openShell();
        // Each counter value, the seven chart points and the five history entries are what the
        // backend's data yields; launchShell has already waited until the counters stopped showing
        // "-".
        assertEquals("1", text(main, R.id.dashboard_counter_top_left_text));
        assertEquals("1", text(main, R.id.dashboard_counter_top_right_text));
        assertEquals("3", text(main, R.id.dashboard_counter_bottom_left_text));
        assertEquals("2", text(main, R.id.dashboard_counter_bottom_right_text));
        DashboardFragment dashboard = (DashboardFragment) mainFragment(main);
        // The chart's first data set must hold seven entries.
        assertEquals(7, dashboard.getBinding().dashboardViewLineChart.getData().getDataSetByIndex(0).getEntryCount());
        SimplerList history = dashboard.getBinding().dashboardViewTickets;
        assertEquals(5, history.getAdapter().getCount());
        // The adapter's items are history entries, and the first one's message id is checked.
        assertEquals("msg-3001", ((PushNotificationHistoryEntryVO) history.getAdapter().getItem(0)).getMessageId());
    }

    @Test
    public void counterAndHistoryTapsOpenTheirScreensAndTheTappedEntryIsMarkedRead() throws Exception {
        MainActivity main = openShell();
        ((View) main.findViewById(R.id.dashboard_counter_top_left_text).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        Fragment alarms = mainFragment(main);
        assertTrue(alarms instanceof AlarmsOverviewFragment);
        // The top-left counter opens the alarms list filtered to critical alarms only.
        assertTrue(alarms.getArguments().getBoolean("SHOW_CRITICAL"));
        assertFalse(alarms.getArguments().getBoolean("SHOW_WARNING"));

        // Going back rebuilds the dashboard, so its history list is fetched again and its adapter
        // is awaited before an entry is tapped.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        SimplerList history = ((DashboardFragment) mainFragment(main)).getBinding().dashboardViewTickets;
        waitUntil(() -> history.getAdapter() != null);
        // Taps the fourth entry (position 3). It points at a device, so the device details screen
        // opens and that entry's message id is added to the read ids in DeviceSettings.
        history.performItemClick(null, 3, 0);
        ShadowLooper.idleMainLooper();
        Fragment device = mainFragment(main);
        assertTrue(device instanceof DeviceCardDetailsFragment);
        assertEquals("dev-rpdu-a1-03", device.getArguments().getString("DATA"));
        assertTrue(DeviceSettings.getInstance(main).getReadPushHistoryNotificationIds().contains("msg-3004"));
    }

    @Test
    public void withReadEntriesHiddenATappedHistoryEntryStaysOutOfTheHistory() throws Exception {
        AppDriver.signIn(backend.getPort());
        // Stores two preferences locally only: INTRO_SEEN set to "true", and
        // DASHBOARD_READ_NOTIFICATIONS set to "false". Per this test's name, the second makes the
        // history hide entries already read.
        UserSettingsHelper.updatePreferencesLocalOnlyNewPreference(AppDriver.app(), new Property(null, SettingsDefaultEnum.INTRO_SEEN.getKey(), "true"));
        UserSettingsHelper.updatePreferencesLocalOnlyNewPreference(AppDriver.app(),
                new Property(null, SettingsDefaultEnum.DASHBOARD_READ_NOTIFICATIONS.getKey(), "false"));
        // Signs in first and then launches, so the stored preferences are in place when the shell
        // starts.
        MainActivity main = launchShell();
        ((DashboardFragment) mainFragment(main)).getBinding().dashboardViewTickets.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(mainFragment(main) instanceof TicketCardDetailsFragment);

        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        SimplerList history = ((DashboardFragment) mainFragment(main)).getBinding().dashboardViewTickets;
        waitUntil(() -> history.getAdapter() != null);
        // With read entries hidden, the list drops from five entries to four and the next message
        // moves to the top.
        assertEquals(4, history.getAdapter().getCount());
        assertEquals("msg-3002", ((PushNotificationHistoryEntryVO) history.getAdapter().getItem(0)).getMessageId());
    }

    @Test
    public void offlineGatewayShowsTheBannerAndItsTapOpensTheOfflineTicket() throws Exception {
        MainActivity main = openShell();
        View banner = main.getBinding().gatewayBanner;
        // The banner starts collapsed at zero height, before any gateway event.
        assertEquals(0, banner.getHeight());

        // GATEWAY_OFFLINE carries no version, hence null. The activity then looks up the offline
        // ticket and keeps its id in offlineTicketId, which is awaited.
        EventBus.getDefault().post(new GatewayEvent(GatewayEvent.EventType.GATEWAY_OFFLINE, null));
        waitUntil(() -> main.offlineTicketId != null);
        // Advances the looper's clock by 100 ms so delayed work that resizes the banner runs
        // before its height is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(banner.getHeight() > 0);
        assertEquals(main.getString(R.string.site_unreachable), text(main, R.id.bannerTitle));

        banner.performClick();
        ShadowLooper.idleMainLooper();
        Fragment ticket = mainFragment(main);
        assertTrue(ticket instanceof TicketCardDetailsFragment);
        // Tapping the banner opens the ticket whose id was stored for the offline gateway.
        assertEquals("1004", ticket.getArguments().getString("DATA"));
    }

    @Test
    public void gatewayUpdateBannerOpensTheUpdateScreen() throws Exception {
        MainActivity main = openShell();
        // The update event carries the new gateway version, which must arrive unchanged as the
        // VERSION_STRING extra of the update screen.
        EventBus.getDefault().post(new GatewayEvent(GatewayEvent.EventType.GATEWAY_UPDATE, "2.0.1"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(main.getBinding().gatewayBanner.getHeight() > 0);

        main.getBinding().gatewayBanner.performClick();
        Intent update = AppDriver.awaitStartedActivity(1000);
        assertEquals(GatewayUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("2.0.1", update.getStringExtra(GatewayUpdateActivity.VERSION_STRING));
        // The shell finishes after it starts the update screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRejectedTokenClearsTheCredentialsAndOpensLogin() {
        // The backend never issued this access token, so the app's authenticated requests are
        // rejected.
        DeviceSettings.getInstance(AppDriver.app()).setUserCredentials(new UserCredentials("token-the-backend-never-issued", "refresh"));
        AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        Intent next = AppDriver.awaitStartedActivity(10000);
        assertNotNull(next);
        assertEquals(MainLoginActivity.class.getName(), next.getComponent().getClassName());
        // The rejected credentials are cleared, not just bypassed, by the time login opens.
        assertNull(DeviceSettings.getInstance(AppDriver.app()).getUserCredentials());
    }

    /** Signs in, opens the shell and waits for the dashboard's data. */
    private MainActivity openShell() throws Exception {
        AppDriver.signIn(backend.getPort());
        return launchShell();
    }

    /**
     * Static and free of the backend field, so tests that store preferences after signing in can
     * call it directly.
     */
    private static MainActivity launchShell() throws Exception {
        // The wait below treats the dashboard as ready only when the history adapter exists and
        // both top counters have left "-".
        MainActivity main = (MainActivity) AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        // Each counter shows "-" until its request has answered.
        waitUntil(() -> ((DashboardFragment) mainFragment(main)).getBinding().dashboardViewTickets.getAdapter() != null
                && !text(main, R.id.dashboard_counter_top_left_text).equals("-")
                && !text(main, R.id.dashboard_counter_top_right_text).equals("-"));
        return main;
    }

    /**
     * Signs in on the login screen at the stand-in's sign-in page, as the app's start does, and
     * waits until the app has fetched the user and the preferences it stores with the tokens.
     */
    private void signInOnTheLoginScreen() throws Exception {
        // Opens the login screen directly and signs in inside its web view.
        MainLoginActivity login = (MainLoginActivity) AppDriver.launch(new Intent(AppDriver.app(), MainLoginActivity.class));
        SignInBrowser.signIn(login.getBinding().loginViewWebview);
        // A successful sign-in continues to MyFlutterActivity.
        assertEquals(MyFlutterActivity.class.getName(), AppDriver.awaitStartedActivity(10000).getComponent().getClassName());
        // Tokens alone are not enough here: both user info and preferences must be stored before a
        // push is delivered.
        waitUntil(() -> UserSettings.getInstance(AppDriver.app()).getUserInfo() != null
                && UserSettings.getInstance(AppDriver.app()).getUserPreferences() != null);
    }

    /**
     * Every push carries the same id, "push-77", so tests match confirmations by it; only the
     * source and the ticket id change, and "m" is the text the notification is expected to show.
     */
    private void deliverPush(String source, String ticketId) {
        Bundle push = new Bundle();
        push.putString("source", source);
        push.putString("id", "push-77");
        push.putString("type", "TICKET_CREATE");
        push.putString("TicketId", ticketId);
        push.putString("m", "New ticket " + ticketId);
        // Sets up a new service instance for each delivery and hands it the bundle as the GCM
        // listener would receive it.
        Robolectric.setupService(PushGcmListenerService.class).onMessageReceived("gcm-sender", push);
    }

    /**
     * Returns the shadow, which lists every notification the app has posted.
     */
    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Fragment mainFragment(MainActivity main) {
        // content_frame holds the shell's current main screen, whichever tab or detail screen that
        // is.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. With a 20 ms sleep between rounds, this gives roughly 500
        // idle-and-check rounds before "timed out" is thrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so work already queued on the main looper runs before the
            // condition is first tested.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
