package com.dradano.watchvideo.earnmoney.videocashreward;

/**
 * Fixed addresses and ids shared by the screens.
 */
public class AppHelper {

    /**
     * Store listing prefix; callers append the package name.
     */
    public static final String rate_url = "https://play.google.com/store/apps/details?id=";

    /**
     * The publisher's page, opened by the More Apps dialog.
     */
    public static final String more_url = "https://play.google.com/store/apps/developer?id=Dradano";

    /**
     * Device id handed to AdSettings.addTestDevice so this device gets test ads.
     */
    public static final String fb_test_device_id = "TEST_DEVICE_ID";
}
