/*
 * Tests the login screen's authenticator centre (MFA) under Robolectric against a local
 * BackendServer, with the terms marked read before every test. Tests reach the centre's current
 * screen through AuthenticationFragment's child fragment manager. Enrolment is driven three ways:
 * by answering the camera permission and simulating a QR decode, by calling the sign-in page's
 * androidBridge by reflection, or by storing an enrolment made through the Guardian SDK. Login
 * requests go straight to PushFcmListenerService as RemoteMessage data; depending on what is in
 * front, they appear in the centre, start MfaRejectAcceptActivity, or become notifications with
 * Allow and Reject actions. await polls for up to ten seconds while idling the main looper,
 * because enrolment and answers complete on background threads.
 */
package com.se.struxureon;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.auth0.android.guardian.sdk.CurrentDevice;
import com.auth0.android.guardian.sdk.Guardian;
import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.push.GuardianActionIntentReceiver;
import com.se.struxureon.push.PushFcmListenerService;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.login.AuthenticationAcceptRejectFragment;
import com.se.struxureon.views.login.AuthenticationFragment;
import com.se.struxureon.views.login.AuthenticationGetOneTimeCodeFragment;
import com.se.struxureon.views.login.AuthenticationNotEnrolledFragment;
import com.se.struxureon.views.login.AuthenticationQRFragment;
import com.se.struxureon.views.login.AuthenticationResetDeleteFragment;
import com.se.struxureon.views.login.AuthenticationWaitComputerFragment;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.login.MfaRejectAcceptActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The authenticator (MFA): enrolment, one-time codes, reset/delete, login pushes. */
@RunWith(RobolectricTestRunner.class)
public class MfaTest {

