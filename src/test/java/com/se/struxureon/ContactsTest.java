/*
 * Robolectric tests that drive the main screen's contacts drawer against a local BackendServer and
 * check both the views and what the backend ends up holding. Each test resets the app with
 * AppDriver.freshProcess, starts a backend, signs in and grants location access before it touches
 * the UI. The backend field and the token are shared state: serverUser reads the user record back
 * from the current backend with that token, so the two must always belong to the same sign-in.
 * Tests that need other seed data call restartBackendWith, which replaces the backend and signs in
 * again. Network answers arrive asynchronously, so every check that depends on one goes through
 * waitUntil, which pumps the main looper.
 */
package com.se.struxureon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.se.struxureon.location.LocationManager;
import com.se.struxureon.location.LocationService;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.settings.UserSettingsHelper;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.login.InvalidUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts drawer of the older screens: the user and colleagues, on/off duty, muting pushes
 * while off duty, the location sent while on duty, and the invalid-user check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContactsTest.PlayServicesPresent.class)
public class ContactsTest {

    /** The phone has Google Play services (Robolectric's phone has none). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        /**
         * Any code that asks GoogleApiAvailability whether Play services are present gets
         * ConnectionResult.SUCCESS for every context.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * This is the backend the app currently talks to; restartBackendWith swaps it, and tearDown
     * stops whichever one is held at the end.
     */
    private BackendServer backend;
    /**
     * This is the access token from the latest sign-in, sent as a Bearer header by serverUser;
     * restartBackendWith refreshes it together with the backend.
     */
    private String token;

