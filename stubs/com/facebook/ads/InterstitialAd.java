package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK: a full-screen ad from a network with no fill.
 * Every load ends in onError, posted on the main looper, and the ad is never loaded.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    /**
     * The context and placement id are ignored here, unlike the SDK, which loads an ad for that
     * placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Posts onError on the main looper: no ad to show. */
    public void loadAd() {
        final InterstitialAdListener adListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Does nothing: there is no ad to show. */
    public void show() {
    }

    public void destroy() {
    }
}
