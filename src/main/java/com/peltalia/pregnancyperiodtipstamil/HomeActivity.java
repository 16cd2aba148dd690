/*
 * Builds the home screen: a banner ad, a button leading to another screen, and a background image
 * picked at random each time the view is created. onViewCreated gives the banner its ad unit id
 * and loads it at once if MainActivity's static SDK flag is already set. Otherwise
 * callLoadAdAfterInitialization polls that flag each second on a Handler until it is set or the
 * view is gone. The fragment is also the banner's listener, whose callbacks only log, and the
 * button's click listener, which asks MainActivity to switch screens. onDestroyView destroys the
 * banner.
 */
package com.peltalia.pregnancyperiodtipstamil;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.Random;

public class HomeActivity extends Fragment implements View.OnClickListener, MoPubView.BannerAdListener {

    /**
     * Banner found in onViewCreated; loaded either directly or by the poller, and destroyed in
     * onDestroyView.
     */
    private MoPubView moPubView;
    /**
     * Set once the poller has called loadAd, so a later run of the same Runnable does not load the
     * banner a second time.
     */
    private boolean bannerLoadAdCalled = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.home_activity,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Home");


        //MOPUB AD
        //load ad
        moPubView = getActivity().findViewById(R.id.adview);
        moPubView.setAdUnitId(getActivity().getString(R.string.mopub_banner1)); // Ad unit id from resources

        Log.d("MPOPUB", "isMoPubSdkInitialized: " + MainActivity.isMoPubSdkInitialized);
        // The flag is a static field on MainActivity and is read afresh each time the view is
        // created.
        if (MainActivity.isMoPubSdkInitialized) {
            moPubView.loadAd();
        } else {
            callLoadAdAfterInitialization();  //Retry every second
        }
        moPubView.setBannerAdListener(this);

        RelativeLayout mainContentRoot =
                getActivity().findViewById(R.id.mainContentRoot);  //Root of parent layout

        Button loadverseActivityBtn = getActivity().findViewById(R.id.loadtodaysverse);
        loadverseActivityBtn.setText(R.string.show_todays_verse);
        loadverseActivityBtn.setOnClickListener(this);


        View adMobView = getActivity().findViewById(R.id.adMobView);

        ImageView crossBgView = getActivity().findViewById(R.id.crossBg);
        Random r = new Random();

        // nextInt(49) yields 0 to 48, so the suffix runs from 1 to 49; a draw of 16 gives
        // background_image17.
        int backgroundIntResourceId = r.nextInt(49) + 1;
        String resourceName = "background_image"+backgroundIntResourceId;
        System.err.println(">>>>>>>>>>>>>>>>"+resourceName);
        // getIdentifier returns 0 when no drawable with that name exists in the given package,
        // which the next check catches.
        int resId = getResources().getIdentifier(resourceName, "drawable", "com.peltalia.pregnancyperiodtipstamil");

        if (resId == 0) {
            resId = R.drawable.background_image1;//Fallback image
        }

        // Glide loads the drawable by resource id into the ImageView, with the request tied to the
        // host activity's lifecycle.
        Glide.with(getActivity())
                .load(resId)
                .into(crossBgView);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loadtodaysverse) {
            // Disabling the button first means another tap before the screen changes does nothing.
            view.setEnabled(false);
            ((MainActivity) getActivity()).displaySelectedScreen(R.id.todaysverse);
        }
    }

    /**
     * Checks the SDK flag every second. The same Runnable reposts itself until the flag is true,
     * then calls loadAd once. It stops when the view is destroyed; onViewCreated polls again.
     */
    public void callLoadAdAfterInitialization() {
        // A Handler built with no arguments uses the calling thread's looper, which is the main
        // thread here because onViewCreated calls this method.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once onDestroyView has run, getView is null, and the chain ends without
                // reposting.
                if (getView() == null) {
                    return;
                }
                if (!bannerLoadAdCalled && MainActivity.isMoPubSdkInitialized) {
                    bannerLoadAdCalled = true;
                    moPubView.loadAd();
                    Log.d("MOPUB", "callLoadAdAfterInitialization TRUE");
                } else {
                    // Reposting the same Runnable keeps a single polling chain alive, checking
                    // once per second.
                    handler.postDelayed(this, 1000);
                    Log.d("MOPUB", "callLoadAdAfterInitialization FALSE");
                }
            }
        }, 1000);
    }

    //Destroy
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("JOHN", "FragmentA.onDestroyView() has been called.");
        // A poll still pending runs later on the main looper, after getView has become null, so it
        // returns without calling loadAd on the destroyed banner.
        moPubView.destroy();

    }

    /**
     * None of the banner callbacks changes state; each logs the event and the current SDK flag.
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {
        Log.d("MOPUB", "onBannerLoaded: ");
        Log.d("MOPUB", "isMoPubSdkInitialized: "+MainActivity.isMoPubSdkInitialized);
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Log.d("MOPUB", "onBannerFailed: " + errorCode);
        Log.d("MOPUB", "isMoPubSdkInitialized: "+MainActivity.isMoPubSdkInitialized);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        Log.d("MOPUB", "onBannerClicked: ");
        Log.d("MOPUB", "isMoPubSdkInitialized: "+MainActivity.isMoPubSdkInitialized);
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        Log.d("MOPUB", "onBannerExpanded: ");
        Log.d("MOPUB", "isMoPubSdkInitialized: "+MainActivity.isMoPubSdkInitialized);
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        Log.d("MOPUB", "onBannerCollapsed: ");
        Log.d("MOPUB", "isMoPubSdkInitialized: "+MainActivity.isMoPubSdkInitialized);
    }
}
