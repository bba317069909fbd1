/*
 * Robolectric tests that open the home screen against a backend server started fresh for each
 * test, then drive it through its Flutter binary messenger on the bootstrap channel and read back
 * the calls the app sent towards Dart. setUp resets the process and JobIntentService's static
 * enqueuer map, starts the server on a free port and points the app at it, then stores read terms
 * and user credentials so the app treats the user as signed in. Pushes are delivered by building
 * the service the manifest declares for messaging events and calling onMessageReceived on it. Taps
 * send a notification's content intent and read back the activity intent that starts. The Play
 * services shadow makes the library report the services as present.
 */
package com.se.struxureon;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.JobIntentService;

import com.auth0.android.guardian.sdk.CurrentDevice;
import com.auth0.android.guardian.sdk.Enrollment;
import com.auth0.android.guardian.sdk.Guardian;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.login.MainLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen host: the calls Dart makes on the "bootstrap" channel (push token, one-time
 * code, logout, sound, settings, store) and the ticket and asset pushes it forwards to Dart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.PlayServicesInstalled.class, instrumentedPackages = "com.google.android.gms.common")
public class HomeTest {

    /**
     * Method channel name used in both directions; awaitCallToDart and every send in this class
     * use it.
     */
    private static final String CHANNEL = "bootstrap";
    /**
     * Fixed asset id carried by asset pushes and compared with what reaches Dart and with the
     * tapped intent's extras.
     */
    private static final String ASSET_ID = "4b7f3f0e-2d1c-4a55-9e0b-6c1d2e3f4a5b";

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and port.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        // Drops enqueuers cached statically by earlier tests, which hold an earlier process's
        // scheduler; without this, work could be enqueued away from the scheduler runJob reads.
        forgetJobEnqueuers();
        // Port 0 lets the server choose a free port, which pointAppAt then hands to the app.
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
        // Read terms plus stored credentials make up the signed-in state; the logout tests check
        // that the credentials are removed again.
        UserSettings.getInstance(AppDriver.app()).setTermsRead(true);
        DeviceSettings.getInstance(AppDriver.app()).setUserCredentials(new UserCredentials("access", "refresh"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signedInStartOpensTheHomeScreen() {
        // The launcher intent goes through the app's own start-up routing, so the test waits up to
        // 10 s for the activity that finally starts.
        AppDriver.launch(AppDriver.launcherIntent());
        assertStarted(MyFlutterActivity.class, AppDriver.awaitStartedActivity(10000));
    }

    @Test
    public void pushTokenReachesDartThroughTheRegistrationJob() throws Exception {
        MyFlutterActivity home = openHome();
        // Before the registration job has run, getPushToken replies with an empty map; the token
        // reaches Dart later as a separate deviceToken call.
        assertEquals(new HashMap<>(), dart(home).send(CHANNEL, new MethodCall("getPushToken", null)));

        // Runs the job scheduled under id 20000; runJob fails if nothing is pending under that id.
        runJob(20000);
        MethodCall deviceToken = awaitCallToDart(home, "deviceToken");
        Map<?, ?> arguments = (Map<?, ?>) deviceToken.arguments;
        // The forwarded token must equal the one the Firebase instance id reports in this process.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), arguments.get("FLUTTER_REGISTER_DEVICE_TOKEN"));
        assertEquals("ANDROID", arguments.get("FLUTTER_REGISTER_DEVICE_OS"));
    }

    @Test
    public void oneTimeCodeIsEmptyUntilEnrolledThenKeyedByExpiry() throws Exception {
        MyFlutterActivity home = openHome();
        // With no enrolment stored, the reply is an empty map.
        assertEquals(new HashMap<>(), dart(home).send(CHANNEL, new MethodCall("getOneTimeCode", null)));

        Enrollment enrollment = enroll();
        // The code is read both before and after the call, because its period can roll over in
        // between; the reply must match one of the two.
        String before = Guardian.getOTPCode(enrollment);
        Map<?, ?> code = (Map<?, ?>) dart(home).send(CHANNEL, new MethodCall("getOneTimeCode", null));
        String after = Guardian.getOTPCode(enrollment);
        assertEquals(1, code.size());
        Map.Entry<?, ?> entry = code.entrySet().iterator().next();
        // The single key is the time left until the code expires, in milliseconds. It must lie in
        // (0, 30000], so a call made 12 s into a 30 s period would give 18000.
        long expiresInMillis = (Long) entry.getKey();
        assertTrue(expiresInMillis > 0 && expiresInMillis <= 30000);
        assertTrue(entry.getValue() + " is not the current code", entry.getValue().equals(before) || entry.getValue().equals(after));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        DeviceSettings settings = DeviceSettings.getInstance(AppDriver.app());
        // Demo mode, partner login and an enrolment are all set first, so the test can show that
        // logout clears the first two but keeps the third.
        settings.updateDemoMode(true);
        settings.setIsPartnerLogin(true);
        enroll();
        MyFlutterActivity home = openHome();

        // send returns the reply directly; logout answers true.
        assertEquals(true, dart(home).send(CHANNEL, new MethodCall("logout", null)));

        assertStarted(MainLoginActivity.class, AppDriver.awaitStartedActivity(0));
        assertTrue(home.isFinishing());
        assertFalse(settings.haveUserCredentials());
        SharedPreferences prefs = AppDriver.app().getSharedPreferences(DeviceSettings.DEVICE_SETTINGS, Context.MODE_PRIVATE);
        // The default of true means a key that was merely removed would also fail: logout must
        // leave these flags present and false.
        assertFalse(prefs.getBoolean(DeviceSettings.DEMO_MODE, true));
        assertFalse(prefs.getBoolean(DeviceSettings.IS_PARTNER_LOGIN, true));
        assertNotNull("a plain logout keeps the enrolment", settings.getEnrollment());
    }

    @Test
    public void deleteEnrollmentAndLogoutAlsoDeletesTheEnrollment() {
        enroll();
        MyFlutterActivity home = openHome();

        // Unlike plain logout, this also removes the stored enrolment, so getEnrollment returns
        // null afterwards.
        assertEquals(true, dart(home).send(CHANNEL, new MethodCall("deleteGuardianEnrollmentAndLogout", null)));

        assertStarted(MainLoginActivity.class, AppDriver.awaitStartedActivity(0));
        assertTrue(home.isFinishing());
        assertNull(DeviceSettings.getInstance(AppDriver.app()).getEnrollment());
        assertFalse(DeviceSettings.getInstance(AppDriver.app()).haveUserCredentials());
    }

    @Test
    public void playSoundPlaysTheShippedRawSound() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a 500 ms duration and no preparation delay, so a shadow
        // player can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Collects each created player's shadow; the last one in the list is the one playSound
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioManager audio = (AudioManager) AppDriver.app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        MyFlutterActivity home = openHome();

        Map<String, Object> arguments = new HashMap<>();
        arguments.put("filename", "chimes.wav");
        // playSound replies null; the player is only started once the main looper runs, hence the
        // idle call.
        assertNull(dart(home).send(CHANNEL, new MethodCall("playSound", arguments)));
        ShadowLooper.idleMainLooper();

        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        Uri sound = player.getSourceUri();
        // The source URI ends in the file name without its extension: chimes.wav gives chimes.
        // Opening it and reading one byte shows the raw resource is packaged.
        assertEquals("chimes", sound.getLastPathSegment());
        assertTrue(AppDriver.app().getContentResolver().openInputStream(sound).read() >= 0);
    }

    @Test
    public void notificationConfigurationOpensTheAppsSettings() {
        MyFlutterActivity home = openHome();
        dart(home).send(CHANNEL, new MethodCall("openNotificationConfiguration", null));

        Intent settings = AppDriver.awaitStartedActivity(0);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(AppDriver.app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void navigateToStoreOpensThisAppsStorePageAndCloses() {
        MyFlutterActivity home = openHome();
        dart(home).send(CHANNEL, new MethodCall("navigateToStore", null));

        Intent store = AppDriver.awaitStartedActivity(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URL is built from this package's name; the home screen also finishes.
        assertEquals("market://details?id=" + AppDriver.app().getPackageName(), store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        MyFlutterActivity home = openHome();
        try {
            dart(home).send(CHANNEL, new MethodCall("noSuchMethod", null));
            // Reaching this line means send returned a reply instead of throwing.
            fail("an unknown method got a reply");
        } catch (UnsupportedOperationException expected) {
            // Dart gets MissingPluginException.
        }
    }

    @Test
    public void ticketPushInFrontReachesDartAndItsNotificationOpensTheTicket() throws Exception {
        MyFlutterActivity home = openHome();
        // The home screen is in front, so a ticket push with id 7 is forwarded to Dart at once as
        // a foreground call.
        deliverPush("TicketId", "7", null);

        assertEquals("7", awaitCallToDart(home, "pushNotificationAssetAdvisorInForeground").arguments);
        Notification notification = latestNotification();
        assertEquals("AUTHENTICATION_CHANNEL_EAAIT", notification.getChannelId());
        // The notification's channel must also be registered with the notification manager, not
        // just named.
        assertNotNull(notificationManager().getNotificationChannel(notification.getChannelId()));
        // The text is the m field that deliverPush puts into every push.
        assertEquals("Ticket 7 needs you", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = tap(notification);
        assertStarted(MyFlutterActivity.class, tap);
        // Ticket ids travel in the incidentId extra; asset ids travel in assetId.
        assertEquals("7", tap.getStringExtra("incidentId"));

        deliverPush("AssetId", ASSET_ID, null);
        // Asset pushes in the foreground reach Dart under a different method name from ticket
        // pushes.
        assertEquals(ASSET_ID, awaitCallToDart(home, "pushNotificationITEInForeground").arguments);
    }

    @Test
    public void assetPushTapStartsTheHomeScreenWhichForwardsItOnce() throws Exception {
        // No home screen is open when this push arrives; tapping the notification then launches
        // home with the asset id in its intent.
        deliverPush("AssetId", ASSET_ID, null);
        Intent tap = tap(latestNotification());
        MyFlutterActivity home = (MyFlutterActivity) AppDriver.launch(tap);

        // checkForPush replies with an empty map and forwards the push from the launch intent, in
        // its background form, by the time it returns.
        assertEquals(new HashMap<>(), dart(home).send(CHANNEL, new MethodCall("checkForPush", null)));
        List<MethodCall> calls = dart(home).callsToDart(CHANNEL);
        assertEquals(1, calls.size());
        assertEquals("pushNotificationITEInBackground", calls.get(0).method);
        assertEquals(ASSET_ID, calls.get(0).arguments);

        // A second checkForPush, even with the looper drained, adds no further call: the intent's
        // push is forwarded only once.
        dart(home).send(CHANNEL, new MethodCall("checkForPush", null));
        ShadowLooper.idleMainLooper();
        assertEquals(1, dart(home).callsToDart(CHANNEL).size());
    }

    @Test
    public void ticketPushTapReachesTheHomeScreenLeftInTheBackground() throws Exception {
        // Built with a controller so the screen can be paused and stopped, and later given the
        // tap's intent through newIntent.
        ActivityController<MyFlutterActivity> controller = Robolectric
                .buildActivity(MyFlutterActivity.class, new Intent(AppDriver.app(), MyFlutterActivity.class)).setup();
        MyFlutterActivity home = controller.get();
        controller.pause().stop();
        deliverPush("TicketId", "7", null);
        ShadowLooper.idleMainLooper();
        // A push that arrives while home is stopped makes no call to Dart.
        assertTrue("a push in the background is no foreground call", dart(home).callsToDart(CHANNEL).isEmpty());

        // The tap intent is delivered to the same activity before it restarts and resumes;
        // checkForPush then forwards the ticket in its background form.
        controller.newIntent(tap(latestNotification())).restart().resume();
        dart(home).send(CHANNEL, new MethodCall("checkForPush", null));
        List<MethodCall> calls = dart(home).callsToDart(CHANNEL);
        assertEquals(1, calls.size());
        assertEquals("pushNotificationAssetAdvisorInBackground", calls.get(0).method);
        assertEquals("7", calls.get(0).arguments);
    }

    @Test
    public void twoWaitingPushNotificationsEachOpenTheirOwnItem() throws Exception {
        deliverPush("TicketId", "7", null);
        // Separates the two pushes by at least one millisecond, so anything the app derives from
        // the clock differs between them.
        AppDriver.awaitNextMillisecond();
        deliverPush("AssetId", ASSET_ID, null);

        List<Notification> waiting = shadowOf(notificationManager()).getAllNotifications();
        // Both notifications must still be waiting, so the second did not replace the first.
        assertEquals(2, waiting.size());
        Set<String> opened = new HashSet<>();
        for (Notification notification : waiting) {
            Intent tap = tap(notification);
            // Each tap is recorded as incidentId/assetId; a missing extra prints as null, so the
            // ticket gives 7/null and the asset gives null/ plus its id.
            opened.add(tap.getStringExtra("incidentId") + "/" + tap.getStringExtra("assetId"));
        }
        assertEquals(new HashSet<>(Arrays.asList("7/null", "null/" + ASSET_ID)), opened);
    }

    @Test
    public void pushWithUrlWithoutSchemeOpensItAsHttp() throws Exception {
        deliverPush("TicketId", "7", "tickets.example.com/7");

        Intent tap = tap(latestNotification());
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://tickets.example.com/7", tap.getDataString());
    }

    private static MyFlutterActivity openHome() {
        return (MyFlutterActivity) AppDriver.launch(new Intent(AppDriver.app(), MyFlutterActivity.class));
    }

    private static BinaryMessenger dart(Activity home) {
        // The engine's messenger: send returns Dart-side replies directly, and callsToDart lists
        // the calls the app has sent on a channel.
        return ((MyFlutterActivity) home).getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** Waits for the app's call of the method towards Dart (work may run on background threads). */
    private static MethodCall awaitCallToDart(Activity home, String method) throws InterruptedException {
        // Polls for up to 10 s, idling the main looper each round so posted work reaches the
        // messenger and sleeping 20 ms so background threads can progress. It returns the first
        // matching call, which may be one sent earlier in the test.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (MethodCall call : dart(home).callsToDart(CHANNEL)) {
                if (call.method.equals(method)) return call;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + method + " call to Dart");
    }

    /**
     * Runs a job the app scheduled, as the system does: the manifest must declare its service with
     * the job permission; the service is created and its work handled.
     */
    private static void runJob(int jobId) throws Exception {
        JobScheduler scheduler = (JobScheduler) AppDriver.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(jobId);
        assertNotNull("job " + jobId + " was not scheduled", job);
        // The job's service must declare BIND_JOB_SERVICE, which the system requires before it
        // binds to a job service.
        assertEquals(android.Manifest.permission.BIND_JOB_SERVICE,
                AppDriver.app().getPackageManager().getServiceInfo(job.getService(), 0).permission);
        // The class comes from the job's component and is built through Robolectric so that
        // onCreate runs. Its protected onHandleWork is then called by reflection with an empty
        // intent, on the calling thread.
        JobIntentService service = (JobIntentService) Robolectric
                .buildService(Class.forName(job.getService().getClassName()).asSubclass(JobIntentService.class))
                .create().get();
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, new Intent());
    }

    /** JobIntentService keeps each service's enqueuer (holding an earlier process's scheduler) in a static map. */
    private static void forgetJobEnqueuers() throws ReflectiveOperationException {
        // sClassWorkEnqueuer is a private static field of the androidx class, so it is reached by
        // reflection; the map is emptied in place.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /** Hands a data push to the service the manifest names for Firebase messages, as the push server does. */
    private static void deliverPush(String idKey, String id, String url) throws Exception {
        // Every push carries the same text and sound; only the id key and the optional url_key
        // vary between them.
        Map<String, String> data = new HashMap<>();
        data.put("m", "Ticket 7 needs you");
        data.put(idKey, id);
        data.put("sound", "chimes");
        if (url != null) data.put("url_key", url);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(AppDriver.app().getPackageName());
        List<ResolveInfo> found = AppDriver.app().getPackageManager().queryIntentServices(event, 0);
        // Exactly one service in this package must answer the messaging event action.
        assertEquals(1, found.size());
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric
                .buildService(Class.forName(found.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class))
                .create().get();
        // Called directly on the test thread, so the push is handled before this method returns.
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification latestNotification() {
        // Takes the last entry of the shadow's list and fails when no notification has been
        // posted.
        List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
        assertFalse("no notification", all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** Taps the notification: returns the activity intent its content intent starts. */
    private static Intent tap(Notification notification) throws Exception {
        // Sending the pending intent starts its activity; a null read-back means the content
        // intent started none.
        notification.contentIntent.send();
        Intent started = AppDriver.awaitStartedActivity(0);
        assertNotNull(started);
        return started;
    }

    /** Stores an enrolment as the authenticator's enrolment does (Guardian SDK stand-in, local). */
    private static Enrollment enroll() {
        try {
            // Each enrolment gets a fresh RSA key pair and the device's current push token.
            KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
            keys.initialize(1024);
            Enrollment enrollment = new Guardian.Builder().domain("guardian.example.com").build()
                    .enroll("ticket", new CurrentDevice(AppDriver.app(), FirebaseInstanceId.getInstance().getToken(), "phone"),
                            keys.generateKeyPair())
                    .execute();
            // The enrolment is stored and then read back, so callers get what DeviceSettings holds
            // rather than the object built here.
            DeviceSettings.getInstance(AppDriver.app()).setEnrollment(enrollment);
            return DeviceSettings.getInstance(AppDriver.app()).getEnrollment();
        } catch (Exception e) {
            // Any checked failure becomes an AssertionError, so the calling tests need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private static void assertStarted(Class<?> expected, Intent started) {
        assertNotNull("no activity was started", started);
        // Compares the started component's class name; an intent with no component throws a
        // NullPointerException instead of failing the assertion.
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    /**
     * The device has Play services: Robolectric installs no package signed by Google, which the
     * library's own check looks for.
     */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServicesInstalled {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // Reports success for any context and version, so every test in this class runs with
            // the app's Play services check passing.
            return ConnectionResult.SUCCESS;
        }
    }
}