    /**
     * The order matters: the reset comes first, then the backend is started on port 0 and its real
     * port is read back through getPort for the sign-in.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        backend = BackendServer.start(0);
        signInAt(backend);
    }

    @After
    public void tearDown() {
        // After restartBackendWith this field holds the replacement backend, because the first one
        // was already stopped there.
        backend.stop();
    }

    @Test
    public void theDrawerShowsTheUserAndTheColleaguesBySectionAndATapOpensTheDialer() throws Exception {
        MainActivity main = openContacts();
        assertEquals("Dana Reyes", ((TextView) main.findViewById(R.id.menu_user_username)).getText().toString());
        // The seeded user starts on duty, so the switch is checked as soon as the drawer has
        // loaded.
        assertTrue(dutySwitch(main).isChecked());
        assertEquals(List.of("Support | Call support for help", "Field Services Partner | Call partner", "Colleagues | On duty",
                "Priya Nair | On site: Riverside Campus", "Sam Okafor | Not on site",
                "Colleagues | Off duty", "Lee Martin | Not on site"), rows(main));

        // Positions count from zero: support, partner, the on-duty header, and then the first
        // on-duty colleague at index 3, whose tap must start ACTION_DIAL with its number.
        row(main, 3).performClick();
        assertDialed("tel:+1 555 0111");
        // The support row dials the support number the user's record names.
        row(main, 0).performClick();
        assertDialed("tel:+1 555 0199");
    }

    @Test
    public void withoutColleaguesTheDutySectionsSayWhoIsOnDuty() throws Exception {
        // Only the colleagues array of the seed data is emptied; the user, the token and the
        // preferences come from a fresh sign-in.
        restartBackendWith("colleagues", new JsonArray());
        MainActivity main = openContacts();

        // After going off duty, the user is not counted in either section, and both sections show
        // their "nobody" texts. Going back on duty changes only the on-duty text at index 2.
        switchDuty(main);
        assertEquals(List.of("Support | Call support for help", "Colleagues | On duty", "Nobody is on duty",
                "Colleagues | Off duty", "Nobody is off duty"), rows(main));
        switchDuty(main);
        assertEquals("You are the only one on duty", rows(main).get(2));
    }

    @Test
    public void theDutySwitchSendsTheStatusAndStartsOrStopsTheLocationService() throws Exception {
        MainActivity main = openContacts();
        // The drawer starts the service while opening, because the user is on duty and signInAt
        // has granted location access.
        assertLocationService(shadowOf(AppDriver.app()).getNextStartedService());

        // getNextStartedService and getNextStoppedService consume intents in order, so each
        // assertion sees only what the latest switch caused.
        switchDuty(main);
        assertFalse(serverUser().get("onDuty").getAsBoolean());
        assertLocationService(shadowOf(AppDriver.app()).getNextStoppedService());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_disable_push_container).getVisibility());

        switchDuty(main);
        assertTrue(serverUser().get("onDuty").getAsBoolean());
        assertLocationService(shadowOf(AppDriver.app()).getNextStartedService());
        assertEquals(View.GONE, main.findViewById(R.id.menu_disable_push_container).getVisibility());
    }

    @Test
    public void withoutLocationAccessGoingOnDutyAsksForItAndStartsTheServiceOnlyOnceGranted() {
        // This revokes the fine location grant that signInAt gave, so going on duty while the
        // drawer opens has to ask for access.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openContacts();
        // No service may start until the permission request is answered.
        assertNull(shadowOf(AppDriver.app()).getNextStartedService());

        answerLocationRequest(main, PackageManager.PERMISSION_GRANTED);
        assertLocationService(shadowOf(AppDriver.app()).getNextStartedService());

        // Going off and on again makes the app ask a second time; this time the answer is a
        // denial.
        switchDuty(main);
        switchDuty(main);
        answerLocationRequest(main, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(AppDriver.app()).getNextStartedService());
        assertEquals("Location access was denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offDutyTheMuteBoxSendsDisablePush() throws Exception {
        // The mute box is only shown off duty (see the previous test), so the duty switch is
        // flipped first.
        MainActivity main = openContacts();
        switchDuty(main);
        Checkable box = main.findViewById(R.id.menu_disable_push);

        // The tap ticks the box and sends disablePush. The duty switch being enabled again marks
        // that the answer has arrived, and the value is then checked in the backend and in the
        // stored preferences.
        main.findViewById(R.id.menu_disable_push).performClick();
        waitUntil(() -> dutySwitch(main).isEnabled());
        assertTrue(box.isChecked());
        assertTrue(serverUser().get("disablePush").getAsBoolean());
        assertTrue(UserSettingsHelper.isDisablePush(UserSettings.getInstance(main).getUserPreferences()));

        // Tapping the label also toggles the box; here it unticks it, and the backend is set back
        // to false.
        main.findViewById(R.id.menu_disable_push_text).performClick();
        waitUntil(() -> dutySwitch(main).isEnabled());
        assertFalse(box.isChecked());
        assertFalse(serverUser().get("disablePush").getAsBoolean());
    }

    @Test
    public void aFailedMuteUpdateUnticksTheBoxAgainAndEnablesBothControls() throws Exception {
        MainActivity main = openContacts();
        switchDuty(main);
        Checkable box = main.findViewById(R.id.menu_disable_push);
        // With the backend stopped, the mute update has to fail.
        backend.stop();

        main.findViewById(R.id.menu_disable_push).performClick();
        // The box is ticked at once, before any answer. The failure then unticks it, leaves the
        // stored preference false and enables both controls again.
        assertTrue(box.isChecked());
        waitUntil(() -> !box.isChecked());
        assertFalse(UserSettingsHelper.isDisablePush(UserSettings.getInstance(main).getUserPreferences()));
        assertTrue(dutySwitch(main).isEnabled());
        assertTrue(main.findViewById(R.id.menu_disable_push).isEnabled());
    }

    @Test
    public void onDutyTheLocationServiceSendsTheDeliveredLocation() throws Exception {
        openContacts();
        Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        assertLocationService(started);
        // The service is built from the intent the drawer sent and runs onStartCommand with flags
        // 0 and start id 1, as the system would.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        // Play services deliver no location under Robolectric: hand one to the listener the
        // service connected, as the fused location provider does.
        Location here = new Location("fused");
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        LocationManager.getInstance(AppDriver.app()).onLocationChanged(here);

        // The test polls the backend until the latitude it handed over has been sent; the
        // longitude is then read from the same geoLocation object.
        waitUntil(() -> serverLatitude() == 48.8566);
        JsonObject sent = serverUser().getAsJsonObject("userLocation").getAsJsonObject("geoLocation");
        assertEquals(2.3522, sent.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void aUserWhoIsNoLongerValidGetsTheInvalidUserScreen() throws Exception {
        // With userStatus set to "NOT_END_USER", launching the main screen must start
        // InvalidUserActivity and finish the main screen.
        restartBackendWith("userStatus", new JsonPrimitive("NOT_END_USER"));
        MainActivity main = (MainActivity) AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));

        Intent next = AppDriver.awaitStartedActivity(10000);
        assertNotNull("no activity was started", next);
        assertEquals(InvalidUserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        Activity invalid = AppDriver.launch(next);
        // The invalid-user screen puts the status into invalid_user_text, so the expected text is
        // built with the same format argument.
        assertTrue(AppDriver.visibleTexts(invalid).contains(invalid.getString(R.string.invalid_user_text, "NOT_END_USER")));
    }

    /** Signs in at the backend and stores what the app keeps: the token, and the preferences the settings screen fetches. */
    private void signInAt(BackendServer server) throws Exception {
        // The app is pointed at the backend before the sign-in, so requests made while the
        // preferences load reach the same server.
        AppDriver.pointAppAt(server.getPort());
        token = AppDriver.signIn(server.getPort());
        // Only an access token is stored; the refresh token is null.
        DeviceSettings.getInstance(AppDriver.app()).setUserCredentials(new UserCredentials(token, null));
        UserSettingsHelper.updateInternalUserPreferences(AppDriver.app());
        // updateInternalUserPreferences loads asynchronously, so the test waits until the
        // preferences are stored.
        waitUntil(() -> UserSettings.getInstance(AppDriver.app()).getUserPreferences() != null);
        // Both location permissions are granted by default; a test that needs a refusal revokes
        // fine location afterwards.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the main screen and its contacts drawer from the toolbar; waits until the user and colleagues are shown. */
    private static MainActivity openContacts() {
        MainActivity main = (MainActivity) AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        // The drawer opens through the toolbar menu item, as a user's tap would open it.
        shadowOf(main).clickMenuItem(R.id.menu_main_contacts);
        // The drawer has finished loading once the duty switch is enabled and the list has an
        // adapter.
        waitUntil(() -> main.findViewById(R.id.menu_duty_switch).isEnabled() && list(main).getAdapter() != null);
        return main;
    }

    private static CompoundButton dutySwitch(Activity main) {
        return main.findViewById(R.id.menu_duty_switch);
    }

    /** Flips the duty switch and waits until the app has its answer. */
    private static void switchDuty(Activity main) {
        // The wait relies on the switch being disabled while a duty request runs and enabled again
        // once the answer is in.
        dutySwitch(main).performClick();
        waitUntil(() -> dutySwitch(main).isEnabled());
    }

    private static void assertLocationService(Intent intent) {
        assertNotNull("no service intent", intent);
        assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
    }

    /** Answers the app's last permission request as the system does after the user's choice. */
    private static void answerLocationRequest(Activity main, int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Exactly one permission, fine location, must have been asked for.
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(request.requestedPermissions));
        // The activity's callback is called with a single result matching that request. The looper
        // is then idled so that work the callback posts (service start, toast) runs before the
        // assertions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity main, int position) {
        // A null convertView makes the adapter build a new row view, and the tests click on that
        // row's own listeners.
        return list(main).getAdapter().getView(position, null, list(main));
    }

