package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's entry point. Ad services are not rebuilt: initialisation reaches no
 * server and reports finished on the main thread, as the real SDK does once it is ready.
 */
public class MoPub {

    /**
     * Context and configuration are ignored here.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFinished();
            }
        });
    }
}
