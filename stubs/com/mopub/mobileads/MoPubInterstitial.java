package com.mopub.mobileads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's full-screen ad. Ad services are not rebuilt: a load makes the ad
 * ready at once, and show reports it shown and then dismissed, so the app's own callbacks run.
 */
public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Real loads are asynchronous and can fail.
     */
    public void load() {
        ready = true;
        if (listener != null) {
            listener.onInterstitialLoaded(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        if (listener != null) {
            listener.onInterstitialShown(this);
            // The real SDK sends this only when the user closes the ad.
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
