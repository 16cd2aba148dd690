package com.mopub.common;

/** Stand-in for the ad SDK's start-up settings: the stand-in SDK needs none of them. */
public class SdkConfiguration {

    public static class Builder {

        /**
         * adUnitId is ignored, unlike the real builder.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
