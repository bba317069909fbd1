/*
 * Turns a Guardian login-request broadcast into a high-priority notification with Allow and Reject
 * buttons. onReceive reads the ParcelableNotification from the NOTIFICATION_KEY extra. When both
 * it and the system NotificationManager are present, it builds three PendingIntents that carry the
 * same notification under the "ParcelableNotification" key. Two aim at
 * GuardianActionIntentReceiver with its allow and reject actions, and the third opens
 * MfaRejectAcceptActivity when the body is tapped. All three and the posted notification share one
 * time-based id, while styling constants and the channel id come from PushFcmListenerService.
 */
package com.se.struxureon.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.auth0.android.guardian.sdk.ParcelableNotification;
import com.se.struxureon.R;
import com.se.struxureon.views.login.MfaRejectAcceptActivity;

public class BackgroundGuardianPushReceiver extends BroadcastReceiver {
    /**
     * Extra key under which the sender puts the parcelled Guardian notification;
     * PushFcmListenerService.handleGuardianNotification writes through this same constant, so both
     * sides stay matched only while they keep using it.
     */
    public static final String NOTIFICATION_KEY = "GUARDIAN_NOTIFICATION_KEY";
    /**
     * Action of the broadcast that PushFcmListenerService sends for Guardian pushes; it is a
     * non-final static, so reassigning it changes the action the sender uses as well.
     */
    public static String GUARDIAN_INTENT_ACTION_NAME = "GUARDIAN_INTENT_ACTION_EVENT_ID";

    @Override
    public void onReceive(Context context, Intent intent) {

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ParcelableNotification parcelableNotification = intent.getParcelableExtra(NOTIFICATION_KEY);

        // With either one missing, the broadcast is dropped silently and no notification appears.
        if (notificationManager != null && parcelableNotification != null) {
            // The notification id is the request code of its intents, so each notification keeps
            // its own request. Allow and Reject share it: only their different actions keep the
            // two PendingIntents apart, so the actions must stay distinct.
            int notificationId = getNotificationId();
            Intent allowNotificationIntent = new Intent(context, GuardianActionIntentReceiver.class);
            allowNotificationIntent.setAction(GuardianActionIntentReceiver.ACTION_ALLOW);
            // This key must match what GuardianActionIntentReceiver reads; if they differ, it
            // finds no notification and just sends the user to the home screen.
            allowNotificationIntent.putExtra("ParcelableNotification", parcelableNotification);
            PendingIntent allowNotificationPendingIntent;
            // From Android 12 (API 31), a PendingIntent must state its mutability or creating it
            // throws, so FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT makes an existing
            // matching PendingIntent take the new extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                allowNotificationPendingIntent = PendingIntent.getActivity(context, notificationId, allowNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                allowNotificationPendingIntent = PendingIntent.getActivity(context, notificationId, allowNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            Intent rejectNotificationIntent = new Intent(context, GuardianActionIntentReceiver.class);
            rejectNotificationIntent.setAction(GuardianActionIntentReceiver.ACTION_REJECT);
            rejectNotificationIntent.putExtra("ParcelableNotification", parcelableNotification);
            PendingIntent rejectNotificationPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                rejectNotificationPendingIntent = PendingIntent.getActivity(context, notificationId, rejectNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                rejectNotificationPendingIntent = PendingIntent.getActivity(context, notificationId, rejectNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Tapping the body opens the full accept/reject screen instead of acting directly; its
            // target class differs from the buttons', so its PendingIntent stays separate despite
            // the shared request code.
            Intent authActivityIntent = new Intent(context, MfaRejectAcceptActivity.class);
            authActivityIntent.putExtra("ParcelableNotification", parcelableNotification);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PushFcmListenerService.AUTH_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_small_notofication_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText("Login request");
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText("Login request"));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // The vibrate pattern {250, 250} waits 250 ms, then vibrates 250 ms; the LED blinks
            // green 1500 ms on and 1500 ms off. From Android 8, the channel's own settings take
            // over from these.
            builder.setVibrate(new long[]{PushFcmListenerService.VIBRATION_INTERVAL, PushFcmListenerService.VIBRATION_INTERVAL})
                    .setLights(PushFcmListenerService.LED_COLOR, PushFcmListenerService.LED_INTERVAL, PushFcmListenerService.LED_INTERVAL)
                    .setColor(ContextCompat.getColor(context, PushFcmListenerService.SMALL_ICON_BACKGROUND))
                    .setAutoCancel(true);

            builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(context.getApplicationContext(), notificationId,
                    authActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context.getApplicationContext(), notificationId,
                    authActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            builder.addAction(R.mipmap.authentication_allowed_icon_green_white, context.getString(R.string.allow), allowNotificationPendingIntent);

            builder.addAction(R.mipmap.authentication_denied_icon_green_white, context.getString(R.string.reject), rejectNotificationPendingIntent);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(PushFcmListenerService.AUTH_CHANNEL_ID);
            }
            // Posted under the same id used as the PendingIntents' request code; a second push in
            // the same millisecond gets the same id and replaces this notification.
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Casting milliseconds to int keeps the low 32 bits, so the id may be negative and repeats
     * after about 49.7 days; ids differ only between notifications posted in different
     * milliseconds.
     */
    private static int getNotificationId() {
        return (int) System.currentTimeMillis();
    }
}
