package com.peltalia.pregnancyperiodtipstamil.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.peltalia.pregnancyperiodtipstamil.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * The tip screen's wallpaper and status actions, and the daily reminder's alarm.
 */
public class Utils {

    /**
     * Schedules the daily reminder at the saved notificationHour and notificationMinute (10:45 by
     * default, as SettingsActivity shows), from tomorrow if that time has passed today. The same
     * PendingIntent replaces any reminder set before.
     */
    public static void setNotificationTime(Context context, SharedPreferences sharedPref) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, sharedPref.getInt("notificationHour", 10));
        calendar.set(Calendar.MINUTE, sharedPref.getInt("notificationMinute", 45));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Using <= moves a time equal to now to tomorrow as well. With 10:45 saved, at 11:00 the
        // first alarm is tomorrow at 10:45; at 10:00 it is today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            // add rolls over month and year ends, so 31 December becomes 1 January.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Request code 0 and the same receiver give the same PendingIntent on every call, so
        // setRepeating replaces the old alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, NotificationReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Since API 19, repeating alarms are inexact, so the reminder may arrive somewhat after
        // the set minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * An IOException is only logged. The toast shows only after setBitmap succeeds.
     */
    public static void setAsWallpaper(Activity activity) {
        try {
            WallpaperManager.getInstance(activity).setBitmap(getVerseBitmap(activity));
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the tip picture in the cache and hands it to the chosen app, which may post it as a
     * status, through this app's FileProvider.
     */
    public static void setAsStatus(Activity activity) {
        // The file name is fixed, so each call overwrites the previous picture.
        File file = new File(activity.getCacheDir(), "tip.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            getVerseBitmap(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", file));
        // The receiving app can read the file only through this grant on the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name)));
    }

    /** The tip as it is shown, background and text, drawn to a bitmap of its own size. */
    private static Bitmap getVerseBitmap(Activity activity) {
        // The card must already be laid out, because createBitmap throws for a zero width or
        // height.
        View verseCard = activity.findViewById(R.id.verseCard);
        Bitmap bitmap = Bitmap.createBitmap(verseCard.getWidth(), verseCard.getHeight(),
                Bitmap.Config.ARGB_8888);
        verseCard.draw(new Canvas(bitmap));
        return bitmap;
    }
}
