/*
 * Setters only store values and return this; nothing here reads them.
 */
package com.startapp.android.publish.ads.nativead;

/**
 * Stand-in for the StartApp SDK: what a native ad request asks for.
 */
public class NativeAdPreferences {

    int adsNumber;
    boolean autoBitmapDownload;
    int primaryImageSize;

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        this.adsNumber = adsNumber;
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        this.primaryImageSize = primaryImageSize;
        return this;
    }
}
