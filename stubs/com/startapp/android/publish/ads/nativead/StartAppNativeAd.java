package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Stand-in for the StartApp SDK: native ads from a network with no fill. Every load ends in
 * onFailedToReceiveAd, posted on the main looper, and the list of ads stays empty.
 */
public class StartAppNativeAd extends Ad {

    /** Touches nothing yet: activities build this in field initializers, before onCreate. */
    public StartAppNativeAd(Context context) {
    }

    /** Posts onFailedToReceiveAd on the main looper: no ad to show. */
    public void loadAd(NativeAdPreferences nativeAdPreferences, final AdEventListener listener) {
        errorMessage = "No fill";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppNativeAd.this);
            }
        });
    }

    /**
     * Always a new empty list here, unlike the SDK, which returns the ads a load delivered.
     */
    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>();
    }
}