    private static void assertDialed(String number) {
        // The test allows up to 1000 ms for the dial activity to be started.
        Intent dial = AppDriver.awaitStartedActivity(1000);
        assertNotNull("nothing was dialled", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }

    /**
     * Any failure while reading the nested latitude, such as a missing userLocation, becomes an
     * AssertionError and is not retried.
     */
    private double serverLatitude() {
        try {
            JsonElement location = serverUser().get("userLocation");
            return location.getAsJsonObject().getAsJsonObject("geoLocation").get("latitude").getAsDouble();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The steps run in order: stop the old backend, reset the app, start the backend with the
     * changed data, then sign in again, so that token and credentials belong to the new port.
     */
    private void restartBackendWith(String key, JsonElement value) throws Exception {
        backend.stop();
        AppDriver.freshProcess();
        backend = startBackendWith(key, value);
        signInAt(backend);
    }

    private static ListView list(Activity main) {
        return main.findViewById(R.id.contact_main_list);
    }

    /** The rows of the contacts list, each as its texts joined by " | ". */
    private static List<String> rows(Activity main) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list(main).getAdapter();
        // Each row gets a freshly built view, and its texts are joined; for example, a header with
        // two labels becomes "Colleagues | On duty".
        for (int i = 0; i < adapter.getCount(); i++) rows.add(String.join(" | ", texts(adapter.getView(i, null, list(main)))));
        return rows;
    }

    private static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        // Texts are collected depth-first in child order, and visibility is not checked. Only
        // empty strings are dropped at the end.
        if (row instanceof TextView) texts.add(((TextView) row).getText().toString());
        if (row instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) row;
            for (int i = 0; i < g.getChildCount(); i++) texts.addAll(texts(g.getChildAt(i)));
        }
        texts.removeIf(String::isEmpty);
        return texts;
    }

    /** The user as the backend now holds it. */
    private JsonObject serverUser() throws Exception {
        // This is a direct GET of /v1/user with the current token, independent of the app, so it
        // shows what the app actually sent.
        Request request = new Request.Builder().url("http://localhost:" + backend.getPort() + "/v1/user")
                .header("Authorization", "Bearer " + token).build();
        // Try-with-resources closes the response once its body has been parsed.
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(answer.body().string()).getAsJsonObject();
        }
    }

    /** A backend whose data file has the given top-level value replaced. */
    private static BackendServer startBackendWith(String key, JsonElement value) throws Exception {
        // The seed file is read from stubs/backend/data.json relative to the working directory.
        // JsonObject.add replaces the member if the key already exists.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add(key, value);
        File file = File.createTempFile("backend-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The backend.data property is only set while start runs and is cleared in finally, so any
        // later backend falls back to the default data.
        System.setProperty("backend.data", file.getPath());
        try {
            return BackendServer.start(0);
        } finally {
            System.clearProperty("backend.data");
        }
    }

    /** Runs the main looper (clock included, for animations) until the condition holds; 10 s at most. */
    private static void waitUntil(BooleanSupplier condition) {
        // The condition is checked before each round, so a condition that already holds returns
        // without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idleFor advances the main looper's clock by 50 ms, so delayed posts and animations
            // run. The 20 ms sleep then gives background network threads real time to answer, with
            // a 10 s limit overall.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
