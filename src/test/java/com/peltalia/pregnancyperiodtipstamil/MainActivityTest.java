/*
 * Tests how the app starts. The loading screen shows first, and MainActivity's delayed post
 * replaces it with home after 1500 ms. The home button and the options menu then put other screens
 * into content_frame.
 */
package com.peltalia.pregnancyperiodtipstamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void startShowsLoadingThenHome() throws InterruptedException {
        // setup() runs create, start, resume and visible, so the loading transaction is committed
        // and the switch to home is queued.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestApp.shown(activity) instanceof LoadingActivity);
        assertEquals("Pregnancy Tips", activity.getTitle());

        // 2000 ms covers the 1500 ms delay plus the screen transition.
        TestApp.idle(2000);
        assertTrue(TestApp.shown(activity) instanceof HomeActivity);
        assertEquals("Home", activity.getTitle());
        // This flag is set by the ad SDK's completion callback, registered in onCreate.
        assertTrue(MainActivity.isMoPubSdkInitialized);
        Button button = activity.findViewById(R.id.loadtodaysverse);
        assertEquals("Today's Tip", button.getText().toString());

        ImageView background = activity.findViewById(R.id.crossBg);
        // The background picture loads off the main thread. The loop sleeps in real time and
        // drains the main looper, for up to 100 rounds of 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            Thread.sleep(50);
            TestApp.idle(50);
        }
        assertNotNull(background.getDrawable());
    }

    @Test
    public void homeButtonOpensTheTip() {
        MainActivity activity = TestApp.startAtHome();
        Button button = activity.findViewById(R.id.loadtodaysverse);
        button.performClick();
        // The button is disabled right after the tap, before the screen changes.
        assertFalse(button.isEnabled());
        TestApp.idle(1000);

        assertTrue(TestApp.shown(activity) instanceof VerseImageActivity);
        assertEquals("Today's Tip", activity.getTitle());
        TextView tip = activity.findViewById(R.id.fullverse);
        assertFalse(tip.getText().toString().isEmpty());
    }

    @Test
    public void menuItemOpensItsScreen() {
        MainActivity activity = TestApp.open(R.id.settings);
        assertTrue(TestApp.shown(activity) instanceof SettingsActivity);
        assertEquals("Settings", activity.getTitle());
    }
}
