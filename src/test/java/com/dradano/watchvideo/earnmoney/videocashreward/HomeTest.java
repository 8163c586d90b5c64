/*
 * Checks the home screen under Robolectric, mostly through the Follow helpers, which start a
 * screen and idle the main looper. Six tiles show an ad-loading dialog first and open their screen
 * once the looper idles. Three others open their screen directly, or show the no-internet dialog
 * when the connectivity shadow reports no network. Two tests observe the winners line's
 * java.util.Timer. One watches real threads to check that pausing and destroying stops the timer.
 * The other polls with real sleeps until the timer's text reaches the view.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.DailyCheckActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.FlipCardActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.InviteActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.LuckySpinActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.MainActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.RedeemFirstActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.ReferralCodeActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.ScratchCardActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SlotMachineActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.StartScreenActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.WatchVideoNewActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the coins, the winners line, a tile for every screen, Rate Us and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Parallel to AD_DIALOG_SCREENS: tile i must open screen i, so both arrays need the same
     * length and order.
     */
    private static final int[] AD_DIALOG_TILES = {R.id.rl_daily_bonus, R.id.ll_lucky_spin, R.id.rl_flip_card,
            R.id.rl_scratch_card, R.id.rl_watch_video, R.id.rl_extra_coin};
    private static final Class<?>[] AD_DIALOG_SCREENS = {DailyCheckActivity.class, LuckySpinActivity.class,
            FlipCardActivity.class, ScratchCardActivity.class, WatchVideoNewActivity.class, SlotMachineActivity.class};
    /**
     * Parallel to INTERSTITIAL_SCREENS in the same way.
     */
    private static final int[] INTERSTITIAL_TILES = {R.id.ll_redeem_card, R.id.rl_invite_friends, R.id.rl_refferal_code};
    private static final Class<?>[] INTERSTITIAL_SCREENS = {RedeemFirstActivity.class, InviteActivity.class,
            ReferralCodeActivity.class};

    @Test
    public void homeShowsCoinsAndEveryTileOpensItsScreen() {
        // Stored before the start screen is built, so the home screen shows 1250 as its coin
        // value.
        new MyPref(RuntimeEnvironment.getApplication()).setPref("points", 1250);
        StartScreenActivity start = Follow.start(StartScreenActivity.class, null);
        start.findViewById(R.id.btn_start).performClick();
        // Follow.opened asserts that the start button's intent names MainActivity, then starts it
        // from that intent.
        MainActivity home = Follow.opened(start, MainActivity.class);
        assertEquals("1250", ((TextView) home.findViewById(R.id.atv_coin_value)).getText().toString());

        for (int i = 0; i < AD_DIALOG_TILES.length; i++) {
            home.findViewById(AD_DIALOG_TILES[i]).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The loading dialog must be showing before the looper runs; idling then lets the ad's
            // answer dismiss it and start the screen.
            assertTrue(Follow.showing("Ad Loading..."));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(loading.isShowing());
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen this tile opened.
            assertEquals(AD_DIALOG_SCREENS[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        for (int i = 0; i < INTERSTITIAL_TILES.length; i++) {
            home.findViewById(INTERSTITIAL_TILES[i]).performClick();
            // No idle is needed here; these tiles start their screen during the click itself.
            assertEquals(INTERSTITIAL_SCREENS[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        home.findViewById(R.id.rl_rate_us).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_rate_now).performClick();
        // Rate Now dismisses the dialog and opens the store page for this app's own package.
        assertFalse(rate.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineTheInterstitialTilesShowTheNoInternetDialog() {
        MainActivity home = Follow.start(MainActivity.class, null);
        // Set after the screen starts, so only the later clicks see the device as offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int tile : INTERSTITIAL_TILES) {
            home.findViewById(tile).performClick();
            assertTrue(Follow.showing("No Internet Connection"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Null means the click started no screen while offline.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // Back still leaves the app.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachResumeKeepsOneWinnersTimerAndLeavingStopsIt() throws InterruptedException {
        // Threads that already existed are excluded, so only timers created during this lifecycle
        // are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The extra pause and resume would start a second timer if resume did not replace the
        // first one. After destroy, every new Timer- thread must end.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                // Waits up to 2 s for each new timer thread to die before asserting.
                thread.join(2000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    @Test
    public void winnersLineAppearsAfterTheTimersFirstDelay() throws InterruptedException {
        MainActivity home = Follow.start(MainActivity.class, null);
        TextView winners = home.findViewById(R.id.tv_user_win);
        // The starting text is kept so the loop can tell when the timer has replaced it.
        String placeholder = winners.getText().toString();
        // The line comes from a real java.util.Timer, first after 5 s.
        for (int waited = 0; waited < 8000 && winners.getText().toString().equals(placeholder); waited += 100) {
            // A real sleep lets the timer thread run; idle() then runs whatever that thread posted
            // to the main looper. The loop gives up after 8 s.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expects one word without spaces, then " won ₹ ", a whole number and " today".
        assertTrue(winners.getText().toString(), winners.getText().toString().matches("\\S+ won ₹ \\d+ today"));
    }
}
