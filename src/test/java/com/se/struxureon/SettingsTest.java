/*
 * Robolectric tests that drive the app's settings, feedback, guide and web pages, gateway update,
 * debug screen and system-broadcast handling against a stub backend on localhost. setUp resets the
 * app process, starts the backend, points the app at its port and signs in, keeping the bearer
 * token, and tearDown stops the server. Tests launch activities through AppDriver, tap views by
 * their visible text and poll with await, which idles the main looper while real HTTP requests
 * finish on other threads. The backend's state is checked separately through api and
 * serverPreferences, which use the same token the app holds.
 */
package com.se.struxureon;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.appcompat.widget.Toolbar;

import com.se.struxureon.events.LocaleChangedEvent;
import com.se.struxureon.events.TimeSettingsChangedEvent;
import com.se.struxureon.guide.GuideTypes;
import com.se.struxureon.guide.GuideWebViewActivity;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.views.FeedbackActivity;
import com.se.struxureon.views.GatewayUpdateActivity;
import com.se.struxureon.views.InnerWebView;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.dev.DebugViewActivity;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.settings.SettingsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * The settings screen (its list, the defaults, the notification sounds), feedback, the guide and web
 * pages, the gateway update, the debug screen and the system settings receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The running stub server; one test replaces it with a restarted instance on the same port, so
     * tearDown always stops whichever instance is current.
     */
    private BackendServer backend;
    /**
     * Bearer token from signing in; api sends it as Authorization, and the gateway test expects it
     * inside the deep link.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        // Port 0 is passed and the port actually in use is read back through getPort for every
        // later URL.
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
        // Signing in comes after pointAppAt so the app talks to this server.
        token = AppDriver.signIn(backend.getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void settingsListShowsTheUserAndOpensItsEntries() {
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.contacts_view_settings).performClick();
        Intent started = AppDriver.awaitStartedActivity(0);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        Activity settings = AppDriver.launch(started);
        // The user's name appears only after the screen's user request returns, so the check polls
        // instead of asserting at once.
        await(() -> AppDriver.visibleTexts(settings).contains("Dana Reyes"));

        // tap settles the looper, so the activity the row starts is already recorded when
        // awaitStartedActivity(0) reads it.
        tap(settings, "Policies");
        Intent guide = AppDriver.awaitStartedActivity(0);
        assertEquals(GuideWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(GuideTypes.POLICIES, guide.getParcelableExtra("DATA"));

        tap(settings, "Help");
        Intent help = AppDriver.awaitStartedActivity(0);
        assertEquals(InnerWebView.class.getName(), help.getComponent().getClassName());
        assertEquals("Help", help.getStringExtra("TITLE_INDEX"));

        tap(settings, "Log out");
        assertEquals(MainLoginActivity.class.getName(), AppDriver.awaitStartedActivity(0).getComponent().getClassName());
        // Logging out must both open the login screen and drop the stored credentials.
        assertNull(DeviceSettings.getInstance(settings).getUserCredentials());
    }

    @Test
    public void defaultsShowTheServersValuesAndSaveChangesBack() throws Exception {
        // The preferences are seeded on the server before the screen opens, so the switch must
        // show false and the unit radio US_CUSTOMARY.
        api("PUT", "v1/user/preferences", "{\"properties\":[{\"key\":\"defaultsShowReadNotificationsInDashboardKey\",\"value\":\"false\"},"
                + "{\"key\":\"localization.unitsystem\",\"value\":\"US_CUSTOMARY\"}]}");
        Activity settings = openSettings();
        tap(settings, "Defaults");
        CompoundButton showRead = find(settings, R.id.default_setting_switch);
        assertFalse(showRead.isChecked());
        assertTrue(this.<CompoundButton>find(settings, R.id.default_settings_unit_us_customary).isChecked());

        // Each change is checked by polling the server, since the app saves it in a background
        // request.
        showRead.performClick();
        await(() -> "true".equals(serverPreferences().get("defaultsShowReadNotificationsInDashboardKey")));
        find(settings, R.id.default_settings_unit_metric).performClick();
        await(() -> "METRIC".equals(serverPreferences().get("localization.unitsystem")));

        tap(settings, "Reset tutorials");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainLoginActivity.class.getName(), AppDriver.awaitStartedActivity(0).getComponent().getClassName());
    }

    @Test
    public void aSoundChosenForACategoryIsSavedAndShown() throws Exception {
        Activity settings = openSettings();
        tap(settings, "Notifications");
        tap(settings, "Daily summary");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sounds = dialog.getListView();
        // The position of "Chimes" is found by scanning the adapter's items, so the test does not
        // depend on the order of the sound list.
        int chimes = 0;
        while (!"Chimes".equals(sounds.getAdapter().getItem(chimes))) chimes++;
        // The position doubles as the item id here.
        sounds.performItemClick(null, chimes, chimes);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // The stored value is the lowercase key "chimes" while the row shows the label "Chimes";
        // the key is per category and channel.
        await(() -> "chimes".equals(serverPreferences().get("notifications.sound.daily.push")));
        assertTrue(AppDriver.visibleTexts(settings).contains("Chimes"));
    }

    @Test
    public void feedbackIsSentFromTheToolbarIcon() {
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.toolbar_feedback).performClick();
        Intent started = AppDriver.awaitStartedActivity(0);
        // The feedback screen is told which screen it came from; from the main activity that is
        // "Dashboard".
        assertEquals("Dashboard", started.getStringExtra("FEEDBACK_APPLICATION_LOCATION"));

        Activity feedback = AppDriver.launch(started);
        this.<EditText>find(feedback, R.id.feedback_text).setText("The alarm list could show the room.");
        // Sending needs text; once sent, the activity finishes and the thank-you toast is shown.
        assertTrue(tapSend(feedback));
        await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendStaysDisabledWhileTheFeedbackIsEmpty() {
        Intent intent = new Intent(AppDriver.app(), FeedbackActivity.class).putExtra("FEEDBACK_APPLICATION_LOCATION", "Settings");
        Activity feedback = AppDriver.launch(intent);
        EditText text = find(feedback, R.id.feedback_text);
        assertFalse(tapSend(feedback));
        // Typing and then clearing checks that the send item is disabled again as the text
        // changes, not only in its initial state.
        text.setText("x");
        text.setText("");
        assertFalse(tapSend(feedback));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void feedbackIconStaysHiddenWhenTheFlagIsOffForTheUser() throws Exception {
        Path data = Files.createTempFile("data", ".json");
        // A copy of the stub data with only the feedback flag turned off; the replaced text must
        // match the file exactly, or the copy is unchanged and the icon stays visible.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8)
                .replace("{\"name\": \"APP_ENABLED_FEEDBACK\", \"enabled\": true}", "{\"name\": \"APP_ENABLED_FEEDBACK\", \"enabled\": false}")
                .getBytes(StandardCharsets.UTF_8));
        int port = backend.getPort();
        // The server restarts on the same port because the app is already pointed at it.
        backend.stop();
        System.setProperty("backend.data", data.toString());
        try {
            backend = BackendServer.start(port);
        } finally {
            // The property is cleared in finally so later tests start the backend with the default
            // data.
            System.clearProperty("backend.data");
        }
        // A fresh sign-in against the restarted server replaces the old token.
        token = AppDriver.signIn(port);
        openSettings().finish(); // fetches and stores the user's info

        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        // The icon is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.toolbar_feedback).getVisibility());
    }

    @Test
    public void guidesAndWebPagesLoadTheirUrls() throws Exception {
        // A plain host activity is enough to start the guide and web screens from.
        Activity host = Robolectric.setupActivity(Activity.class);
        for (GuideTypes type : GuideTypes.values()) {
            GuideWebViewActivity.startWithType(type, host);
            Activity guide = AppDriver.launch(AppDriver.awaitStartedActivity(0));
            String url = shadowOf((WebView) guide.findViewById(R.id.guide_web_view_webview)).getLastLoadedUrl();
            assertEquals("http://localhost:" + backend.getPort() + "/static/html-app-bundle/" + type.name().toLowerCase() + ".html", url);
            // Cutting the URL at "static/" gives the relative path api expects, checking the
            // backend really serves that page.
            assertTrue(api("GET", url.substring(url.indexOf("static/")), null).contains("<h1>"));
        }

        // An external URL is loaded as given, and the title passed with it is shown.
        InnerWebView.openWith("Help", "https://help.example", host);
        Activity page = AppDriver.launch(AppDriver.awaitStartedActivity(0));
        assertTrue(AppDriver.visibleTexts(page).contains("Help"));
        assertEquals("https://help.example", shadowOf((WebView) page.findViewById(R.id.web_view_webview)).getLastLoadedUrl());
    }

    @Test
    public void gatewayUpdateOpensTheManageSiteWithTheToken() {
        Activity host = Robolectric.setupActivity(Activity.class);
        Activity update = AppDriver.launch(GatewayUpdateActivity.createIntent(host, "4.2.0"));
        assertTrue(AppDriver.visibleTexts(update).contains("4.2.0"));

        update.findViewById(R.id.upgrade_gateway_now).performClick();
        Intent browser = AppDriver.awaitStartedActivity(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The deep link carries the signed-in token and a target path into the manage site.
        assertEquals("http://localhost:" + backend.getPort() + "/manage/deep_link?token=" + token + "&to=/gateways", browser.getDataString());

        DeviceSettings.getInstance(update).clearUserCredentials();
        update.findViewById(R.id.upgrade_gateway_now).performClick();
        // Without credentials no activity is started, and a toast explains why.
        assertNull(AppDriver.awaitStartedActivity(0));
        assertEquals(update.getString(R.string.manage_site_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugScreenPostsTestPushesAndClearsThePreferences() throws Exception {
        Activity debug = AppDriver.launch(new Intent(AppDriver.app(), DebugViewActivity.class));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) debug.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int button : new int[]{R.id.debug_view_push_test, R.id.debug_view_push_test_sound, R.id.debug_view_push_test_url}) {
            int before = notifications.size();
            // Each click happens in a later millisecond than the one before, and each must add
            // exactly one notification.
            AppDriver.awaitNextMillisecond();
            debug.findViewById(button).performClick();
            assertEquals(before + 1, notifications.size());
        }

        debug.findViewById(R.id.debug_view_clear_prefs_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "User settings cleared.".equals(ShadowToast.getTextOfLatestToast()));
        // After the clear is confirmed, the backend holds no preferences for the user.
        assertTrue(serverPreferences().isEmpty());
    }

    @Test
    public void localeAndTimeChangesArePostedOnceTheUserHasPreferences() {
        Events subscriber = new Events();
        List<Object> events = subscriber.received;
        EventBus.getDefault().register(subscriber);
        try {
            AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            // Before the user's preferences are stored, a locale broadcast posts no event.
            settle();
            assertTrue(events.isEmpty());

            openSettings(); // stores the user's preferences
            // The broadcasts are sent in this order, so the events must arrive as one locale
            // change followed by two time-settings changes.
            for (String action : new String[]{Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED}) {
                AppDriver.app().sendBroadcast(new Intent(action));
            }
            settle();
            assertEquals(3, events.size());
            assertTrue(events.get(0) instanceof LocaleChangedEvent);
            assertTrue(events.get(1) instanceof TimeSettingsChangedEvent && events.get(2) instanceof TimeSettingsChangedEvent);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    // ---- helpers ----

    public static class Events {
        /**
         * Events in the order they were posted; the test reads the list only after settling the
         * looper.
         */
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(LocaleChangedEvent e) {
            received.add(e);
        }

        @Subscribe
        public void on(TimeSettingsChangedEvent e) {
            received.add(e);
        }
    }

    /** Taps the toolbar's send item as the menu does (a disabled item does nothing); true if it acted. */
    private static boolean tapSend(Activity activity) {
        // The menu's own action path is used instead of a view click, so a disabled item is
        // respected.
        boolean acted = ((Toolbar) activity.findViewById(R.id.feedback_toolbar)).getMenu().performIdentifierAction(R.id.menu_feedback, 0);
        settle();
        return acted;
    }

    private Activity openSettings() {
        Activity settings = AppDriver.launch(new Intent(AppDriver.app(), SettingsActivity.class));
        // the user's name comes with v1/user; the app then syncs its locale settings into the preferences
        await(() -> AppDriver.visibleTexts(settings).contains("Dana Reyes") && serverPreferences().containsKey("localization.language"));
        return settings;
    }

    /** Taps the clickable view that shows the text: a list row or a button. */
    private static void tap(Activity activity, String text) {
        // The failure message lists every visible text, which shows what the screen offered
        // instead.
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("nothing shows " + text + ": " + AppDriver.visibleTexts(activity));
        // Climbs to the first ancestor with a click listener, stopping at a direct ListView child
        // or at the root.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof ListView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // A list row without its own listener is clicked through its ListView so the list's
        // item-click handling runs; for a TextView inside a row layout, the row's position and id
        // are passed.
        if (view.getParent() instanceof ListView && !view.hasOnClickListeners()) {
            ListView list = (ListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    private static View findText(View view, String text) {
        // Hidden or gone subtrees are skipped whole, so only text the user could tap is found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, including styled text; the first match
        // in depth-first child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(Activity activity, int id) {
        // The cast is unchecked; a view of another type fails only when the caller assigns or uses
        // it.
        T view = (T) activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    private static void settle() {
        // Runs main-thread tasks due within the next 100 ms of looper time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Lets the app's background requests and main-thread work run until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time, and the 20 ms sleeps give the app's background
        // threads real time to finish HTTP calls.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The preferences as the backend holds them, read as another client of the user would. */
    private Map<String, String> serverPreferences() {
        Map<String, String> result = new HashMap<>();
        try {
            // The body has the form {"properties":[{"key":...,"value":...}]}; a JSON null value
            // becomes a Java null, and a repeated key keeps its last value.
            JsonObject body = new JsonParser().parse(api("GET", "v1/user/preferences", null)).getAsJsonObject();
            for (JsonElement e : body.getAsJsonArray("properties")) {
                JsonObject p = e.getAsJsonObject();
                result.put(p.get("key").getAsString(), p.get("value").isJsonNull() ? null : p.get("value").getAsString());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return result;
    }

    private String api(String method, String path, String body) throws IOException {
        // The path is relative, such as v1/user/preferences, and is joined to the server root with
        // one slash.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + backend.getPort() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            // Output must be enabled before the body stream is opened.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status of 300 or above fails the test, with the path and code in the message.
        assertTrue(path + " answered " + c.getResponseCode(), c.getResponseCode() < 300);
        // A 204 has no body, so an empty string is returned without reading.
        if (c.getResponseCode() == 204) return "";
        StringBuilder text = new StringBuilder();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            // Reads in 4096-char chunks until the stream reports its end.
            for (int n; (n = in.read(buffer)) > 0; ) text.append(buffer, 0, n);
        }
        return text.toString();
    }
}
