package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK: what NativeAd and NativeBannerAd share. The
 * network has no fill: every load ends in onError, posted on the main looper, so the ad texts
 * below are never filled.
 */
public abstract class NativeAdBase implements Ad {

    private NativeAdListener listener;

    /**
     * The placement id is ignored here; the SDK requests its ad by this id.
     */
    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Posts onError on the main looper: no ad to show. */
    public void loadAd() {
        final NativeAdListener adListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAdBase.this, new AdError());
                }
            }
        });
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
