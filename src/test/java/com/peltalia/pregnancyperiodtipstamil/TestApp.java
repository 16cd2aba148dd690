package com.peltalia.pregnancyperiodtipstamil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts the app as a user does and reads which screen it shows. */
final class TestApp {

    /** Starts MainActivity and waits past the loading screen, so home shows. */
    static MainActivity startAtHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2000 ms passes the 1500 ms switch from the loading screen to home.
        idle(2000);
        return activity;
    }

    /** Starts the app and opens a screen of the options menu. */
    static MainActivity open(int menuItemId) {
        MainActivity activity = startAtHome();
        shadowOf(activity).clickMenuItem(menuItemId);
        // Lets the screen change and its enter animation finish.
        idle(1000);
        return activity;
    }

    /**
     * Returns the fragment now in content_frame, or null when there is none.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the main thread's work, animations and delayed posts included, for that long. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
