package com.mopub.mobileads;

/** Stand-in for the ad SDK's error codes: the stand-in ads never fail, so none is reported. */
public enum MoPubErrorCode {
}
