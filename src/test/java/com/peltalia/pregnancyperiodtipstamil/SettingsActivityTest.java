/*
 * Tests the reminder time. The settings screen shows the saved time, and the picker saves a new
 * hour and minute to verseviewdata. Utils.setNotificationTime must leave exactly one daily
 * RTC_WAKEUP alarm at the next matching time. It also checks the 12-hour label format, and that
 * firing the alarm's PendingIntent makes NotificationReceiver post the reminder.
 */
package com.peltalia.pregnancyperiodtipstamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltalia.pregnancyperiodtipstamil.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The settings screen and the daily reminder it sets. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * The shadow of the app's AlarmManager, which records scheduled alarms so they can be
     * inspected.
     */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Asserts that the one reminder is a daily one at hour:minute, within the next day. */
    private static void assertReminderAt(Context context, int hour, int minute) {
        // A single alarm shows that each rescheduling replaced the earlier PendingIntent rather
        // than adding another.
        assertEquals(1, alarms(context).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(context).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        long now = System.currentTimeMillis();
        // The trigger must be in the future and at most a day ahead, which makes it the next
        // occurrence of the time.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    @Test
    public void pickingATimeSavesItAndSetsTheReminder() {
        MainActivity activity = TestApp.open(R.id.settings);
        TextView label = activity.findViewById(R.id.output);
        // Before any choice is saved, the default 10:45 is shown, and MainActivity's onCreate has
        // already scheduled it.
        assertEquals("10:45 AM", label.getText().toString());
        assertReminderAt(activity, 10, 45);

        activity.findViewById(R.id.btnClick).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // This is 13:05 in 24-hour form, which the label shows as 1:05 PM.
        dialog.updateTime(13, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("1:05 PM", label.getText().toString());
        SharedPreferences prefs = activity.getSharedPreferences("verseviewdata", Context.MODE_PRIVATE);
        assertEquals(13, prefs.getInt("notificationHour", -1));
        assertEquals(5, prefs.getInt("notificationMinute", -1));
        // There is still one alarm, now at 13:05.
        assertReminderAt(activity, 13, 5);
    }

    @Test
    public void reminderIsTheNextOccurrenceOfTheTime() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("verseviewdata", Context.MODE_PRIVATE);
        Calendar now = Calendar.getInstance();
        // One hour back tests a time already passed today, and one hour ahead a time still to
        // come. For example, at 14:20, 13:20 must land tomorrow and 15:20 today.
        for (int hours : new int[] {-1, 1}) {
            Calendar at = (Calendar) now.clone();
            at.add(Calendar.HOUR_OF_DAY, hours);
            prefs.edit().putInt("notificationHour", at.get(Calendar.HOUR_OF_DAY))
                    .putInt("notificationMinute", at.get(Calendar.MINUTE)).apply();
            // Each call reuses the same PendingIntent, so the second call replaces the first and
            // the count stays at 1.
            Utils.setNotificationTime(context, prefs);
            assertReminderAt(context, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        }
    }

    @Test
    public void timeStringBranches() {
        SettingsActivity settings = new SettingsActivity();
        // Hour 0 shows as 12 AM and hour 12 stays 12 PM. Later hours drop 12, and minutes are
        // padded to two digits.
        assertEquals("12:00 AM", settings.getTimeString(0, 0));
        assertEquals("9:30 AM", settings.getTimeString(9, 30));
        assertEquals("12:30 PM", settings.getTimeString(12, 30));
        assertEquals("1:05 PM", settings.getTimeString(13, 5));
    }

    @Test
    public void reminderAlarmPostsTheNotification() throws Exception {
        MainActivity activity = TestApp.startAtHome();
        // Fires the alarm that onCreate scheduled, sending its broadcast to NotificationReceiver
        // as the system would.
        alarms(activity).peekNextScheduledAlarm().operation.send();
        // The broadcast is delivered on the main looper, so the looper is run before notifications
        // are read.
        TestApp.idle(100);

        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Pregnancy Tips", shadowOf(notification).getContentTitle().toString());
        assertEquals("Today's Tip", shadowOf(notification).getContentText().toString());
        // The content intent's saved Intent must target MainActivity, so a tap reopens the app.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
