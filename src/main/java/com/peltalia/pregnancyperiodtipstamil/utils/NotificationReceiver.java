/*
 * Posts the daily reminder when the alarm broadcast arrives. On Android 8.0 and later it first
 * registers the channel the builder posts to. Tapping the notification starts MainActivity.
 */
package com.peltalia.pregnancyperiodtipstamil.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.peltalia.pregnancyperiodtipstamil.MainActivity;
import com.peltalia.pregnancyperiodtipstamil.R;

/**
 * Receives the daily alarm that Utils.setNotificationTime schedules and posts the reminder, whose
 * tap opens the app.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * The channel creation and the builder use this same id; on Android 8.0 and later the
     * notification must name a registered channel to be shown.
     */
    private static final String CHANNEL_ID = "daily_tip";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // keeps the existing channel, so this runs on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // FLAG_IMMUTABLE is required for PendingIntents from Android 12. Request code 0 with this
        // same intent reuses one PendingIntent on every alarm.
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.show_todays_verse))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // Because the id is always 1, each day's reminder replaces the one before instead of
        // stacking.
        notificationManager.notify(1, builder.build());
    }
}
