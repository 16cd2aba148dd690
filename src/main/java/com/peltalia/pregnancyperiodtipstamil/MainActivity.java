package com.peltalia.pregnancyperiodtipstamil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.peltalia.pregnancyperiodtipstamil.utils.Utils;

/**
 * The starting activity. It hosts every screen fragment in content_frame: the loading screen
 * first, then home, and the others from the options menu.
 */
public class MainActivity extends FragmentActivity {

    /** Set by the ad SDK's callback once it is ready; the fragments poll it before loading ads. */
    public static boolean isMoPubSdkInitialized = false;
    /** The tip on screen and its heading, filled by VerseImageActivity for the share button. */
    public static String shareVerse = "";
    /**
     * Both share strings are static and stay empty until the tip screen fills them, so sharing
     * before then sends only a newline.
     */
    public static String shareVerseNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens look their views up through the activity, so a screen's view must leave
        // content_frame before the next one's is created, as the older state manager does.
        FragmentManager.enableNewStateManager(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Initialization is asynchronous and runs again on every onCreate. The flag is static, so
        // it stays set when the activity is recreated.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(getString(R.string.mopub_banner1)).build(),
                new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        isMoPubSdkInitialized = true;
                    }
                });

        //Daily reminder at the saved time, 10:45 until the user picks another
        Utils.setNotificationTime(this, getSharedPreferences("verseviewdata", Context.MODE_PRIVATE));

        // After a rotation the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new LoadingActivity()).commit();
            // Home replaces the loading screen after 1500 ms. The tests idle 2000 ms to get past
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    displaySelectedScreen(R.id.home);
                }
            }, 1500);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        displaySelectedScreen(item.getItemId());
        return true;
    }

    /**
     * Replaces content_frame with the screen for a menu item id, on the back stack, as
     * VerseImageActivity.closeApp does.
     */
    public void displaySelectedScreen(int itemId) {
        Fragment fragment;
        switch (itemId) {
            case R.id.home:
                fragment = new HomeActivity();
                break;
            case R.id.todaysverse:
                fragment = new VerseImageActivity();
                break;
            case R.id.rating:
                fragment = new RatingActivity();
                break;
            case R.id.settings:
                fragment = new SettingsActivity();
                break;
            case R.id.aboutus:
                fragment = new AboutUsActivity();
                break;
            case R.id.ourapps:
                fragment = new OurAppsActivity();
                break;
            // An id with no screen leaves the frame as it is. onOptionsItemSelected still reports
            // it as handled.
            default:
                return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // Every screen goes on the back stack, a repeat of the same screen included, so back
        // returns to the one before.
        fragmentTransaction.addToBackStack(null);
        // Allowing state loss lets the delayed switch to home run after onSaveInstanceState
        // without throwing. A switch committed then is not restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /** On the tip screen, back goes through goBackFrame so the tip shown before comes back. */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Only the tip screen keeps its own history. Every other screen uses the fragment back
        // stack.
        if (current instanceof VerseImageActivity) {
            ((VerseImageActivity) current).goBackFrame();
        } else {
            super.onBackPressed();
        }
    }

    /** Draws the eye to the share button once a tip has settled; the tip screen may be gone. */
    public static void animateShareButton(ImageView fab, Context context) {
        if (fab != null) {
            fab.startAnimation(AnimationUtils.loadAnimation(context, R.anim.share_button));
        }
    }

    /** The share button's click (android:onClick in verse_image_activity): sends the tip shown. */
    public void shareTip(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The tip, a newline, then its heading. VerseImageActivityTest checks this exact form.
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareVerse + "\n" + shareVerseNumber);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
    }
}
