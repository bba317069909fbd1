/*
 * Hosts the Flutter UI and links it to native services over the "bootstrap" method channel.
 * configureFlutterEngine creates that channel and answers Dart calls for sound playback, logout,
 * Guardian one-time codes, push-token registration, stored background pushes and store navigation.
 * Native events go back to Dart on the same channel through invokeMethod, always posted to the UI
 * thread. Between onResume and onPause the activity listens for foreground pushes through
 * PushFcmListenerService and for Guardian MFA broadcasts, which open the accept/reject screen.
 */
package com.se.struxureon.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.se.struxureon.MainApplication;
import com.se.struxureon.constants.SoundResources;
import com.se.struxureon.helpers.LogoutHelper;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.common.DeviceSettingsService;
import com.se.struxureon.push.BackgroundGuardianPushReceiver;
import com.se.struxureon.push.PushFcmListenerService;
import com.se.struxureon.push.RegistrationIntentService;
import com.se.struxureon.push.models.PushContent;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.views.login.MfaRejectAcceptActivity;
import com.se.struxureon.views.versioncheck.VersionCheckerHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MyFlutterActivity extends FlutterActivity implements PushRegistrationCallBack {
    /**
     * The Dart side must open its channel under the same name.
     */
    private static final String BOOTSTRAP_CHANNEL = "bootstrap";

    private final LogoutHelper logoutHelper = new LogoutHelper(this, false);
    private final VersionCheckerHandler versionChecker = new VersionCheckerHandler(this);

    @Inject GuardianService guardianService;
    @Inject AuthStateService authStateService;
    @Inject DeviceSettingsService deviceSettingsService;

    /**
     * Set to this in onCreate so the channel handler can reach the activity as a Context.
     */
    private Context context;

    private MethodChannel methodChannel;
    /**
     * Kept so that a new playSound request can stop the sound still playing from the previous
     * request.
     */
    private Ringtone ringtone;

    /**
     * Called by PushFcmListenerService for pushes that arrive while this screen is resumed. A
     * ticket id takes precedence over an asset id. A push with neither id is forwarded only when
     * its message is "authPush". Each channel call is posted to the UI thread with runOnUiThread.
     */
    RunnableNonNullParameter<PushContent> pushObserver = new RunnableNonNullParameter<PushContent>() {
        @Override
        public void run(PushContent content) {
            if(content != null && content.getTicketId()!=null) {
                String incidentId = content.getTicketId();

                runOnUiThread(() -> methodChannel.invokeMethod("pushNotificationAssetAdvisorInForeground", incidentId));

            } else if(content != null && content.getAssetId()!=null) {
                String assetId = content.getAssetId().toString();

                runOnUiThread(() -> methodChannel.invokeMethod("pushNotificationITEInForeground", assetId));
            }
            else if (content.getAssetId() == null && content.getTicketId() == null) {
                if(content.getMessage().equals("authPush")){
                    runOnUiThread(() -> methodChannel.invokeMethod("guardianAuthPush",null));
                }
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborts the ordered broadcast in the same way AuthAwareActivity does. It then opens
            // MfaRejectAcceptActivity with the notification and a flag that asks it to keep the
            // app open when it closes.
            abortBroadcast();
            ParcelableNotification notification = intent.getParcelableExtra("GUARDIAN_NOTIFICATION_KEY");

            if (notification != null) {
                Intent mfaIntent = new Intent(MyFlutterActivity.this, MfaRejectAcceptActivity.class);
                mfaIntent.putExtra(MfaRejectAcceptActivity.KEEP_APP_OPEN_ON_CLOSE_KEY, true);
                mfaIntent.putExtra("ParcelableNotification", notification);

                startActivity(mfaIntent);
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets invokePushFromBackground read the extras of a push that
        // reused this activity, instead of the extras of the original launch intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter(BackgroundGuardianPushReceiver.GUARDIAN_INTENT_ACTION_NAME);
        filter.setPriority(999);
        registerReceiver(receiver, filter,"com.schneiderelectric.remoteOn.permission.BROADCAST",null);
        PushFcmListenerService.addPushObserver(pushObserver);
        Log.e("PUSH_DEBUG", "on resume Received Push");

    }

    /**
     * Runs when Dart sends checkForPush. It forwards the incidentId or assetId extra of the
     * current intent as a background-push event, and an intent that carries both ids sends only
     * the incident. It then clears the extras so that a later check does not forward the same push
     * again.
     */
    void invokePushFromBackground() {
        Bundle data = getIntent().getExtras();

        if (data != null) {
            String assetId = data.getString("assetId");
            String incidentId = data.getString("incidentId");

            if (incidentId != null) {
                runOnUiThread(() -> methodChannel.invokeMethod("pushNotificationAssetAdvisorInBackground", incidentId));
            } else if (assetId != null) {
                runOnUiThread(() -> methodChannel.invokeMethod("pushNotificationITEInBackground", assetId));
            }
        }
        getIntent().replaceExtras(new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume. Removing the observer stops PushFcmListenerService from calling into a
        // screen that is no longer in the foreground.
        unregisterReceiver(receiver);
        PushFcmListenerService.removePushObserver(pushObserver);

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        ((MainApplication)getApplication()).getAuthComponent().inject(this);
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void onDeviceToken(String token) {
        Map<String, String> arguments = new HashMap<>();
        arguments.put("FLUTTER_REGISTER_DEVICE_TOKEN", token);
        arguments.put("FLUTTER_REGISTER_DEVICE_OS", "ANDROID");
        runOnUiThread(() -> methodChannel.invokeMethod("deviceToken", arguments));
    }


    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), BOOTSTRAP_CHANNEL);
        methodChannel
                .setMethodCallHandler((call, result) -> {
                    switch (call.method) {
                        // Any sound still playing is stopped first so that only one sound plays at
                        // a time. The filename argument is mapped to a sound URI by
                        // SoundResources.
                        case "playSound":
                            if (ringtone != null && ringtone.isPlaying()) {
                                ringtone.stop();
                            }

                            ringtone = RingtoneManager.getRingtone(context, SoundResources.lookupURIForSound((String)call.argument("filename")));
                            ringtone.play();
                            result.success(null);
                            break;
                        case "deleteGuardianEnrollmentAndLogout":
                            // The enrollment deletion reports back through its callback. The
                            // fall-through logs out at once without waiting for that callback.
                            guardianService.deleteEnrollment(aVoid -> authStateService.enrollmentDeleted());
                            // falls through to logout, which sends the reply
                        case "logout":
                            logoutHelper.completeLogout(context);
                            finish();
                            result.success(true);
                            break;
                        case "openNotificationConfiguration":
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            startActivity(intent);
                            result.success(null);
                            break;
                        // Replies with a one-entry map from expiry in milliseconds to code. When
                        // no code is available, the reply is an empty map.
                        case "getOneTimeCode":
                            Map<Long, String> otp = new HashMap<>();
                            GuardianService.OTP response = guardianService.getOneTimeCode();

                            if (response != null && response.getCode() != null) {
                                otp.put(response.getExpiresInMillis(), response.getCode());
                            }
                            result.success(otp);
                            break;
                        // Replies at once with an empty map. The token itself reaches Dart later
                        // through onDeviceToken.
                        case "getPushToken":
                            HashMap<String, String> args = new HashMap<>();
                            Intent serviceIntent = new Intent(context, RegistrationIntentService.class);
                            serviceIntent.putExtra("DATA", true);
                            RegistrationIntentService.enqueueWork(context, serviceIntent, this);
                            result.success(args);
                            break;
                        // Sends the reply first, then forwards any push stored in the intent
                        // extras.
                        case "checkForPush":
                            HashMap<String, String> arg = new HashMap<>();
                            result.success(arg);
                            MyFlutterActivity.this.invokePushFromBackground();
                            break;
                        case "navigateToStore":
                            HashMap<String, String> arguments = new HashMap<>();
                            this.versionChecker.showGooglePlay();
                            this.versionChecker.closeApp();
                            result.success(arguments);
                            break;
                        // Unknown method names are logged and reported back to Dart as not
                        // implemented.
                        default:
                            Log.e("channel", "method called: " + call.method);
                            result.notImplemented();
                    }
                }
        );
    }
}
