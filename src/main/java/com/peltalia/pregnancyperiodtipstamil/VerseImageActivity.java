/*
 * Shows one verse at a time from the bundled all_verses.xml over a background image, and lets the
 * user step through verses by swiping, with a random chance of a MoPub full-screen ad.
 * onViewCreated sets up the banner and interstitial, then loadAndShowVerse picks a verse and an
 * image, each indexed from a position stored in the verseviewdata preferences, and animates them
 * in. Swipes and the close button go through showFullScreenAdOrDoOperation. It either acts at once
 * or shows the interstitial and replays the saved lastClickedButton in onInterstitialDismissed.
 * The static direction is shared state: getPrevVerse and goBackFrame set it to 0 for one load, and
 * loadAndShowVerse sets it back to 1 at its end.
 */
package com.peltalia.pregnancyperiodtipstamil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltalia.pregnancyperiodtipstamil.utils.OnSwipeTouchListener;
import com.peltalia.pregnancyperiodtipstamil.utils.SingleVerse;
import com.peltalia.pregnancyperiodtipstamil.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VerseImageActivity extends Fragment implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    Context mCtx;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd;
    ImageView closeButton;
    RelativeLayout totalVerse;
    ImageView backgroundImage;
    ImageView smallImage;
    TextView fullVerse;
    TextView fullChapterData;
    int seqnum = 1;
    MoPubInterstitial mInterstitial;

    /**
     * Static, so it outlives this fragment instance; getRandomImage reads it and loadAndShowVerse
     * passes it to getNextVerse(int).
     */
    static int direction = 1; // 1 for next, 0 for previous
    private MoPubView moPubView;


    /**
     * Action codes: 111 next verse, 222 previous verse, 333 close. Static, so the pending action
     * survives while the interstitial is on screen.
     */
    private static int lastClickedButton = 111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("JOHN", "1 onCreateView");
        return inflater.inflate(R.layout.verse_image_activity, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.show_todays_verse);

        final RelativeLayout layout = getActivity().findViewById(R.id.mainContentRootVerse);
        Log.d("JOHN", "2 onViewCreated");
        this.mCtx = getContext();

        final Activity activity = getActivity();
        getActivity().findViewById(R.id.adMobView2);

        // Builds the interstitial before the banner block, so mInterstitial exists by the time a
        // poll from callLoadAdAfterInitialization fires.
        loadFullScreenAd();

        moPubView = getActivity().findViewById(R.id.adview2);
        moPubView.setAdUnitId(getActivity().getString(R.string.mopub_banner2));
        Log.d("MPOPUB", "isMoPubSdkInitialized: " + MainActivity.isMoPubSdkInitialized);
        if (MainActivity.isMoPubSdkInitialized) {
            moPubView.loadAd();
        } else {
            callLoadAdAfterInitialization();
        }

        moPubView.setBannerAdListener(this);


        // Uses the current static direction, so a view recreated after goBackFrame shows the
        // previous verse and image rather than the next.
        loadAndShowVerse(activity);


        // A failure here is only printed, so the button wiring below still runs.
        try {

            ImageView swipeinsimage = getActivity().findViewById(R.id.swipeinsimage);
            showSwipeInstruction(swipeinsimage);
        }catch(Exception e){
            e.printStackTrace();
        }
        ImageView setAsWallpaperButton = getActivity().findViewById(R.id.setAsWallpaperButton);
        try{
                setAsWallpaperButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Utils.setAsWallpaper(getActivity());
                    }
                });
        }catch(Exception e){
            e.printStackTrace();
        }

        ImageView setAsStatusButton        = getActivity().findViewById(R.id.setAsStatusButton);
        try{
            setAsStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Utils.setAsStatus(getActivity());
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }





    }

    /**
     * Each call advances both the background image and the verse one step in the current
     * direction, persisting both new positions. It also re-registers the swipe and close listeners
     * on the same views.
     */
    private void loadAndShowVerse(Activity activity) {
        backgroundImage = getActivity().findViewById(R.id.backgroundimage);
        smallImage = getActivity().findViewById(R.id.smallImage);
        Glide.with(activity).load(getRandomImage()).into(backgroundImage);
        // A right swipe maps to 222 (previous) and a left swipe to 111 (next); both may be
        // intercepted by an ad first.
        backgroundImage.setOnTouchListener(new OnSwipeTouchListener(activity) {
            public void onSwipeRight() {
                showFullScreenAdOrDoOperation(222);

            }

            public void onSwipeLeft() {
                showFullScreenAdOrDoOperation(111);
            }

        });
        fullVerse = getActivity().findViewById(R.id.fullverse);
        fullChapterData = getActivity().findViewById(R.id.fullchapterdata);
        // getNextVerse returns null if opening or parsing the asset throws.
        SingleVerse dailyVerse = getNextVerse(direction);
        int verseLen = dailyVerse.getVerse().length();
        // Longer verses get a smaller font: over 200 characters gives 20, and 101 to 200 gives 23.
        // Otherwise the layout's own size, 26, comes back.
        if (verseLen > 200) {
            fullVerse.setTextSize(20);
        } else if (verseLen > 100) {
            fullVerse.setTextSize(23);
        } else {
            fullVerse.setTextSize(26);
        }
        Log.d("JOHN", "Verse Length: " + verseLen);
        // Only the displayed text gets the inserted line break; the share fields below take the
        // unbroken verse.
        String verse = resetTextView(dailyVerse.getVerse(), 100);
        fullVerse.setText(verse);
        MainActivity.shareVerse = dailyVerse.getVerse();
        // Book, chapter and verse number are joined with no separator.
        MainActivity.shareVerseNumber = dailyVerse.getBook() + dailyVerse.getChapter() + dailyVerse.getVerseno();

        closeButton = getActivity().findViewById(R.id.closeButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullScreenAdOrDoOperation(333);
                }
            });
        }

        Button loadtodaysverse = getActivity().findViewById(R.id.loadtodaysverse);
        if (loadtodaysverse != null) {
            loadtodaysverse.setEnabled(true);
        }

        totalVerse = getActivity().findViewById(R.id.totalVerse);
        AnimationSet set = new AnimationSet(true);

        Animation animation;

        // Forward loads use the enter animation and backward loads use pop_exit; the set's 400 ms
        // duration overrides their own.
        if (direction == 1) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter);
            set.addAnimation(animation);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_exit);
            set.addAnimation(animation);
        }

        set.setDuration(400);

        totalVerse.startAnimation(set);

        try {
            // The 500 ms delay starts the share-button animation once the 400 ms verse animation
            // has finished.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The screen may have closed in the meantime.
                    if (getActivity() == null) {
                        return;
                    }
                    ImageView fab = getActivity().findViewById(R.id.fab);
                    MainActivity.animateShareButton(fab,getContext());
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resetting here makes a backward step last for a single load; the next load goes forward
        // unless direction is set to 0 again.
        direction = 1;
    }

    /**
     * A fresh interstitial is made for each view, with this fragment as listener, so dismissing it
     * drives doOperationButtonClick.
     */
    private void loadFullScreenAd() {
        mInterstitial = new MoPubInterstitial(getActivity(), getActivity().getString(R.string.mopub_fullscreen));
        mInterstitial.setInterstitialAdListener(this);

        if (MainActivity.isMoPubSdkInitialized) {
            mInterstitial.load();
        } else {
            callLoadAdAfterInitialization();
        }

    }

    /**
     * Example: an interval resource of 4 gives showAdOrNot uniform in 1..4, so an ad is tried on 1
     * in 4 actions. A value of 0 is treated as 4. The close action (333) uses 1..2 instead, a 1 in
     * 2 chance. A non-integer resource makes parseInt throw, and a negative one makes nextInt
     * throw. If no ad is ready, the action runs immediately.
     */
    public void showFullScreenAdOrDoOperation(int buttonclicked) {
        // Stored before the decision so that onInterstitialDismissed can perform the action after
        // the ad.
        lastClickedButton = buttonclicked;

        Random rand = new Random();
        Log.d("JOHN", "Getting Ad Unit Inteval from R.String");
        int showAdInterval = Integer.parseInt(getActivity().getString(R.string.fullscreenadinterval));
        if (showAdInterval == 0) {
            showAdInterval = 4;
        }
        int showAdOrNot = rand.nextInt(showAdInterval) + 1;
        if (buttonclicked == 333) {
            showAdOrNot = rand.nextInt(2) + 1;
        }
        Log.d("JOHN", "Show Ad Number " + showAdOrNot);
        if (showAdOrNot == 1) {


            //MoPub FullscreenAD
            if (mInterstitial == null || !mInterstitial.isReady()) {
                Log.d("JOHN", "The interstitial wasn't loaded yet.");
                doOperationButtonClick(buttonclicked);
            } else {
                Log.d("JOHN", "The interstitial ad is showing");
                mInterstitial.show();
            }


        } else {
            doOperationButtonClick(buttonclicked);
        }


    }

    /**
     * Codes other than 111, 222 and 333 do nothing.
     */
    private void doOperationButtonClick(int buttonclicked) {

        switch (buttonclicked) {
            case 111:
                getNextVerse();
                break;
            case 222:
                getPrevVerse();
                break;
            case 333:
                closeApp();
                break;
        }
    }

    /**
     * Replaces content_frame with HomeActivity, passing direction 1 in its arguments, and pushes
     * this screen onto the back stack. commitAllowingStateLoss lets the commit go through even
     * after the activity's state has been saved.
     */
    private void closeApp() {
        Fragment homeFragment = new HomeActivity();
        Bundle args = new Bundle();
        args.putInt("direction", 1);
        homeFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.content_frame, homeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

    }

    /*
     * Returns the drawable image int
     * */
    public int getRandomImage() {
        // This random pick (1..49) is kept only on the first call, when no index is stored yet;
        // otherwise it is overwritten by stepping from the stored index.
        Random rand = new Random();
        int iCurr = rand.nextInt(49) + 1;

        int imageviewed = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).getInt("lastviewedverseimage", -1);

        if (imageviewed != -1) {
            if (direction == 1) {
                // True for next button, False for prev
                int iNext = imageviewed;

                // With a stored 49 this resets to 0, so the +1 below gives 1.
                if (49 <= iNext)
                    iNext = 0;

                iNext = iNext + 1;
                iCurr = iNext;
            } else {
                int iNext = imageviewed;
                // Backward wrap: a stored 1 becomes 50, so the subtraction gives 49; a stored 10
                // gives 9.
                if (imageviewed <= 1) {
                    iNext = 50;
                }
                iNext -= 1;
                iCurr = iNext;
            }

            // Both branches persist the chosen index, so the next call steps from it.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).edit();
            editor.putInt("lastviewedverseimage", iCurr);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).edit();
            editor.putInt("lastviewedverseimage", iCurr);
            editor.apply();
        }

        // Image names run background_image1 to background_image49; getIdentifier returns 0 when no
        // drawable has that name, which falls back to background_image1.
        final String curImage = "background_image" + iCurr;

        System.err.println(">>>>>>>>>>>>>>>>" + curImage);
        int resId = getResources().getIdentifier(curImage, "drawable", "com.peltalia.pregnancyperiodtipstamil");
        if (resId != 0) {
            return resId;
        } else return R.drawable.background_image1;
    }


    /**
     * Independent of the preferences and of direction: a uniform pick from small1..small49, with
     * the same background_image1 fallback.
     */
    public int getRandomSmallImage() {
        Random rand = new Random();
        String curImage = "small" + (rand.nextInt(49) + 1);
        System.err.println(">>>>>>>>>>>>>>>>" + curImage);
        int resId = getResources().getIdentifier(curImage, "drawable", "com.peltalia.pregnancyperiodtipstamil");
        if (resId != 0) {
            return resId;
        } else return R.drawable.background_image1;
    }

    /**
     * The whole XML is parsed on every call, and verses are indexed 0..n-1 in the order of the
     * versedata elements. The parameter shadows the static field. Any exception, including an
     * empty list, ends in a null return.
     */
    public SingleVerse getNextVerse(int direction) {


        try {
            SingleVerse varSV = new SingleVerse();
            // Read the verse list from the bundled assets

            InputStream is = getActivity().getAssets().open("all_verses.xml");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            is.close();
            doc.getDocumentElement().normalize();
            NodeList nl = doc.getElementsByTagName("versedata");
            int verseNumberInt = 0;
            int nextVerse = 0;
            int verseviewed = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).getInt("lastviewedverse", -1);

            if (verseviewed != -1) {
                int currentVerse = 0;

                int totalVerses = nl.getLength();
                // Forward wrap example with 10 verses: a stored 9 gives 9+1 >= 10, so nextVerse
                // becomes -1 and the result is 0. Backward: a stored 0 becomes 10, and the result
                // is 9.
                if ((direction == 1)) {
                    // True for next button, False for prev
                    nextVerse = verseviewed;
                    if (totalVerses <= (nextVerse + 1)) {
                        nextVerse = -1;
                    }

                    currentVerse = nextVerse + 1;
                } else {
                    currentVerse = verseviewed;
                    if (verseviewed <= 0) {
                        currentVerse = totalVerses;
                    }
                    currentVerse -= 1;
                }
                verseNumberInt = currentVerse;

                Log.d("JOHN", "Curr Verse" + verseNumberInt + " dir" + direction);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).edit();
                editor.putInt("lastviewedverse", verseNumberInt);
                editor.apply();
            } else {
                // First run: a uniform random start among all verses, stored so later calls step
                // from it.
                Random rand = new Random();
                verseNumberInt = rand.nextInt(nl.getLength());
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).edit();
                editor.putInt("lastviewedverse", verseNumberInt);
                editor.apply();
            }

            final Node nNode = nl.item(verseNumberInt);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                final Element eElement = (Element) nNode;
                varSV.setVerse(getValue("verse", eElement));
                varSV.setBook(getValue("book", eElement));
                varSV.setChapter(getValue("chapter", eElement));
                varSV.setVerseno(getValue("verseno", eElement));
                varSV.setCategory(getValue("category", eElement));
            }

            Log.d("JOHN", varSV.toString());
            return varSV;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Takes the text of the first child of the first descendant element with this tag name. A
     * missing tag or an element with no children makes a call on null throw, which returns "" and
     * prints the trace.
     */
    public static String getValue(String tag, Element element) {
        String result;
        try {
            NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
            Node node = nodes.item(0);
            result = node.getNodeValue();
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Greedy wrap: a word joins the current line while the line length plus the word length is
     * below len, and otherwise starts a new line. Example with len 10 and "aa bb cccccccc": line "
     * aa", then " aa bb" (3+2 < 10), then 6+8 >= 10 flushes it. replaceFirst drops the leading
     * space, giving "aa bb\ncccccccc".
     */
    public static String wrapText(String text, int len) {
        String[] words = text.split(" ");
        String output = "";
        String line = "";
        for (String word : words) {
            if (line.length() + word.length() < len) {
                line = line + " " + word;
            } else {
                output = output + line + "\n";
                line = word;
            }
        }
        return output.replaceFirst(" ", "") + line;
    }

    private String resetTextView(String longString, int fits) {
        // A default Paint measures at its default text size, not the TextView's, and the result is
        // compared against fits (100).
        float lineWidth = new Paint().measureText(longString);

        if (lineWidth > fits) {
            List<String> words = Arrays.asList(longString.split("\\s"));
            // A break goes after the word at index round(0.7 × word count); with 10 words that is
            // index 7, the eighth word. Because join adds spaces, the second line starts with a
            // space.
            words.set((int) Math.round(words.size() * 0.7), words.get((int) Math.round(words.size() * 0.7)) + "\n");
            longString = TextUtils.join(" ", words);
            longString.replace(",", " ");
        }

        return longString;
    }

    /**
     * Setting direction before popping makes whichever instance loads next step backward. With an
     * empty back stack nothing is popped and it only logs.
     */
    public void goBackFrame() {
        direction = 0;
        FragmentManager fm = getFragmentManager();

        int backCount = fm.getBackStackEntryCount();
        if (backCount > 0) {
            try {
                fm.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("JOHN", "All fragments over");
        }
    }

    /**
     * Entry point for code 111; forces the forward direction, then reloads the verse and image.
     */
    public void getNextVerse() {
        direction = 1;
        loadAndShowVerse(getActivity());
    }

    /**
     * Entry point for code 222; the backward direction lasts for this one load, since
     * loadAndShowVerse resets it.
     */
    public void getPrevVerse() {
        direction = 0;
        loadAndShowVerse(getActivity());
    }


    /**
     * The instruction image is made visible only while shownInstruction has never been stored
     * (-1); this method neither hides it nor writes the key.
     */
    public void showSwipeInstruction(ImageView swipeinsimage) {
        int shownIns = getActivity().getSharedPreferences("verseviewdata", Context.MODE_PRIVATE).getInt("shownInstruction", -1);
        if (shownIns == -1) {
            swipeinsimage.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Polls every 5 s while the view lasts, until MainActivity reports the MoPub SDK is ready,
     * then loads both the banner and the interstitial once. onViewCreated can start this twice,
     * and bannerLoadAdCalled makes only the first poll that sees the SDK ready do the loads. It
     * depends on moPubView and mInterstitial already being set, which onViewCreated does before
     * the banner branch runs.
     */
    public void callLoadAdAfterInitialization() {
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the view is destroyed, so are its ads; onViewCreated polls again.
                if (getView() == null) {
                    return;
                }
                if (!bannerLoadAdCalled && MainActivity.isMoPubSdkInitialized) {
                    bannerLoadAdCalled = true;
                    moPubView.loadAd();
                    //   MoPub Full Screen Ad
                    mInterstitial.load();
                    Log.d("MOPUB", "callLoadAdAfterInitialization TRUE");
                } else if (!bannerLoadAdCalled) {
                    // Reposts itself, so polling continues for as long as the SDK stays
                    // uninitialised and the view stays.
                    handler.postDelayed(this, 5000);
                    Log.d("MOPUB", "callLoadAdAfterInitialization FALSE");
                }
            }

        }, 5000);
    }

    /**
     * Per instance, so a recreated fragment starts false and its own poll may load ads again.
     */
    private boolean bannerLoadAdCalled = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("JOHN", "FragmentA.onDestroyView() has been called.");

        // Both ads are released on every view teardown; the next onViewCreated builds new ones.
        moPubView.destroy();
        //   MoPub Full Screen Ad
        mInterstitial.destroy();
    }

/**
 * The banner callbacks only log the event and the SDK state.
 */
public void onBannerLoaded(MoPubView banner) {
    Log.d("MOPUB", "onBannerLoaded: ");
    Log.d("MOPUB", "isMoPubSdkInitialized: " + MainActivity.isMoPubSdkInitialized);
}

    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

        Log.d("MOPUB", "onBannerFailed: " + errorCode);
        Log.d("MOPUB", "isMoPubSdkInitialized: " + MainActivity.isMoPubSdkInitialized);
    }

    public void onBannerClicked(MoPubView banner) {
        Log.d("MOPUB", "onBannerClicked: ");
        Log.d("MOPUB", "isMoPubSdkInitialized: " + MainActivity.isMoPubSdkInitialized);
    }

    public void onBannerExpanded(MoPubView banner) {
        Log.d("MOPUB", "onBannerExpanded: ");
        Log.d("MOPUB", "isMoPubSdkInitialized: " + MainActivity.isMoPubSdkInitialized);
    }

    public void onBannerCollapsed(MoPubView banner) {
        Log.d("MOPUB", "onBannerCollapsed: ");
        Log.d("MOPUB", "isMoPubSdkInitialized: " + MainActivity.isMoPubSdkInitialized);
    }



    //       MoPub Full Screen Ad

    void yourAppsShowInterstitialMethod() {
        if(mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

        Log.d("MOPUB", "onInterstitialLoaded");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        Log.d("MOPUB", "onInterstitialFailed " + moPubErrorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        Log.d("MOPUB", "onInterstitialShown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        Log.d("MOPUB", "onInterstitialClicked");
    }

    /**
     * Performs the action the ad interrupted, then loads a new interstitial so a later action can
     * show one. It runs even after code 333 has replaced this fragment.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        Log.d("MOPUB", "onInterstitialDismissed");
        doOperationButtonClick(lastClickedButton);
        mInterstitial.load();
    }
}
