/*
 * Robolectric tests of the login screen's WebView, the partner, customer and demo buttons, the
 * environment chooser and the start-up version check, run against a backend server started for
 * each test. They check stored credentials, preferences and which activity starts. Sign-in
 * finishes either through SignInBrowser or by handing a redirect URL to the WebView client's
 * shouldOverrideUrlLoading, and the shadow WebView reports the last loaded URL and the last
 * evaluated script. waitUntil drives the main looper and its clock while background requests
 * finish, and some tests read the backend's log of received paths. One test restarts the backend,
 * on the same port, with a raised minimum app version.
 */
package com.se.struxureon;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.se.struxureon.databinding.ActivityChooseEnvironmentBinding;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.server.configuration.StaticBackendContainer;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.settings.ChooseEnvironmentSettings;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.testing.SignInBrowser;
import com.se.struxureon.views.MyFlutterActivity;
import com.se.struxureon.views.login.ChooseEnvironmentActivity;
import com.se.struxureon.views.login.MainLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login as customer, partner and demo, the environment choice, the version check and the
 * authenticated requests, against the backend stand-in and its sign-in part.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Replaced in the version test by a server on the same port; tearDown stops whichever one is
     * current.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void customerSignInStoresTheTokensAndOpensTheHomeScreen() throws Exception {
        MainLoginActivity login = openLogin();
        // Finishes the sign-in page in the WebView; the tokens must be in DeviceSettings by the
        // time the home screen starts.
        SignInBrowser.signIn(webView(login));

        assertStarted(MyFlutterActivity.class, AppDriver.awaitStartedActivity(10000));
        UserCredentials credentials = DeviceSettings.getInstance(login).getUserCredentials();
        assertNotNull(credentials);
        assertNotNull(credentials.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRedirectWithAnotherStateLoadsTheSignInPageAgain() throws Exception {
        MainLoginActivity login = openLogin();
        String page = lastUrl(login);
        // The redirect the sign-in page would send, but carrying a state the app did not issue.
        String redirect = SignInBrowser.redirectOf(page).replaceAll("state=[^&]*", "state=OTHER");

        // Handed straight to the WebView client, as if the page had navigated there.
        shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), redirect);

        // The app loads a fresh authorize URL instead; with no activity started within 500 ms and
        // no credentials stored, the redirect was rejected.
        assertNotEquals(page, lastUrl(login));
        assertTrue(lastUrl(login).contains("/authorize?"));
        assertNull(AppDriver.awaitStartedActivity(500));
        assertNull(DeviceSettings.getInstance(login).getUserCredentials());
    }

    @Test
    public void aRefusedTokenLeavesTheUserOnTheLoginPage() throws Exception {
        MainLoginActivity login = openLogin();
        String page = lastUrl(login);
        // The sign-in server is handed another challenge, so the app's verifier does not match it.
        String tampered = page.replaceAll("code_challenge=[^&]*", "code_challenge=" + "A".repeat(43));

        shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), SignInBrowser.redirectOf(tampered));

        // The token exchange happens over the network, so the test waits for the page to change
        // rather than checking at once.
        waitUntil(() -> !page.equals(lastUrl(login)));
        assertTrue(lastUrl(login).contains("/authorize?"));
        assertNull(AppDriver.awaitStartedActivity(200));
        assertNull(DeviceSettings.getInstance(login).getUserCredentials());
        assertFalse(login.isFinishing());
    }

    @Test
    public void partnerLoginSwapsTheButtonsAndSignsInAndCustomerSwitchesBack() throws Exception {
        MainLoginActivity login = openLogin();
        // Mode 0 is MODE_PRIVATE, the same file DeviceSettings writes.
        SharedPreferences prefs = login.getSharedPreferences(DeviceSettings.DEVICE_SETTINGS, 0);
        String customerPage = lastUrl(login);

        // Choosing partner saves the flag, shows the customer button, hides the partner and demo
        // buttons, and loads a different sign-in page.
        login.getBinding().tryPartnerButton.performClick();
        assertTrue(prefs.getBoolean(DeviceSettings.IS_PARTNER_LOGIN, false));
        assertEquals(View.VISIBLE, login.getBinding().tryCustomerButton.getVisibility());
        assertEquals(View.GONE, login.getBinding().tryPartnerButton.getVisibility());
        assertEquals(View.GONE, login.getBinding().tryDemoButton.getVisibility());
        assertNotEquals(customerPage, lastUrl(login));

        login.getBinding().tryCustomerButton.performClick();
        assertFalse(prefs.getBoolean(DeviceSettings.IS_PARTNER_LOGIN, true));
        assertEquals(View.GONE, login.getBinding().tryCustomerButton.getVisibility());
        assertEquals(View.VISIBLE, login.getBinding().tryPartnerButton.getVisibility());
        assertEquals(View.VISIBLE, login.getBinding().tryDemoButton.getVisibility());

        // Sign-in still succeeds after switching from customer back to partner.
        login.getBinding().tryPartnerButton.performClick();
        SignInBrowser.signIn(webView(login));
        assertStarted(MyFlutterActivity.class, AppDriver.awaitStartedActivity(10000));
        assertNotNull(DeviceSettings.getInstance(login).getUserCredentials());
    }

    @Test
    public void onAFixedEnvironmentPartnerLoginUsesThePartnerSignInSettings() {
        // A fixed Prod environment with no custom fields, so both sign-in pages come from the
        // static settings.
        DeviceSettings.getInstance(AppDriver.app()).saveChooseEnvironmentSettings(
                new ChooseEnvironmentSettings(BackendType.Prod, null, null, null, null, null, null));
        MainLoginActivity login = openLogin();
        StaticBackendContainer customer = Backends.getSelectedStaticEnvironment(login, false);
        StaticBackendContainer partner = Backends.getSelectedStaticEnvironment(login, true);
        assertNotEquals(customer.getAuth0DomainUrl(), partner.getAuth0DomainUrl());
        assertTrue(lastUrl(login).startsWith(customer.getAuth0DomainUrl() + "authorize?"));

        login.getBinding().tryPartnerButton.performClick();
        assertTrue(lastUrl(login).startsWith(partner.getAuth0DomainUrl() + "authorize?"));
        // The trailing & makes the match cover the whole client id parameter, not just a prefix of
        // a longer id.
        assertTrue(lastUrl(login).contains("client_id=" + partner.getAuth0ClientId() + "&"));
    }

    @Test
    public void theDemoOpensTheHomeScreenWithoutCredentials() {
        MainLoginActivity login = openLogin();
        // Demo needs no sign-in: it sets the demo flag and opens home without storing credentials.
        login.getBinding().tryDemoButton.performClick();

        assertStarted(MyFlutterActivity.class, AppDriver.awaitStartedActivity(1000));
        assertTrue(login.getSharedPreferences(DeviceSettings.DEVICE_SETTINGS, 0).getBoolean(DeviceSettings.DEMO_MODE, false));
        assertNull(DeviceSettings.getInstance(login).getUserCredentials());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theEmailAndPasswordBridgesPutTheirTextIntoThePage() {
        MainLoginActivity login = openLogin();

        login.getBinding().loginEmailBridge.setText("dana.reyes@example.com");
        login.getBinding().loginEmailBridgeApply.performClick();
        // The bridges apply their text by evaluating JavaScript in the page.
        assertTrue(lastScript(login).contains(".elements[\"email\"].value = \"dana.reyes@example.com\";"));

        login.getBinding().loginPasswordBridge.setText("se\"cret");
        login.getBinding().loginPasswordBridgeApply.performClick();
        // Quotes are escaped for the script: the password se"cret appears in it as se\"cret.
        assertTrue(lastScript(login).contains(".elements[\"password\"].value = \"se\\\"cret\";"));
        assertTrue(lastScript(login).contains(".elements[\"password\"].dispatchEvent(event);"));
    }

    @Test
    public void choosingTheIpAddressEnvironmentProbesItSavesItAndOpensLogin() {
        // A fresh install: nothing chosen yet, so the screen starts on Dev, whose host is unreachable.
        DeviceSettings.getInstance(AppDriver.app()).saveChooseEnvironmentSettings(
                new ChooseEnvironmentSettings(BackendType.Dev, null, null, null, null, null, null));
        ChooseEnvironmentActivity choose = (ChooseEnvironmentActivity) AppDriver.launch(new Intent(AppDriver.app(), ChooseEnvironmentActivity.class));
        ActivityChooseEnvironmentBinding view = choose.getBinding();
        SpinnerAdapter entries = view.chooseEnv.getAdapter();
        // The adapter holds one entry per BackendType in ordinal order, and each entry parses back
        // to its own type.
        assertEquals(BackendType.values().length, entries.getCount());
        for (BackendType type : BackendType.values()) {
            assertEquals(type, BackendType.fromCharSequence((CharSequence) entries.getItem(type.ordinal())));
        }
        // Dev's probe fails, so the status line shows the failure and login stays disabled.
        waitUntil(() -> view.chooseEnvStatus.getVisibility() == View.VISIBLE);
        assertTrue(view.chooseEnvStatus.getText().toString().startsWith("Failed to get auth settings"));
        assertFalse(view.chooseEnvLogin.isEnabled());

        String address = "localhost:" + backend.getPort();
        // The address is entered before IpAddress is selected, and the saved settings afterwards
        // hold this address.
        view.chooseEnvIpAddress.setText(address);
        view.chooseEnv.setSelection(BackendType.IpAddress.ordinal());
        waitUntil(() -> view.chooseEnvLogin.isEnabled());
        assertEquals("Ready to login", view.chooseEnvStatus.getText().toString());
        ChooseEnvironmentSettings saved = DeviceSettings.getInstance(choose).getChooseEnvironmentSettings();
        assertEquals(BackendType.IpAddress, saved.getType());
        assertEquals(address, saved.getIpAddress());
        assertEquals("http://" + address + "/", saved.getAuth0Domain());
        assertEquals("local-mobile-client", saved.getAuth0ClientId());

        view.chooseEnvLogin.performClick();
        assertStarted(MainLoginActivity.class, AppDriver.awaitStartedActivity(1000));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void theNextStartInTheSameProcessGoesToTheChosenEnvironment() throws Exception {
        UserSettings.getInstance(AppDriver.app()).setTermsRead(true);
        AppDriver.launch(AppDriver.launcherIntent());
        // Terms are read but no credentials are stored, so the launcher routes to login.
        assertStarted(MainLoginActivity.class, AppDriver.awaitStartedActivity(10000));
        // A second server receives the chosen environment's requests; it is stopped in finally so
        // its port is freed even when an assertion fails.
        BackendServer chosen = BackendServer.start(0);
        try {
            ChooseEnvironmentActivity choose = (ChooseEnvironmentActivity) AppDriver.launch(new Intent(AppDriver.app(), ChooseEnvironmentActivity.class));
            ActivityChooseEnvironmentBinding view = choose.getBinding();
            waitUntil(() -> view.chooseEnvLogin.isEnabled());
            view.chooseEnvIpAddress.setText("localhost:" + chosen.getPort());
            // The done action on the address field triggers a probe without changing the spinner.
            view.chooseEnvIpAddress.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitUntil(() -> chosen.receivedPaths().contains("appbackend/v1/authentication-configuration"));
            waitUntil(() -> ("localhost:" + chosen.getPort()).equals(DeviceSettings.getInstance(choose).getChooseEnvironmentSettings().getIpAddress()));
            // Number of paths logged before the relaunch, so the sublist below holds only requests
            // from the next start.
            int probes = chosen.receivedPaths().size();

            AppDriver.launch(AppDriver.launcherIntent());
            assertStarted(MainLoginActivity.class, AppDriver.awaitStartedActivity(10000));
            // The next start asks this server for the authentication configuration again, and the
            // login screen's version check also goes to it.
            assertTrue(chosen.receivedPaths().subList(probes, chosen.receivedPaths().size()).contains("appbackend/v1/authentication-configuration"));
            openLogin();
            waitUntil(() -> chosen.receivedPaths().contains("appbackend/version-check-v4"));
        } finally {
            chosen.stop();
        }
    }

    @Test
    public void aDeniedVersionShowsTheUpdateDialogWhoseDismissalOpensTheStoreAndClosesTheApp() throws Exception {
        // The new backend takes the port the app already uses, so no repointing is needed.
        int port = backend.getPort();
        backend.stop();
        backend = startBackendWithMinimumVersion(port, "9.0.0");

        MainLoginActivity login = openLogin();
        String message = login.getString(R.string.update_requried_message);
        // The dialog is found by its message text; after dismissal the looper is idled so work
        // queued by the dismissal runs.
        waitUntil(() -> deniedDialog(message) != null);
        deniedDialog(message).dismiss();
        ShadowLooper.idleMainLooper();

        Intent store = AppDriver.awaitStartedActivity(0);
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        assertTrue(login.isFinishing());
    }

    @Test
    public void restRequestsCarryTheStoredAccessToken() throws Exception {
        MainLoginActivity login = openLogin();
        SignInBrowser.signIn(webView(login));
        assertStarted(MyFlutterActivity.class, AppDriver.awaitStartedActivity(10000));

        // v1/user answers only a request that carries a token the sign-in server handed out.
        assertEquals("Dana Reyes", userName(MainApi.getInstanceWithSafeContext(AppDriver.app())));
        // A copy of the API that holds the credentials in memory must carry the same token.
        assertEquals("Dana Reyes", userName(MainApi.getInstanceWithSafeContext(AppDriver.app())
                .copyMainApiWithInMemoryCredentials(AppDriver.app())));
    }

    private static MainLoginActivity openLogin() {
        return (MainLoginActivity) AppDriver.launch(new Intent(AppDriver.app(), MainLoginActivity.class));
    }

    private static WebView webView(MainLoginActivity login) {
        return login.getBinding().loginViewWebview;
    }

    private static String lastUrl(MainLoginActivity login) {
        return shadowOf(webView(login)).getLastLoadedUrl();
    }

    private static String lastScript(MainLoginActivity login) {
        return shadowOf(webView(login)).getLastEvaluatedJavascript();
    }

    /**
     * Only a dialog that is showing and whose standard message view holds exactly this text is
     * returned; dialogs without that view are skipped.
     */
    private static Dialog deniedDialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) return dialog;
        }
        return null;
    }

    private static BackendServer startBackendWithMinimumVersion(int port, String version) throws Exception {
        // Copies the backend's data file with minimumAppVersion overridden into a temporary file
        // deleted on exit.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.addProperty("minimumAppVersion", version);
        File file = File.createTempFile("backend-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The backend.data property is set only around the start call; clearing it in finally
        // keeps later servers on the default data.
        System.setProperty("backend.data", file.getPath());
        try {
            return BackendServer.start(port);
        } finally {
            System.clearProperty("backend.data");
        }
    }

    private static String userName(MainApi api) {
        AtomicReference<String> name = new AtomicReference<>();
        api.getUser(new CallbackInterface<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                // Success stores the user's name; failure stores a text with the HTTP code, so the
                // wait still ends and the assertion shows the code.
                name.set(user.getName());
            }

            @Override
            public void onFailed(CallBackError error) {
                name.set("failed: HTTP " + error.getHttpResultCode());
            }

            @Override
            public boolean isCallbackAccessible() {
                // Returning true lets the result be delivered to this callback.
                return true;
            }
        });
        // The request runs in the background, so the looper is driven until one of the two
        // branches has stored a value.
        waitUntil(() -> name.get() != null);
        return name.get();
    }

    /** Runs the main looper (clock included, for animations) until the condition holds; 10 s at most. */
    private static void waitUntil(BooleanSupplier condition) {
        // A condition that already holds returns at once. Otherwise each round advances the main
        // looper's clock by 50 ms and sleeps 20 ms of real time, failing after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void assertStarted(Class<?> expected, Intent started) {
        assertNotNull("no activity was started", started);
        // An intent with no component throws a NullPointerException here instead of failing the
        // assertion.
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }
}
