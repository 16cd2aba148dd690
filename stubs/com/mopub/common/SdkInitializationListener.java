package com.mopub.common;

/** Stand-in for the ad SDK's initialisation callback. */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
