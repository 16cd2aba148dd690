/*
 * Opens each info screen through the options menu, clicks its buttons, and checks titles, views,
 * the saved rating and the intents started. Each intent check reads the next started activity from
 * the activity's shadow. checkActivities(true) makes startActivity fail when no activity resolves
 * the intent, which drives the screens' fallbacks. Glide is torn down after every test so its
 * singleton carries no state into the next.
 */
package com.peltalia.pregnancyperiodtipstamil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rating, about us and our apps screens, each opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The package id that the store and list links must carry.
     */
    private static final String PACKAGE = "com.peltalia.pregnancyperiodtipstamil";

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Counts the five star views whose drawable was created from the filled star resource. For
     * example, after tapping the second star it returns 2.
     */
    private static int filledStars(MainActivity activity) {
        int[] stars = {R.id.ratingstar1, R.id.ratingstar2, R.id.ratingstar3, R.id.ratingstar4, R.id.ratingstar5};
        int filled = 0;
        for (int id : stars) {
            ImageView star = activity.findViewById(id);
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_black_24dp) {
                filled++;
            }
        }
        return filled;
    }

    /**
     * Checks one rating state in full: the filled stars, the comment text, that exactly one of the
     * store and email buttons is visible, and that the count was saved as starValue.
     */
    private static void assertRating(MainActivity activity, int stars, int comment, int storeVisibility) {
        assertEquals(stars, filledStars(activity));
        assertEquals(activity.getString(comment),
                ((TextView) activity.findViewById(R.id.ratingcomment)).getText().toString());
        assertEquals(storeVisibility, activity.findViewById(R.id.openPlayStore).getVisibility());
        assertEquals(storeVisibility == View.VISIBLE ? View.GONE : View.VISIBLE,
                activity.findViewById(R.id.sendEmail).getVisibility());
        assertEquals(stars, activity.getSharedPreferences("myAppPreferencesFile", Context.MODE_PRIVATE)
                .getInt("starValue", 0));
    }

    @Test
    public void starsChooseEmailOrStore() {
        MainActivity activity = TestApp.open(R.id.rating);
        assertEquals("Rate Us", activity.getTitle());
        activity.findViewById(R.id.ratingstar2).performClick();
        // Two stars give the rating3star comment, with the email button shown and the store button
        // gone.
        assertRating(activity, 2, R.string.rating3star, View.GONE);
        activity.findViewById(R.id.ratingstar5).performClick();
        // Five stars switch to the rating5star comment and the store button.
        assertRating(activity, 5, R.string.rating5star, View.VISIBLE);
    }

    @Test
    public void savedRatingComesBack() {
        MainActivity activity = TestApp.open(R.id.rating);
        activity.findViewById(R.id.ratingstar4).performClick();
        // Opening the screen again makes a new fragment, so the four stars can only come from the
        // saved preference.
        activity.displaySelectedScreen(R.id.rating);
        TestApp.idle(1000);
        // Four stars give the same comment and button as five.
        assertRating(activity, 4, R.string.rating5star, View.VISIBLE);
    }

    @Test
    public void emailButtonWritesToTheAppsAddress() {
        MainActivity activity = TestApp.open(R.id.rating);
        activity.findViewById(R.id.ratingstar1).performClick();
        activity.findViewById(R.id.sendEmail).performClick();
        // The email button starts an ACTION_VIEW mailto link that includes a subject.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto:support@apps-vendor.example?subject=Pregnancy Tips feedback",
                email.getData().toString());

        // With no mail app, the tap starts nothing and the app stays open.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.sendEmail).performClick();
        // With resolution checks on and no app for mailto, nothing is recorded and the click
        // throws nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutUsOpensStoreOrWebListingAndPolicy() {
        MainActivity activity = TestApp.open(R.id.aboutus);
        assertEquals("About Us", activity.getTitle());
        activity.findViewById(R.id.openPlayStore).performClick();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE),
                shadowOf(activity).getNextStartedActivity().getData());

        // With no store app, the market link fails and the web listing opens.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE);
        // Only this fake browser resolves, and only for the https listing, so the market intent
        // fails and the fallback runs.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.openPlayStore).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        // Resolution checks are turned off again, so the policy link is recorded even with no
        // handler.
        shadowOf(activity.getApplication()).checkActivities(false);
        activity.findViewById(R.id.openPrivacyPolicy).performClick();
        assertEquals(Uri.parse("http://apps-vendor.example/privacyPolicy/PregnancyT.html"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void ourAppsLoadsTheListForThisApp() {
        MainActivity activity = TestApp.open(R.id.ourapps);
        assertEquals("Our Free Apps", activity.getTitle());
        // The list page loads in a WebView with this app's package as a query parameter.
        WebView page = activity.findViewById(R.id.ourappshtml);
        assertEquals("https://apps-vendor.example/ourApps.php?currApp=" + PACKAGE,
                shadowOf(page).getLastLoadedUrl());
    }
}
