package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK: what a native or native banner ad reports.
 */
public interface NativeAdListener {

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
