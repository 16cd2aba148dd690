package com.google.android.gms.ads;

/** Stand-in for the ad SDK's banner view: the app only declares a field of this type. */
public class AdView {
}
