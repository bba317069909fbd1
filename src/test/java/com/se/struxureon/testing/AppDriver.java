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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.module.api.Auth0ConfigurationVO;
import com.se.struxureon.module.api.BackendService;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.ServiceLayer;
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
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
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
            // ServiceLayer's instance is final: it takes the fields (listeners, caches) of a new one.
            Constructor<ServiceLayer> make = ServiceLayer.class.getDeclaredConstructor();
            make.setAccessible(true);
            ServiceLayer blank = make.newInstance();
            for (Field field : ServiceLayer.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                field.set(ServiceLayer.getInstance(), field.get(blank));
            }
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
     * Signs the backend stand-in's user in through its PKCE flow (authorize, then oauth/token) with
     * the saved environment's client id, and stores the tokens as the app's credentials.
     */
    public static String signIn(int port) {
        try {
            String base = "http://localhost:" + port + "/", verifier = UUID.randomUUID() + "-verifier";
            String clientId = DeviceSettings.getInstance(app()).getChooseEnvironmentSettings().getAuth0ClientId();
            String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
            HttpURLConnection authorize = (HttpURLConnection) new URL(base + "authorize?response_type=code&client_id=" + clientId
                    + "&redirect_uri=app%3A%2F%2Fcallback&code_challenge=" + challenge + "&code_challenge_method=S256").openConnection();
            authorize.setInstanceFollowRedirects(false);
            String code = URLDecoder.decode(authorize.getHeaderField("Location").replaceAll(".*[?&]code=([^&]*).*", "$1"), "UTF-8");
            HttpURLConnection exchange = (HttpURLConnection) new URL(base + "oauth/token").openConnection();
            exchange.setDoOutput(true);
            exchange.setRequestProperty("Content-Type", "application/json");
            exchange.getOutputStream().write(new Gson().toJson(Map.of("grant_type", "authorization_code", "client_id", clientId,
                    "code", code, "code_verifier", verifier)).getBytes(StandardCharsets.UTF_8));
            JsonObject tokens = new JsonParser().parse(new InputStreamReader(exchange.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            String access = tokens.get("access_token").getAsString();
            DeviceSettings.getInstance(app()).setUserCredentials(new UserCredentials(access, tokens.get("refresh_token").getAsString()));
            return access;
        } catch (IOException | GeneralSecurityException e) {
            throw new AssertionError(e);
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

    /** Notification ids are taken from the clock's milliseconds: the next push gets the next one. */
    public static void awaitNextMillisecond() throws InterruptedException {
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) Thread.sleep(1);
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
