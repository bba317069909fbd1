/*
 * Receives GCM push messages and turns them into system notifications. A payload that Guardian can
 * parse goes out as a broadcast within this app. Any other payload is checked against its source,
 * confirmed to the server when it carries an id and a known type, and shown as a notification if
 * user info is stored. showNotification builds either a browser intent or a MainActivity deep
 * link, passes the content to the in-app observers, then posts the notification. The observer list
 * is static, so every caller shares it.
 */
package com.se.struxureon.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.auth0.android.guardian.sdk.Guardian;
import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.google.android.gms.gcm.GcmListenerService;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.constants.SoundResources;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.push.models.PushContent;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.server.models.push.PushNotificationType;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.RunnableNonNullParameter;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.views.MainActivity;

import org.joda.time.DateTime;

import java.util.ArrayList;

public class PushGcmListenerService extends GcmListenerService {
    /**
     * Keys read from the push data bundle; they must match the names the sending server uses.
     */
    private static final String MESSAGE_KEY = "m";
    private static final String SOUND_KEY = "sound";
    private static final String URL_KEY = "url_key";
    private static final String SOURCE_KEY = "source";
    private static final String ID_KEY = "id";
    private static final String TYPE_KEY = "type";

    /**
     * Callbacks that get each shown push's content. All access locks on the list itself because
     * pushes and UI code may use it from different threads.
     */
    private final static NonNullArrayList<RunnableNonNullParameter<PushContent>> observers = new NonNullArrayList<>();
    private static final String DEVICE_ID_KEY = "DeviceId";
    private static final String TICKET_ID_KEY = "TicketId";

