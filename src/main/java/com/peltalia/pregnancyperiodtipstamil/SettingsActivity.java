/*
 * Lets the user choose the time of day for a notification and shows it in 12-hour form.
 * onViewCreated reads the stored hour and minute from the verseviewdata preferences, defaulting to
 * 10:45, and shows them. It also wires the button that opens a TimePickerDialog seeded from the
 * same stored values. When a time is set, the listener copies it into hr and min, and updateTime
 * formats it, shows it, saves both values, passes the preferences to Utils.setNotificationTime and
 * confirms with a toast.
 */
package com.peltalia.pregnancyperiodtipstamil;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltalia.pregnancyperiodtipstamil.utils.Utils;

public class SettingsActivity extends Fragment {

    /**
     * The only id createdDialog handles; any other id gets null.
     */
    static final int TIME_DIALOG_ID = 1111;
    /**
     * hr and min hold the time last read from preferences or picked in the dialog, and
     * createdDialog overwrites them from preferences each time it runs.
     */
    private int hr;
    private int min;
    public Button btnClick;
    /**
     * Set in onViewCreated; updateTimeUI checks it for null in case it is unset or the id was not
     * found.
     */
    private TextView outputText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.action_settings);

        //Retrieve time from preference and set to timer
        SharedPreferences sharedPref = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE);
        int notificationHour = sharedPref.getInt("notificationHour", 10);  //10, 45 is default
        int notificationMinute = sharedPref.getInt("notificationMinute", 45);

        //Output text, i.e. the current time text
        outputText = getActivity().findViewById(R.id.output);
        updateTimeUI(getTimeString(notificationHour, notificationMinute));  //Settings activity create call

        addButtonClickListener();
    }

    public void addButtonClickListener() {
        //Create Time Picker
        btnClick = getActivity().findViewById(R.id.btnClick);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createdDialog(TIME_DIALOG_ID).show();
            }
        });
    }

    /**
     * Called when the user confirms a time; hourOfDay is 0 to 23 even though the dialog shows
     * AM/PM.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hr = hourOfDay;
            min = minute;
            updateTime(hr, min);
        }

    };

    /**
     * Reads the stored time on each call, so the dialog opens at the last saved time rather than
     * the current clock.
     */
    protected Dialog createdDialog(int id) {

        SharedPreferences sharedPref = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE);
        hr = sharedPref.getInt("notificationHour", 10);
        min = sharedPref.getInt("notificationMinute", 45);

        switch (id) {
            case TIME_DIALOG_ID:
                // The false argument selects the 12-hour picker with AM/PM.
                return new TimePickerDialog(getContext(), timePickerListener, hr, min, false);
        }
        return null;
    }

    /*This methods updates Hour and Minute to String*/
    private static String utilTime(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    private void updateTime(int hour, int min) {
        String timeString = getTimeString(hour, min);
        updateTimeUI(timeString);

        SharedPreferences preferences = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("notificationHour", hour);  //Save the notification hour
        editor.putInt("notificationMinute", min);  //Save the notification minute
        // The new values are already in memory when apply returns, so the preferences passed to
        // Utils.setNotificationTime below hold them while the disk write finishes in the
        // background.
        editor.apply();

        //Set Notification
        Utils.setNotificationTime(getActivity().getApplicationContext(), preferences);

        //Popup message
        Toast.makeText(getContext(), "Notification Set at " + timeString, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts a 0 to 23 hour to 12-hour text: 13 gives 1 PM, 0 gives 12 AM, 12 gives 12 PM and 9
     * stays 9 AM. Only the minute is padded, so 9 and 5 give 9:05 AM, and 21 and 30 give 9:30 PM.
     */
    public String getTimeString(int hour, int min) {
        int amPmHour;
        String amOrPm;
        String minuteString;

        if (hour > 12) {
            amPmHour = hour - 12;
            amOrPm = "PM";
        } else if (hour == 0) {
            amPmHour = hour + 12;
            amOrPm = "AM";
        } else if (hour == 12) {
            amPmHour = hour;
            amOrPm = "PM";
        } else {
            amPmHour = hour;
            amOrPm = "AM";
        }

        //Format String Single Digit Minute with 0
        if (min < 10) {
            minuteString = "0" + min;
        } else {
            minuteString = String.valueOf(min);
        }


        return amPmHour + ":" + minuteString + " " + amOrPm;
    }

    /**
     * Does nothing when outputText is null.
     */
    public void updateTimeUI(String timeString) {
        if (outputText != null) {
            outputText.setText(timeString);
        }

    }
}
