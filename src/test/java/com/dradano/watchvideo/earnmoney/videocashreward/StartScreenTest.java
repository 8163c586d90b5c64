/*
 * Drives the app from the splash screen to the start screen, then taps each of the Share, Rate,
 * More Apps and Start buttons in turn, checking the intent each path fires. Every check reads the
 * activity that the start screen launched, so the taps must stay in this order.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.content.Intent;
import android.os.Looper;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.MainActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SplashActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.StartScreenActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start screen: Share, Rate and More Apps open their dialogs, whose buttons open the share
 * chooser, the store listing and the publisher page; Start opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void buttonsOpenShareRateMoreAndHome() {
        // The test relies on the splash, with this email_id saved, leading to StartScreenActivity
        // rather than to another screen.
        new MyPref(RuntimeEnvironment.getApplication()).setPref("email_id", "user@example.com");
        SplashActivity splash = Follow.start(SplashActivity.class, null);
        // Advances the paused main looper's clock by one second, so that delayed work the splash
        // posted within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartScreenActivity start = Follow.opened(splash, StartScreenActivity.class);
        // The share text and the Rate check both use this address, so it is built once from the
        // running package name.
        String listing = "https://play.google.com/store/apps/details?id=" + start.getPackageName();

        start.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_now).performClick();
        // getLatestDialog still returns the share dialog after the tap, and it is expected to be
        // dismissed by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // activities started after this one.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // With an app name of "X", the expected text is "X :", a newline, and then the listing
        // address.
        assertEquals(start.getString(R.string.app_name) + " :\n" + listing, share.getStringExtra(Intent.EXTRA_TEXT));

        start.findViewById(R.id.btn_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_now).performClick();
        // The Rate button is expected to open the listing address as the intent's data.
        assertEquals(listing, shadowOf(start).getNextStartedActivity().getDataString());

        start.findViewById(R.id.btn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download_now).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Dradano",
                shadowOf(start).getNextStartedActivity().getDataString());

        start.findViewById(R.id.btn_start).performClick();
        // Start is expected both to open MainActivity and to finish the start screen.
        Follow.opened(start, MainActivity.class);
        assertTrue(start.isFinishing());
    }
}
