package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp SDK: told when a rewarded video has played to its end.
 */
public interface VideoListener {

    void onVideoCompleted();
}
