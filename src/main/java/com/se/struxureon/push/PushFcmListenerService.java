/*
 * Receives Firebase data messages and routes them two ways. A payload that
 * ParcelableNotification.parse accepts is treated as a Guardian login request: observers get an
 * "authPush" PushContent, and a broadcast limited to this package carries the notification under
 * BackgroundGuardianPushReceiver's action. Any other payload is unpacked by key into message,
 * ticket id, sound, url and asset id. showNotification then posts a notification that opens either
 * the url or MyFlutterActivity. A static, lock-guarded observer list lets other code learn of each
 * push, and both paths notify it before anything is posted or sent.
 */
package com.se.struxureon.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.se.struxureon.MainApplication;
import com.se.struxureon.R;
import com.se.struxureon.constants.SoundResources;
import com.se.struxureon.push.models.PushContent;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.views.MyFlutterActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class PushFcmListenerService extends FirebaseMessagingService {
    /**
     * Both channel ids hold the same string, so login and app notifications post to one channel;
     * BackgroundGuardianPushReceiver reuses these styling and channel constants.
     */
    public static final String AUTH_CHANNEL_ID = "AUTHENTICATION_CHANNEL_EAAIT";
    public static final String APP_CHANNEL_ID = "AUTHENTICATION_CHANNEL_EAAIT";
    public static final int VIBRATION_INTERVAL = 250;
    public static final int LED_COLOR = Color.GREEN;
    public static final int LED_INTERVAL = 1500;
    /**
     * This is a color resource id, not a color; callers resolve it with ContextCompat.getColor.
     */
    public static final int SMALL_ICON_BACKGROUND = R.color.colorPrimary;
    private static final String SOUND_KEY = "sound";
    private static final String URL_KEY = "url_key";
    /**
     * Data-payload keys; the ticket and asset id keys live in PushNotificationEntryHelper.
     */
    private static final String MESSAGE_KEY = "m";
    private static final String ID_KEY = "id";

    /**
     * Static, so observers outlive any service instance; every access locks on the list itself,
     * and anything added stays until removePushObserver is called.
     */
    private static final ArrayList<RunnableNonNullParameter<PushContent>> observers = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication application = (MainApplication) getApplication();
        application.getAuthComponent().inject(this);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> dataPayload = remoteMessage.getData();
        // A null result means the payload is not a Guardian request, and it falls through to the
        // app-message path.
        ParcelableNotification parcelableNotification = ParcelableNotification.parse(dataPayload);
        if (parcelableNotification != null) {
            handleGuardianNotification(parcelableNotification);
        } else {
            String message = dataPayload.get(MESSAGE_KEY);
            // The ticket id is passed as showNotification's messageId parameter and ends up as the
            // incidentId extra.
            String ticketId = dataPayload.get(PushNotificationEntryHelper.TICKET_ID_KEY);
            String sound = dataPayload.get(SOUND_KEY);
            String url = dataPayload.get(URL_KEY);
            String messageId = dataPayload.get(ID_KEY);
            UUID assetId = toUUID(dataPayload.get(PushNotificationEntryHelper.ASSET_ID_KEY));

            if (getApplicationContext() == null) {
                return;
            }

            // A missing message becomes an empty string, so the content text and big-text style
            // never receive null.
            showNotification(assetId, ticketId, message == null ? "" : message, sound, url, this);
        }
    }

    /**
     * Null or malformed input yields null instead of throwing: for example, "abc" makes
     * UUID.fromString throw, which is caught here. A null asset id later just leaves out the
     * assetId extra.
     */
    private UUID toUUID(String str) {
        if (str != null) {
            try {
                return UUID.fromString(str);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private void handleGuardianNotification(ParcelableNotification parcelableNotification) {
        Intent intent = new Intent(BackgroundGuardianPushReceiver.GUARDIAN_INTENT_ACTION_NAME);
        // setPackage keeps the broadcast inside this app; because it is ordered, receivers get it
        // one at a time by priority rather than all at once.
        intent.setPackage(getPackageName());
        intent.putExtra(BackgroundGuardianPushReceiver.NOTIFICATION_KEY, parcelableNotification);
        // Observers hear of the login push before the broadcast is sent, with a null asset id and
        // message id.
        notifyObservers(new PushContent(null, "authPush", null));
        sendOrderedBroadcast(intent, null);
    }

    /**
     * Public and static, so other code can post the same kind of notification with its own
     * Context; without a NotificationManager it returns early, and observers are not told.
     */
    public static void showNotification(UUID assetId, String messageId, String message, String sound, String url, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }
        Intent intent;

        // A non-empty url takes precedence over the ids: the notification then opens a view intent
        // for it, and the incidentId and assetId extras are never set.
        if (url != null && !url.isEmpty()) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;

            }
            intent = buildUrlIntent(url);
        } else {
            // SINGLE_TOP reuses MyFlutterActivity when it is already on top; it then receives this
            // intent through onNewIntent instead of being created again.
            intent = new Intent(context.getApplicationContext(), MyFlutterActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (messageId != null && messageId.length() > 0) {
                intent.putExtra("incidentId", messageId);
            }
            if (assetId != null && assetId.toString().length() > 0) {
                intent.putExtra("assetId", assetId.toString());
            }
        }

        // Observers are told before the notification is posted, and PushContent here receives the
        // asset id, the message and the ticket id.
        notifyObservers(new PushContent(assetId, message, messageId));
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PushFcmListenerService.AUTH_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_small_notofication_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        Uri soundUri = SoundResources.lookupURIForSound(sound);
        builder.setSound(soundUri);
        builder.setVibrate(new long[]{VIBRATION_INTERVAL, VIBRATION_INTERVAL})
                .setLights(LED_COLOR, LED_INTERVAL, LED_INTERVAL)
                .setColor(ContextCompat.getColor(context, SMALL_ICON_BACKGROUND))
                .setAutoCancel(true);
        // The notification id is the request code, so each notification keeps its own pending
        // intent and extras.
        int notificationId = getNotificationId();
        // On Android 12 and later, the mutability flag is required; FLAG_UPDATE_CURRENT replaces
        // the extras of a matching PendingIntent.
        builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(context.getApplicationContext(), notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context.getApplicationContext(), notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(PushFcmListenerService.APP_CHANNEL_ID);
        }

        notificationManager.notify(notificationId, builder.build());
    }

    private static int getNotificationId() {
        return (int) System.currentTimeMillis();
    }

    /**
     * The view intent names no component, so the system chooses an app that handles the url.
     */
    private static Intent buildUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
    }

    public static void addPushObserver(RunnableNonNullParameter<PushContent> nonNullParameterRunnable) {
        synchronized (observers) {
            observers.add(nonNullParameterRunnable);
        }
    }

    /**
     * ArrayList.remove drops only the first equal entry, so an observer added twice must be
     * removed twice.
     */
    public static void removePushObserver(RunnableNonNullParameter<PushContent> parameterRunnable) {
        synchronized (observers) {
            observers.remove(parameterRunnable);
        }
    }

    /**
     * Copying under the lock and running outside it lets an observer add or remove observers from
     * its own callback without a ConcurrentModificationException, and no lock is held while
     * observers run.
     */
    public static void notifyObservers(PushContent assetId) {
        ArrayList<RunnableNonNullParameter<PushContent>> snapshot;
        synchronized (observers) {
            snapshot = new ArrayList<>(observers);
        }
        Func.flatForeach(snapshot, (parameter) -> parameter.run(assetId));
    }

    private static class PushConfirmationCallback implements CallbackInterface<Void> {
        @Override
        public void onSuccess(Void obj) {

        }

        @Override
        public void onFailed(CallBackError callBackError) {
            Log.e("PUSH_DEBUG", "Push confirmation failed");
        }

        @Override
        public boolean isCallbackAccessible() {
            return true;
        }
    }
}
