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

import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.module.api.Auth0ConfigurationVO;
import com.se.struxureon.module.api.BackendService;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.configuration.BackendType;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.settings.ChooseEnvironmentSettings;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
     * Signs in at the backend's sign-in server (authorize with a PKCE challenge, then oauth/token)
     * as the environment's client and stores the tokens as the app's credentials; returns the access token.
     */
    public static String signIn(int port) {
        String base = "http://localhost:" + port + "/", verifier = "verifier-" + System.nanoTime(), redirect = base + "callback";
        String clientId = DeviceSettings.getInstance(app()).getChooseEnvironmentSettings().getAuth0ClientId();
        try {
            String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
            OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
            HttpUrl authorize = HttpUrl.get(base + "authorize").newBuilder().addQueryParameter("response_type", "code")
                    .addQueryParameter("client_id", clientId).addQueryParameter("redirect_uri", redirect)
                    .addQueryParameter("code_challenge", challenge).addQueryParameter("code_challenge_method", "S256").build();
            String code;
            try (Response r = http.newCall(new Request.Builder().url(authorize).build()).execute()) {
                code = HttpUrl.get(r.header("Location")).queryParameter("code");
            }
            RequestBody form = new FormBody.Builder().add("grant_type", "authorization_code").add("client_id", clientId)
                    .add("code", code).add("code_verifier", verifier).add("redirect_uri", redirect).build();
            try (Response r = http.newCall(new Request.Builder().url(base + "oauth/token").post(form).build()).execute()) {
                JSONObject tokens = new JSONObject(r.body().string());
                DeviceSettings.getInstance(app()).setUserCredentials(
                        new UserCredentials(tokens.getString("access_token"), tokens.getString("refresh_token")));
                return tokens.getString("access_token");
            }
        } catch (IOException | JSONException | GeneralSecurityException e) {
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