    /**
     * Made in each setUp and stopped in tearDown, so no state is carried from one test to the
     * next.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
        // Set for every test in this class before any activity starts.
        UserSettings.getInstance(AppDriver.app()).setTermsRead(true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void enrolByScanningTheQrCode() throws Exception {
        MainLoginActivity login = openLoginScreen();
        // Nothing is enrolled yet, so the centre opens on the not-enrolled screen with its QR scan
        // button.
        openCentre(login);
        Fragment notEnrolled = content(login);
        assertTrue(notEnrolled instanceof AuthenticationNotEnrolledFragment);
        click(notEnrolled, R.id.authentication_not_enrolled_scan_qr);
        // The scan button asks for the camera permission; granting it moves the centre to the QR
        // scanner.
        answerCameraPermission(login, true);

        Fragment qr = content(login);
        assertTrue(qr instanceof AuthenticationQRFragment);
        // The decoded text is used as the enrolment ticket. Once enrolment returns, the centre
        // switches to the waiting screen and DeviceSettings holds the enrolment.
        scan(qr, "enrollment-ticket-1");
        await(() -> content(login) instanceof AuthenticationWaitComputerFragment);
        assertNotNull(DeviceSettings.getInstance(login).getEnrollment());

        Fragment waiting = content(login);
        View codeButton = waiting.getView().findViewById(R.id.authentication_wait_computer_get_one_tine_code_button);
        // The one-time-code button starts hidden and must be visible once the looper's clock has
        // moved 15 seconds on.
        assertNotEquals(View.VISIBLE, codeButton.getVisibility());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, codeButton.getVisibility());
        codeButton.performClick();
        // The code shown must equal the one the Guardian SDK computes from the stored enrolment.
        assertEquals(currentCode(), text(waiting, R.id.authentication_wait_computer_get_one_tine_code_text));

        // Closed and opened again, the centre shows the enrolled state.
        login.getBinding().getRoot().findViewById(R.id.authentication_center_toolbar).performClick();
        openCentre(login);
        // Reopened after enrolment, the centre opens on the code screen instead of the scan
        // screen.
        assertTrue(content(login) instanceof AuthenticationGetOneTimeCodeFragment);
    }

    @Test
    public void aDeniedCameraPermissionShowsThePermissionDialogAndStaysNotEnrolled() {
        MainLoginActivity login = openLoginScreen();
        openCentre(login);

        // After the first refusal the centre stays on the not-enrolled screen.
        click(content(login), R.id.authentication_not_enrolled_scan_qr);
        answerCameraPermission(login, false);
        assertTrue(content(login) instanceof AuthenticationNotEnrolledFragment);
        // Refused once, the system offers a rationale: the next tap explains and leads to the settings.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(content(login), R.id.authentication_not_enrolled_scan_qr);

        // The rationale appears as an alert dialog titled with the camera-permission message, and
        // the centre does not move to the scanner.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.camera_permission_needed), shadowOf(dialog).getTitle().toString());
        assertTrue(content(login) instanceof AuthenticationNotEnrolledFragment);
    }

    @Test
    public void enrolFromTheSignInPageStoresTheEnrolmentWhichTheCentreShowsAndAFailureOrCancelReloadsThePage() throws Exception {
        MainLoginActivity login = openLoginScreen();

        // Keeps the last loaded URL, so a reload shows up as a change of it.
        String firstPage = page(login).getLastLoadedUrl();
        // An empty ticket counts as a failed enrolment: the page reloads and nothing is stored.
        callBridge(login, "enroll", "");
        await(() -> !firstPage.equals(page(login).getLastLoadedUrl()));
        assertNull(DeviceSettings.getInstance(login).getEnrollment());

        String secondPage = page(login).getLastLoadedUrl();
        // Cancel also reloads the page.
        callBridge(login, "cancel", "ticket");
        await(() -> !secondPage.equals(page(login).getLastLoadedUrl()));

        String thirdPage = page(login).getLastLoadedUrl();
        // A real ticket stores an enrolment and leaves the page as it was, with no reload.
        callBridge(login, "enroll", "enrollment-ticket-2");
        await(() -> DeviceSettings.getInstance(login).getEnrollment() != null);
        assertEquals(thirdPage, page(login).getLastLoadedUrl());

        // The next tap on the Authenticator button shows the one-time code.
        openCentre(login);
        await(() -> content(login) instanceof AuthenticationGetOneTimeCodeFragment);
        // Enrolled from the page, the centre opens straight on the code, which must match the
        // SDK's code for the stored enrolment.
        assertEquals(currentCode(), text(content(login), R.id.authentication_get_one_tine_code_text));
    }

    @Test
    public void anEnrolmentWhileAnotherGuardianRequestRunsIsRefused() throws Exception {
        MainLoginActivity login = openLoginScreen();
        String page = page(login).getLastLoadedUrl();
        // While this block holds the FirebaseInstanceId class monitor, any code that synchronizes
        // on that class waits, which keeps the first enrolment running.
        synchronized (FirebaseInstanceId.class) {
            // The first enrolment holds on where it asks for the push token.
            callBridge(login, "enroll", "enrollment-ticket-1");
            // The centre's logo progress shows that the first request is under way before the
            // second one starts.
            await(() -> showsProgress(login));
            // The second enrolment, started while the first still runs, is refused with a page
            // reload and stores nothing.
            callBridge(login, "enroll", "enrollment-ticket-2");
            ShadowLooper.idleMainLooper();
            assertNotEquals(page, page(login).getLastLoadedUrl());
            assertNull(DeviceSettings.getInstance(login).getEnrollment());
        }
        // Once the monitor is released, the first enrolment finishes and stores its result.
        await(() -> DeviceSettings.getInstance(login).getEnrollment() != null);
    }

    @Test
    public void theEnrolledCentreShowsTheOneTimeCodeAndAppliesItToTheSignInPage() throws Exception {
        // Stores an enrolment before any screen opens, so the app starts already enrolled.
        enrolledInAnEarlierRun();
        MainLoginActivity login = openLoginScreen();
        openCentre(login);

        Fragment codeScreen = content(login);
        assertTrue(codeScreen instanceof AuthenticationGetOneTimeCodeFragment);
        assertEquals(currentCode(), text(codeScreen, R.id.authentication_get_one_tine_code_text));

        // Asked whether it shows its code field, the sign-in page answers with the field.
        page(login).getLastEvaluatedJavascriptCallback().onReceiveValue("{}");
        // Apply evaluates a script on the page that carries the current code as a JSON string.
        // Answering that script with "null" completes the apply, and the centre hides.
        click(codeScreen, R.id.authentication_get_one_time_code_apply);
        assertTrue(page(login).getLastEvaluatedJavascript().contains("\"" + currentCode() + "\""));
        page(login).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        ShadowLooper.idleMainLooper();
        assertTrue(centre(login).isHidden());
    }

    @Test
    public void deletingTheEnrolmentLeavesTheCentreNotEnrolled() throws Exception {
        enrolledInAnEarlierRun();
        MainLoginActivity login = openLoginScreen();
        openCentre(login);

        // With no user signed in, the link reads as delete;
        // resettingWhileSignedInKeepsTheEnrolmentAndReturnsToTheCode shows it reading as reset
        // once credentials are stored.
        confirmResetOrDelete(login, R.string.delete_auth);

        // Deleting clears the stored enrolment and closes the centre.
        assertNull(DeviceSettings.getInstance(login).getEnrollment());
        assertTrue(centre(login).isHidden());
        openCentre(login);
        assertTrue(content(login) instanceof AuthenticationNotEnrolledFragment);

        // Enrolled again, the first allowed login reads as the set-up, as on a first enrolment.
        click(content(login), R.id.authentication_not_enrolled_scan_qr);
        // Enrols again through the same camera and scan path as a first enrolment.
        answerCameraPermission(login, true);
        scan(content(login), "enrollment-ticket-2");
        await(() -> content(login) instanceof AuthenticationWaitComputerFragment);
        // The login request arrives while the centre waits after enrolment, so allowing it must
        // show the set-up text rather than the plain allowed text.
        deliverLoginPush();
        click(content(login), R.id.authentication_accept_reject_allow);
        await(() -> login.getString(R.string.authenticator_setup).equals(resultText(login)));
    }

    @Test
    public void resettingWhileSignedInKeepsTheEnrolmentAndReturnsToTheCode() throws Exception {
        enrolledInAnEarlierRun();
        // Stored credentials make the centre offer reset instead of delete.
        DeviceSettings.getInstance(AppDriver.app()).setUserCredentials(new UserCredentials("access-token", "refresh-token"));
        MainLoginActivity login = openLoginScreen();
        openCentre(login);

        confirmResetOrDelete(login, R.string.reset_auth);

        // Reset keeps the enrolment and returns the centre to the code screen.
        assertNotNull(DeviceSettings.getInstance(login).getEnrollment());
        assertTrue(content(login) instanceof AuthenticationGetOneTimeCodeFragment);
    }

    @Test
    public void aLoginPushOnTheLoginScreenIsAllowedInTheCentre() throws Exception {
        enrolledInAnEarlierRun();
        MainLoginActivity login = openLoginScreen();

        // With the login screen in front, the request opens in the centre instead of a
        // notification.
        deliverLoginPush();
        assertFalse(centre(login).isHidden());
        Fragment request = content(login);
        assertTrue(request instanceof AuthenticationAcceptRejectFragment);
        // The browser line holds the pushed browser name together with its version.
        assertTrue(text(request, R.id.authentication_accept_reject_browser).contains("Firefox 120"));
        click(request, R.id.authentication_accept_reject_allow);

        await(() -> login.getString(R.string.allowed).equals(resultText(login)));
        // Answered in the centre, the request leaves no notification behind.
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
    }

    @Test
    public void allowingWithoutAnEnrolmentFails() throws Exception {
        MainLoginActivity login = openLoginScreen();

        // No enrolment was stored, so allowing must end in the failure text.
        deliverLoginPush();
        click(content(login), R.id.authentication_accept_reject_allow);

        await(() -> login.getString(R.string.failed_to_accept_the_request).equals(resultText(login)));
    }

    @Test
    public void aLoginPushOnTheHomeScreenOpensTheRequestScreenWhichKeepsTheAppOpen() throws Exception {
        // The push started the request screen directly, so no notification was posted.
        Intent started = requestScreenOpenedByALoginPushOnTheHomeScreen();
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
        MfaRejectAcceptActivity request = (MfaRejectAcceptActivity) AppDriver.launch(started);
        // Rejecting finishes the request screen without starting another activity, so the app
        // stays on the home screen beneath it.
        rejectIn(request);

        assertTrue(request.isFinishing());
        // Nothing started within 100 ms shows that no further activity follows the answer.
        assertNull(AppDriver.awaitStartedActivity(100));
    }

    @Test
    public void theRequestScreenStillClosesOnAnAnswerAfterAPause() throws Exception {
        Intent started = requestScreenOpenedByALoginPushOnTheHomeScreen();
        // Built through a controller, so the screen can be paused and resumed before the answer.
        ActivityController<MfaRejectAcceptActivity> request = Robolectric.buildActivity(MfaRejectAcceptActivity.class, started).setup();
        request.pause().resume();
        ShadowLooper.idleMainLooper();
        rejectIn(request.get());

        assertTrue(request.get().isFinishing());
    }

    @Test
    public void aLoginPushInTheBackgroundPostsANotificationWhoseActionsAnswerIt() throws Exception {
        enrolledInAnEarlierRun();

        // No screen of the app is showing, so the push must become a notification.
        deliverLoginPush();
        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Login request", shadowOf(notification).getContentText().toString());
        // Action 0 is Allow and action 1 is Reject; later code sends them by these indexes.
        assertEquals(AppDriver.app().getString(R.string.allow), notification.actions[0].title.toString());
        assertEquals(AppDriver.app().getString(R.string.reject), notification.actions[1].title.toString());

        // Its Allow action answers without a screen and removes the notification.
        notification.actions[0].actionIntent.send();
        // The Allow action starts GuardianActionIntentReceiver, which is launched here; it answers
        // the request and then starts the home screen.
        Intent allow = AppDriver.awaitStartedActivity(1000);
        assertEquals(GuardianActionIntentReceiver.class.getName(), allow.getComponent().getClassName());
        AppDriver.launch(allow);
        // The started intent's first category must be CATEGORY_HOME.
        assertEquals(Intent.CATEGORY_HOME, AppDriver.awaitStartedActivity(1000).getCategories().iterator().next());
        // Answering removes the notification on a background path, so its removal is awaited.
        await(() -> shadowOf(notificationManager()).getAllNotifications().isEmpty());

        // Its tap opens the request screen, which leaves the app through Splash.
        notification.contentIntent.send();
        // Opened from the notification, the request screen rejects and leaves through Splash with
        // Splash_EXIT set, rather than staying in the app.
        MfaRejectAcceptActivity request = (MfaRejectAcceptActivity) AppDriver.launch(AppDriver.awaitStartedActivity(1000));
        rejectIn(request);
        Intent exit = AppDriver.awaitStartedActivity(1000);
        assertEquals(Splash.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("Splash_EXIT", false));
        assertTrue(request.isFinishing());
    }

    @Test
    public void twoWaitingLoginNotificationsEachOpenAndAnswerTheirOwnRequest() throws Exception {
        enrolledInAnEarlierRun();
        deliverLoginPush("tx-1", "Firefox");
        // Lets the clock move past the current millisecond before the second request is delivered.
        AppDriver.awaitNextMillisecond();
        deliverLoginPush("tx-2", "Chrome");

        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(2, posted.size());
        Set<String> requests = new HashSet<>();
        for (Notification notification : posted) {
            notification.contentIntent.send();
            // The content intent, Allow and Reject of one notification must all carry the same
            // request, identified by its browser name.
            String shown = requestIn(AppDriver.awaitStartedActivity(1000));
            notification.actions[0].actionIntent.send();
            assertEquals(shown, requestIn(AppDriver.awaitStartedActivity(1000)));
            notification.actions[1].actionIntent.send();
            assertEquals(shown, requestIn(AppDriver.awaitStartedActivity(1000)));
            requests.add(shown);
        }
        // Each of the two requests was opened exactly once across the two notifications.
        assertEquals(new HashSet<>(Arrays.asList("Firefox", "Chrome")), requests);
    }

    // ---- helpers ----

    private static Intent requestScreenOpenedByALoginPushOnTheHomeScreen() throws Exception {
        // Stores an enrolment, passes the login screen through its demo button to
        // MyFlutterActivity, then destroys the login screen, so only the home screen is in front
        // when the push arrives.
        enrolledInAnEarlierRun();
        ActivityController<MainLoginActivity> login = Robolectric.buildActivity(MainLoginActivity.class).setup();
        login.get().getBinding().tryDemoButton.performClick();
        Intent home = AppDriver.awaitStartedActivity(1000);
        assertEquals(MyFlutterActivity.class.getName(), home.getComponent().getClassName());
        login.pause().stop().destroy();
        AppDriver.launch(home);

        // With the home screen in front, the push must start MfaRejectAcceptActivity instead of
        // posting a notification.
        deliverLoginPush();
        Intent started = AppDriver.awaitStartedActivity(1000);
        assertEquals(MfaRejectAcceptActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static MainLoginActivity openLoginScreen() {
        return (MainLoginActivity) AppDriver.launch(new Intent(AppDriver.app(), MainLoginActivity.class));
    }

    /** The person's answer in the system's permission dialog. */
    private static void answerCameraPermission(MainLoginActivity login, boolean allow) {
        // The activity's last permission request must ask for the camera first.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Only a grant is also applied to the app, so later permission checks agree with the
        // answer.
        if (allow) shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        // Calls the activity's callback directly with the request's own code, so the answer
        // reaches the request the scan button made.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Idled so the screen change that follows the answer has happened before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    private static void openCentre(MainLoginActivity login) {
        login.getBinding().loginAuthenticatorButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the centre's reset or delete link, which carries the given label, and confirms. */
    private static void confirmResetOrDelete(MainLoginActivity login, int label) {
        // One view carries either label; the caller passes the label it expects to see.
        TextView resetOrDelete = content(login).getView().findViewById(R.id.authentication_get_one_tine_code_reset_auth);
        assertEquals(login.getString(label), resetOrDelete.getText().toString());
        resetOrDelete.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(content(login) instanceof AuthenticationResetDeleteFragment);
        click(content(login), R.id.authentication_reset_delete_button);
        // The latest alert dialog is the confirmation, and its positive button confirms the reset
        // or delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AuthenticationFragment centre(MainLoginActivity login) {
        // The centre lives in login_authentication_center; the screen it shows is a child fragment
        // in its content placeholder.
        return (AuthenticationFragment) login.getSupportFragmentManager().findFragmentById(R.id.login_authentication_center);
    }

    private static Fragment content(MainLoginActivity login) {
        return centre(login).getChildFragmentManager().findFragmentById(R.id.authentication_center_content_placeholder);
    }

    private static String resultText(MainLoginActivity login) {
        View result = centre(login).getView().findViewById(R.id.authenticator_accepted_or_rejected_text);
        // Returns null while no result view exists, which lets await keep polling.
        return result == null ? null : ((TextView) result).getText().toString();
    }

    private static boolean showsProgress(MainLoginActivity login) {
        try {
            // Reads the private showingProgress flag of the logo progress view by reflection; a
            // missing field fails the test with an AssertionError.
            Field showing = centre(login).binding.authenticationCenterLogoProgress.getClass().getDeclaredField("showingProgress");
            showing.setAccessible(true);
            return showing.getBoolean(centre(login).binding.authenticationCenterLogoProgress);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void rejectIn(MfaRejectAcceptActivity request) throws Exception {
        // In the request activity the centre sits in activity_authentication_push_fragment, not in
        // the login screen's container.
        AuthenticationFragment centre = (AuthenticationFragment) request.getSupportFragmentManager().findFragmentById(R.id.activity_authentication_push_fragment);
        Fragment content = centre.getChildFragmentManager().findFragmentById(R.id.authentication_center_content_placeholder);
        click(content, R.id.authentication_accept_reject_reject);
        // Waits for the denied result, then taps its container, which closes the screen.
        await(() -> {
            View result = centre.getView().findViewById(R.id.authenticator_accepted_or_rejected_container);
            return result != null && request.getString(R.string.denied).equals(
                    ((TextView) result.findViewById(R.id.authenticator_accepted_or_rejected_text)).getText().toString());
        });
        centre.getView().findViewById(R.id.authenticator_accepted_or_rejected_container).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String currentCode() {
        // Computed by the SDK from the currently stored enrolment; it is valid only after an
        // enrolment has been stored.
        return Guardian.getOTPCode(DeviceSettings.getInstance(AppDriver.app()).getEnrollment());
    }

    /** The enrolment an earlier run of the app stored (as GuardianService.enroll stores it). */
    private static void enrolledInAnEarlierRun() throws Exception {
        // A fresh 2048-bit RSA key pair is used for the enrolment.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(2048);
        // Registers the device with the current push token.
        CurrentDevice device = new CurrentDevice(AppDriver.app(), FirebaseInstanceId.getInstance().getToken(), "phone");
        // Enrols against the Guardian domain of the app's selected static environment.
        Guardian guardian = new Guardian.Builder().domain(Backends.getSelectedStaticEnvironment(AppDriver.app(), false).getGuardianDomain()).build();
        // execute runs the enrolment request and waits for it; its result is stored in
        // DeviceSettings.
        DeviceSettings.getInstance(AppDriver.app()).setEnrollment(guardian.enroll("earlier-ticket", device, keys.generateKeyPair()).execute());
    }

    private static void deliverLoginPush() {
        // One fixed request, so tests that need a single login push all share the same transaction
        // and browser.
        deliverLoginPush("tx-1", "Firefox");
    }

    /** The sign-in service's login request, delivered as the push server does. */
    private static void deliverLoginPush(String transaction, String browser) {
        // The transaction id tells requests apart; the browser fields supply the text the centre
        // shows.
        Map<String, String> data = new HashMap<>();
        data.put("mfa_transaction", transaction);
        data.put("mfa_browser", browser);
        data.put("mfa_browser_version", "120");
        data.put("mfa_os", "Linux");
        data.put("mfa_os_version", "6");
        // Each delivery uses a new service instance.
        Robolectric.setupService(PushFcmListenerService.class).onMessageReceived(new RemoteMessage(data));
        // Idled so the screen or notification the push causes exists before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** The browser of the login request that a notification's intent hands to the app. */
    private static String requestIn(Intent started) {
        // The intent carries the request as a ParcelableNotification extra; its browser name tells
        // requests apart.
        return started.<ParcelableNotification>getParcelableExtra("ParcelableNotification").getBrowserName();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) AppDriver.app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private static ShadowWebView page(MainLoginActivity login) {
        return shadowOf(login.getBinding().loginViewWebview);
    }

    /** Calls a method of the page's androidBridge, as the sign-in page's script does. */
    private static void callBridge(MainLoginActivity login, String method, String argument) throws Exception {
        Object bridge = page(login).getJavascriptInterface("androidBridge");
        // Looks the method up by name with one String parameter; setAccessible lets a non-public
        // bridge method be called.
        Method call = bridge.getClass().getDeclaredMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, argument);
    }

    /** Hands a decoded text to the scanner view as its decoder thread does when a frame holds a code. */
    private static void scan(Fragment qrFragment, String text) throws Exception {
        BarcodeView barcodeView = ((DecoratedBarcodeView) qrFragment.getView().findViewById(R.id.qr_scanner_view)).getBarcodeView();
        // resultHandler is a private field of BarcodeView, read here by reflection.
        Field handlerField = BarcodeView.class.getDeclaredField("resultHandler");
        handlerField.setAccessible(true);
        Handler resultHandler = (Handler) handlerField.get(barcodeView);
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        // Sends the decode-succeeded message with the result to that handler, as if a frame held
        // the code.
        Message.obtain(resultHandler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        ShadowLooper.idleMainLooper();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Tests the condition first, so one that already holds returns without idling the looper;
        // each later round sleeps 20 ms and idles before testing again.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
