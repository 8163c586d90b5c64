package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Stand-in for the StartApp SDK: full-screen ads. Plain ads show nothing. A rewarded video always
 * loads and, once shown, plays to its end at once, so the reward can be earned. Every callback is
 * posted on the main looper.
 */
public class StartAppAd extends Ad {

    public enum AdMode {
        REWARDED_VIDEO
    }

    private VideoListener videoListener;

    /** Touches nothing yet: activities build this in field initializers, before onCreate. */
    public StartAppAd(Context context) {
    }

    /** Shows nothing: there is no ad network here. */
    public static void showAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** Posts onReceiveAd on the main looper: the video is ready. */
    public void loadAd(AdMode adMode, final AdEventListener listener) {
        // Always reports a loaded ad and never calls onFailedToReceiveAd, unlike the SDK, whose
        // network load can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    /** Posts onVideoCompleted on the main looper: the video has played to its end. */
    public void showAd() {
        final VideoListener listener = videoListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }
        });
    }
}
