package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK: the ad settings. Nothing to set here.
 */
public class AdSettings {

    /** Does nothing: there are no real ads to test. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