    public static final int LED_COLOR = Color.GREEN;
    /**
     * Milliseconds the LED stays on, and also the time it stays off.
     */
    public static final int LED_INTERVAL = 1500;
    public static final int VIBRATION_INTERVAL = 250;
    public static final int SMALL_ICON_BACKGROUND = R.color.colorPrimary;

    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        // Guardian payloads are checked first and bypass the source, confirmation and user checks
        // below.
        ParcelableNotification guardianNotification = Guardian.parseNotification(bundle);
        if (guardianNotification != null) {
            handleGuardianNotification(guardianNotification);
        } else {
            String message = bundle.getString(MESSAGE_KEY);
            String deviceId = bundle.getString(DEVICE_ID_KEY);
            String ticketId = bundle.getString(TICKET_ID_KEY);
            String soundId = bundle.getString(SOUND_KEY);
            String link = bundle.getString(URL_KEY);
            String pushId = bundle.getString(ID_KEY);
            String pushType = bundle.getString(TYPE_KEY);
            String pushSource = bundle.getString(SOURCE_KEY);
            if (getApplicationContext() == null) {
                ALogger.e("PUSH_DEBUG", "AppContext was null");
            } else if (Backends.acceptPushSource(pushSource, getApplicationContext())) {
                // A confirmation needs both id and type. valueOf throws IllegalArgumentException
                // for a name not in PushNotificationType; that is logged, and the notification is
                // still shown.
                if (pushId != null && pushType != null) {
                    try {
                        PushNotificationType type = PushNotificationType.valueOf(pushType);
                        MainApi.getInstanceWithSafeContext(this).confirmNotification(pushId, type, new PushConfirmationCallback());
                    } catch (IllegalArgumentException e) {
                        ALogger.e("PUSH_DEBUG", "Wrong type in push: " + pushId);
                    }
                }

                // Shows nothing unless UserSettings holds user info. A missing message is passed
                // as an empty string.
                if (UserSettings.getInstance(getApplicationContext()).getUserInfo() != null) {
                    showNotification(deviceId, ticketId, message == null ? "" : message, soundId, link, this);
                }
            }
        }
    }

    private void handleGuardianNotification(ParcelableNotification parcelableGuardianNotification) {
        // setPackage keeps the ordered broadcast inside this app, so only its own receivers get
        // the Guardian notification.
        Intent guardianNotificationIntent = new Intent(BackgroundGuardianPushReceiver.GUARDIAN_INTENT_ACTION_NAME);
        guardianNotificationIntent.setPackage(getPackageName());
        guardianNotificationIntent.putExtra("GUARDIAN_NOTIFICATION_KEY", parcelableGuardianNotification);

        sendOrderedBroadcast(guardianNotificationIntent, null);
    }

    /**
     * Public and static, so code outside this service can post a notification the same way. If the
     * notification service is missing it returns before the observers are told.
     */
    public static void showNotification(final String deviceId, final String ticketId, final String message, final String soundId, final String link, final Context context) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        final Intent intent;
        // A blank or missing link opens the app at the ticket or device; anything else opens as a
        // URL.
        if (link == null || link.isEmpty()) {
            intent = buildDeepLinkIntent(ticketId, deviceId, context);
        } else {
            final String normalizedLink;
            if (link.startsWith("http://") || link.startsWith("https://")) {
                normalizedLink = link;
            } else {
                normalizedLink = "http://" + link;
            }
            intent = buildUrlIntent(normalizedLink);
        }

        // Observers run on the calling thread before the notification is posted, and they run even
        // though the notification may not be shown.
        notifyObservers(new PushContent(deviceId, message, ticketId));

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.ic_small_notofication_icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(message));
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setSound(SoundResources.lookupURIForSound(soundId));
        // The pattern waits 250 ms and then vibrates for 250 ms. The LED blinks 1500 ms on and
        // 1500 ms off.
        notificationBuilder.setVibrate(new long[]{VIBRATION_INTERVAL, VIBRATION_INTERVAL})
                .setLights(LED_COLOR, LED_INTERVAL, LED_INTERVAL)
                .setColor(ContextCompat.getColor(context, SMALL_ICON_BACKGROUND))
                .setAutoCancel(true);

        // Extras do not make PendingIntents distinct: the notification id is the request code, so
        // each notification keeps its own PendingIntent and extras.
        final int notificationId = getNotificationId();
        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with the same
        // request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        manager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * The cast keeps only the low 32 bits of the current milliseconds, so the id may be negative.
     * Two notifications in the same millisecond share an id, and the later one replaces the
     * earlier.
     */
    private static int getNotificationId() {
        return (int) DateTime.now().getMillis();
    }


    private static Intent buildUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * A ticket id wins over a device id; with neither, MainActivity opens with no extra. CLEAR_TOP
     * with SINGLE_TOP reuses an existing MainActivity and delivers the intent to it rather than
     * stacking a new copy.
     */
    private static Intent buildDeepLinkIntent(String ticketId, String deviceId, Context context) {
        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
        if (ticketId != null && !ticketId.isEmpty()) {
            intent.putExtra("TICKET_ID_FROM_NOTIFICATION", ticketId);
        } else if (deviceId != null && !deviceId.isEmpty()) {
            intent.putExtra("DEVICE_ID_FROM_NOTIFICATION", deviceId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Adding the same observer twice makes it run twice per push.
     */
    public static void addPushObserver(final RunnableNonNullParameter<PushContent> observer) {
        synchronized (observers) {
            observers.add(observer);
        }
    }

    public static void removePushObserver(final RunnableNonNullParameter<PushContent> observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /**
     * Observers run from a copy made under the lock and run outside it. So one can add or remove
     * observers while being called, and a slow observer doesn't block registration.
     */
    public static void notifyObservers(final PushContent pushContent) {
        ArrayList<RunnableNonNullParameter<PushContent>> snapshot;
        synchronized (observers) {
            snapshot = new ArrayList<>(observers);
        }
        Func.flatForeach(snapshot, x -> x.run(pushContent));
    }

    /**
     * Failed confirmations are only logged; nothing retries them.
     */
    private static class PushConfirmationCallback implements CallbackInterface<Void> {
        @Override
        public boolean isCallbackAccessible() {
            return true;
        }

        @Override
        public void onSuccess(Void result) {

        }

        @Override
        public void onFailed(CallBackError error) {
            Log.e("PUSH_DEBUG", "Push confirmation failed");
        }
    }
}
