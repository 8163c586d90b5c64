/*
 * Checks the splash screen's timed routing under Robolectric. With no stored email it opens the
 * login screen after one second. With a stored email it opens the start screen, and the test
 * checks how the stored check-in day is kept or reset. Simulated time is advanced in two steps to
 * bound when the route fires.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.content.Intent;
import android.os.Looper;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.LoginActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SplashActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.StartScreenActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launch: the splash screen waits one second, then routes by whether an email is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensLoginWithoutEmailAndStartScreenWithOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 900 ms nothing has started, and at 1000 ms the login screen has. Together these place
        // the delay after 900 ms and no later than 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());
        myPref.setPref("email_id", "user@example.com");
        // Day 6 must survive the launch unchanged, while day 7 is reset to 0. The -1 default keeps
        // an unset value from passing as 0.
        for (int day : new int[]{6, 7}) {
            myPref.setPref("check_in_day", day);
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
            assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(day == 7 ? 0 : day, myPref.getPref("check_in_day", -1));
        }
    }
}
