/*
 * Tests the tip screen after opening it from home as a user does. Setup reads every verse element
 * of the all_verses.xml asset into a list. A test can then map the text on screen to its index and
 * compare it with lastviewedverse in verseviewdata. The tests cover swipes, stepping forward and
 * back, back navigation, an interstitial that holds an action, sharing, and the wallpaper and
 * status pictures.
 */
package com.peltalia.pregnancyperiodtipstamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The tip screen, opened from home as a user does. */
@RunWith(RobolectricTestRunner.class)
public class VerseImageActivityTest {

    private MainActivity activity;
    private VerseImageActivity tipScreen;
    /**
     * Holds the tip texts in asset order; index i here is the index the screen saves as
     * lastviewedverse.
     */
    private final List<String> tips = new ArrayList<>();

    @Before
    public void openTipScreen() throws Exception {
        activity = TestApp.startAtHome();
        // Tapping home's button and idling 1000 ms lets the transaction finish, so the tip screen
        // is shown.
        activity.findViewById(R.id.loadtodaysverse).performClick();
        TestApp.idle(1000);
        tipScreen = (VerseImageActivity) TestApp.shown(activity);

        try (InputStream in = activity.getAssets().open("all_verses.xml")) {
            // The \A delimiter makes Scanner return the whole asset as one token. The lazy group
            // takes the text between each pair of verse tags.
            Matcher m = Pattern.compile("<verse>(.*?)</verse>")
                    .matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            while (m.find()) {
                tips.add(m.group(1));
            }
        }
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private int shownIndex() {
        TextView tip = activity.findViewById(R.id.fullverse);
        // The screen breaks long tips into two lines.
        int index = tips.indexOf(tip.getText().toString().replace("\n", ""));
        // The shown tip and the saved index must agree, so every index check also checks what was
        // saved.
        assertEquals(index, activity.getSharedPreferences("verseviewdata", Context.MODE_PRIVATE)
                .getInt("lastviewedverse", -1));
        return index;
    }

    /**
     * Writing the index directly sets where the next step starts, without reopening the screen.
     */
    private void setShownIndex(int index) {
        activity.getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).edit()
                .putInt("lastviewedverse", index).apply();
    }

    @Test
    public void showsATipFromTheAsset() {
        assertTrue(shownIndex() >= 0);
        // The share text must match the tip on screen.
        assertEquals(tips.get(shownIndex()), MainActivity.shareVerse);
    }

    @Test
    public void swipesMoveThroughTheTipsAndWrap() {
        setShownIndex(0);
        View background = activity.findViewById(R.id.backgroundimage);
        long t = SystemClock.uptimeMillis();
        // A down at x=300 and an up at x=50 within 40 ms make a fast leftward fling of 250 px. It
        // is read as a left swipe and moves from tip 0 to tip 1.
        background.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200, 0));
        assertEquals(1, shownIndex());

        // The asserts show that 222 steps back and 111 steps forward. The index goes from 1 to 0,
        // then wraps from 0 to the last tip, and 111 wraps the last tip back to 0.
        tipScreen.showFullScreenAdOrDoOperation(222);
        assertEquals(0, shownIndex());
        tipScreen.showFullScreenAdOrDoOperation(222);
        assertEquals(tips.size() - 1, shownIndex());
        tipScreen.showFullScreenAdOrDoOperation(111);
        assertEquals(0, shownIndex());
    }

    @Test
    public void closeGoesHome() {
        activity.findViewById(R.id.closeButton).performClick();
        TestApp.idle(1000);
        assertTrue(TestApp.shown(activity) instanceof HomeActivity);
    }

    @Test
    public void backShowsTheTipBefore() {
        int first = shownIndex();
        activity.displaySelectedScreen(R.id.todaysverse);
        TestApp.idle(1000);
        // Opening the tip screen again moves to the next tip, wrapping at the end of the list.
        assertEquals((first + 1) % tips.size(), shownIndex());

        // Back goes through goBackFrame, which keeps the tip screen and shows the tip before.
        activity.onBackPressed();
        TestApp.idle(1000);
        assertTrue(TestApp.shown(activity) instanceof VerseImageActivity);
        assertEquals(first, shownIndex());

        // Back before the share button's 500 ms animation starts.
        activity.displaySelectedScreen(R.id.todaysverse);
        // executePendingTransactions without idling starts the screen but leaves the share
        // button's delayed animation pending. Back then arrives while it is still queued, and the
        // test checks that the tip screen remains.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        TestApp.idle(1000);
        assertTrue(TestApp.shown(activity) instanceof VerseImageActivity);
    }

    @Test
    public void actionWaitsForTheInterstitialToBeDismissed() {
        final boolean[] shown = {false};
        // A stub interstitial that reports ready and records show instead of displaying anything.
        tipScreen.mInterstitial = new MoPubInterstitial(activity, "test") {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void show() {
                shown[0] = true;
            }
        };
        // Repeats the step up to 200 times, until a call reaches show.
        for (int i = 0; i < 200 && !shown[0]; i++) {
            tipScreen.showFullScreenAdOrDoOperation(111);
        }
        assertTrue(shown[0]);
        int before = shownIndex();
        // Dismissing the ad runs the held forward step, so the index moves on by one, wrapping at
        // the end.
        tipScreen.onInterstitialDismissed(tipScreen.mInterstitial);
        assertEquals((before + 1) % tips.size(), shownIndex());
    }

    @Test
    public void shareSendsTheShownTip() {
        activity.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the tip, a newline, and a fixed heading that ends in the tip's
        // one-based number.
        assertEquals(tips.get(shownIndex()) + "\nகர்ப்பகால குறிப்பு #" + (shownIndex() + 1),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wallpaperIsThePictureOfTheTip() {
        activity.findViewById(R.id.setAsWallpaperButton).performClick();
        View tipView = activity.findViewById(R.id.verseCard);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // A positive width confirms the card was laid out before it was drawn.
        assertTrue(tipView.getWidth() > 0);
        assertEquals(tipView.getWidth(), wallpaper.getWidth());
        assertEquals(tipView.getHeight(), wallpaper.getHeight());
    }

    @Test
    public void statusSendsThePictureOfTheTip() {
        activity.findViewById(R.id.setAsStatusButton).performClick();
        // The chooser carries the send intent under EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is sent as a content URI under the app's FileProvider authority, not as a
        // file path.
        assertEquals("content", picture.getScheme());
        assertEquals("com.peltalia.pregnancyperiodtipstamil.fileprovider", picture.getAuthority());
    }
}
