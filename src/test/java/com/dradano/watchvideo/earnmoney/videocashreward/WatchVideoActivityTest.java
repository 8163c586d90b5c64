/*
 * Calls WatchVideoActivity.VideosByCategoryActivity(url) once with a network and once without. It
 * checks that the first call starts the list activity carrying the address, and that the second
 * starts nothing and shows a styled toast.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.VideosByCategoryActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.WatchVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * WatchVideoActivity.VideosByCategoryActivity(url) opens the list online and warns offline.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoActivityTest {

    @Test
    public void opensCategoryListOnline_warnsOffline() {
        WatchVideoActivity activity = Robolectric.buildActivity(WatchVideoActivity.class).setup().get();
        // The address is only passed along as an extra and is never fetched, so no server is
        // needed.
        String url = "http://127.0.0.1:8000/category2.json";

        activity.VideosByCategoryActivity(url);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideosByCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network is how the test makes the device appear offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.VideosByCategoryActivity(url);
        // Runs the work posted to the main looper, so that the toast is shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Null here means no new activity was started after the first call's intent had been read.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check Your Internet Connection.", ShadowToast.getTextOfLatestToast());
        // The toast uses a custom view whose background is a ColorDrawable of exactly this colour
        // value.
        assertEquals(0xFFE65100, ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
    }
}
