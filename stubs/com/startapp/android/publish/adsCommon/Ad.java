package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp SDK: any ad handed to an AdEventListener, with the reason it failed.
 */
public class Ad {

    protected String errorMessage;

    /** Says why the ad failed; null when it did not. */
    public String getErrorMessage() {
        return errorMessage;
    }
}
