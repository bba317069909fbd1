package com.se.struxureon.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.se.struxureon.module.api.Auth0ConfigurationVO;
import com.se.struxureon.module.api.BackendService;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.settings.ChooseEnvironmentSettings;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would under Robolectric: points it at a backend through its own
 * environment setting, starts activities from intents, follows the activities they start, and
 * reads or draws what a screen shows.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Forgets what an earlier app process kept in static fields (Robolectric reuses loaded classes
     * between tests; a new process starts without them).
     */
    public static void freshProcess() {
        for (Class<?> type : new Class<?>[]{DeviceSettings.class, UserSettings.class, BackendService.class, MainApi.class}) {
            try {
                Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                ((AtomicReference<?>) field.get(null)).set(null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        Backends.chooseEnvironmentSettings = null;
        // Activities of earlier tests stay registered on the default event bus; a new process has a new one.
        try {
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Saves the environment setting as ChooseEnvironmentActivity does for an IP address backend:
     * the address, and the sign-in settings from that backend's authentication configuration
     * (when it answers).
     */
    public static void pointAppAt(int port) {
        String address = "localhost:" + port;
        DeviceSettings settings = DeviceSettings.getInstance(app());
        settings.saveChooseEnvironmentSettings(new ChooseEnvironmentSettings(
                BackendType.IpAddress, null, address, null, null, null, null));
        BackendService.reset();
        try {
            Auth0ConfigurationVO auth0 = BackendService.getInstance().getAuthenticationConfigurationApi(app())
                    .getClientAuthenticationConfiguration().blockingFirst().getAuth0();
            settings.saveChooseEnvironmentSettings(new ChooseEnvironmentSettings(BackendType.IpAddress, null, address,
                    auth0.getGuardianDomain(), auth0.getConnection(), auth0.getAuthLoginDomain(), auth0.getClientId()));
        } catch (RuntimeException backendDown) {
            // Without an answer only the address is saved, as a failed probe leaves it.
        }
        BackendService.reset();
    }

    /**
     * Signs in at the backend stand-in as the sign-in page would (authorize with a PKCE challenge,
     * then oauth/token) and stores the tokens as the app's credentials; returns the access token.
     */
    public static String signIn(int port) throws IOException, org.json.JSONException {
        String base = "http://localhost:" + port + "/", verifier = "verifier-" + System.nanoTime();
        String challenge = new com.se.struxureon.views.login.AlgorithmHelper().generateCodeChallenge(verifier);
        java.net.HttpURLConnection authorize = (java.net.HttpURLConnection) new java.net.URL(base + "authorize?response_type=code"
                + "&client_id=local-mobile-client&code_challenge_method=S256&code_challenge=" + challenge + "&redirect_uri=app%3A%2F%2Fcallback").openConnection();
        authorize.setInstanceFollowRedirects(false);
        String code = android.net.Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("code");
        java.net.HttpURLConnection token = (java.net.HttpURLConnection) new java.net.URL(base + "oauth/token").openConnection();
        token.setDoOutput(true);
        token.setRequestProperty("Content-Type", "application/json");
        token.getOutputStream().write(new org.json.JSONObject().put("grant_type", "authorization_code").put("client_id", "local-mobile-client")
                .put("code", code).put("code_verifier", verifier).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.util.Scanner answer = new java.util.Scanner(token.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            org.json.JSONObject tokens = new org.json.JSONObject(answer.next());
            DeviceSettings.getInstance(app()).setUserCredentials(new com.se.struxureon.login.UserCredentials(
                    tokens.getString("access_token"), tokens.getString("refresh_token")));
            return tokens.getString("access_token");
        }
    }

    /** The manifest's MAIN/LAUNCHER intent for this package. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        return main.setClassName(app(), found.get(0).activityInfo.name);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts (work may run on background threads); null if none. */
    public static Intent awaitStartedActivity(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** The texts of the visible TextViews (buttons included) of the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into a PNG (needs Robolectric's native graphics). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
