/*
 * Covers the slot machine screen, opened from the home screen's extra coin tile. spinAndClaim
 * clicks spin, reads the single item in each of the three reels, checks that the win dialog shows
 * their sum and claims it, so each call lowers slot_left by one and adds the sum to points. When
 * the last slot is used, spinning is disabled until the lock under the after_two_slot key passes,
 * after which a freshly built screen has 8 slots.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.MainActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SlotMachineActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Spins, checks each reel shows an item and the dialog shows their sum, then claims it; returns the sum. */
    private int spinAndClaim(SlotMachineActivity activity) {
        // No looper idling follows the click, so the reels and the dialog must be filled
        // synchronously.
        activity.findViewById(R.id.btn_spin).performClick();
        int sum = 0;
        for (int reel : new int[]{R.id.rl_reel1, R.id.rl_reel2, R.id.rl_reel3}) {
            ViewGroup shown = activity.findViewById(reel);
            assertEquals(1, shown.getChildCount());
            // Each reel's only child holds a number; for items 10, 20 and 30 the dialog must read
            // You Won 60 Points.
            sum += Integer.parseInt(text(shown.getChildAt(0)));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You Won " + sum + " Points", text(dialog.findViewById(R.id.atv_point_value)));
        dialog.findViewById(R.id.btn_get_points).performClick();
        return sum;
    }

    @Test
    public void extraCoinTileOpensSlotMachineWhoseSpinsAddTheSum() {
        myPref.setPref("points", 50);
        myPref.setPref("slot_left", 2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rl_extra_coin).performClick();
        // Idling lets any posted navigation run before the started activity is read from the home
        // screen's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The intent recorded by the home screen is used to build the slot screen, so any extras
        // it carries reach the new activity.
        SlotMachineActivity activity = Robolectric.buildActivity(SlotMachineActivity.class, opened).setup().get();
        assertEquals("50", text(activity.findViewById(R.id.atv_coin_value)));
        assertEquals("2", text(activity.findViewById(R.id.atv_slot_left_value)));

        int won = spinAndClaim(activity);
        assertEquals(50 + won, myPref.getPref("points", 0));
        assertEquals("" + (50 + won), text(activity.findViewById(R.id.atv_coin_value)));
        // One spin takes slot_left from 2 to 1, and with a slot left, Spin stays enabled.
        assertEquals(1, myPref.getPref("slot_left", 0));
        assertEquals("1", text(activity.findViewById(R.id.atv_slot_left_value)));
        assertTrue(activity.findViewById(R.id.btn_spin).isEnabled());
    }

    @Test
    public void lastSpinLocksSlotsForAnHourRemindsThenRefills() throws Exception {
        myPref.setPref("slot_left", 1);
        SlotMachineActivity activity = Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
        // Captured before the claim and passed with the key to Lock.endsAnHourAfter.
        long before = System.currentTimeMillis();
        spinAndClaim(activity);

        assertEquals(0, myPref.getPref("slot_left", 0));
        assertFalse(activity.findViewById(R.id.btn_spin).isEnabled());
        Date unlock = Lock.endsAnHourAfter("after_two_slot", before);
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), text(activity.findViewById(R.id.atv_time_left_value)));

        // The reminder fires at the unlock time and posts the slot machine message.
        Lock.remindsAt(unlock, AppClass.Extra_Coin_Message);

        // Reopened within the hour, Spin stays disabled; once the hour has passed, 8 slots are back.
        activity = Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_spin).isEnabled());
        // A reopened screen must still show the same unlock time rather than a new one.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), text(activity.findViewById(R.id.atv_time_left_value)));
        Lock.pass("after_two_slot");
        activity = Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
        // The refill here is 8, not the 10 that the spin and scratch screens restore.
        assertEquals(8, myPref.getPref("slot_left", 0));
        assertEquals("8", text(activity.findViewById(R.id.atv_slot_left_value)));
        assertTrue(activity.findViewById(R.id.btn_spin).isEnabled());
        // A spin after the refill works and takes slot_left from 8 to 7.
        spinAndClaim(activity);
        assertEquals(7, myPref.getPref("slot_left", 0));
    }
}
