/*
 * Exercises the flip-card game under Robolectric. Each test seeds the stored points and flips-left
 * count, builds FlipCardActivity, then taps cards through flip(). flip() advances the main looper
 * clock so each flip ends and its dialog appears. One test checks that a reward adds the card's
 * random value and uses one flip, and that a tap during a running flip is ignored. The other test
 * uses up the last flip and follows the one-hour lock through Lock: the stored end time, the alarm
 * and notification, and the refill after the hour.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.FlipCardActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlipCardTest {

    /**
     * All sixteen card views; used to check that the whole board is locked.
     */
    private static final int[] CARDS = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8,
            R.id.iv_9, R.id.iv_10, R.id.iv_11, R.id.iv_12, R.id.iv_13, R.id.iv_14, R.id.iv_15, R.id.iv_16};

    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    /** Taps the card and lets its flip end; returns the shown dialog. */
    private Dialog flip(FlipCardActivity activity, int card) {
        activity.findViewById(card).performClick();
        // A full second of simulated time lets the flip animation and its end callback run.
        // Without it, no dialog would be shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Returns the latest dialog of any kind, so callers must check its text.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tapFlipsCardAndDialogAddsItsValue() {
        myPref.setPref("points", 50);
        myPref.setPref("flip_left", 8);
        FlipCardActivity activity = Robolectric.buildActivity(FlipCardActivity.class).setup().get();

        Dialog dialog = flip(activity, R.id.iv_5);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_5).getVisibility());
        // Card values are random, so the test reads the revealed number and checks it lies in 100
        // to 299 instead of expecting a fixed value.
        int value = Integer.parseInt(text(activity.findViewById(R.id.atv_5)));
        assertTrue(value >= 100 && value <= 299);
        assertTrue(dialog.isShowing());
        assertEquals("You Won " + value + " Points", text(dialog.findViewById(R.id.atv_point_value)));

        // Claiming adds the value (50 + value), updates the coin label and drops flips left from 8
        // to 7.
        dialog.findViewById(R.id.btn_get_points).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(50 + value, myPref.getPref("points", 0));
        assertEquals("" + (50 + value), text(activity.findViewById(R.id.atv_coin_value)));
        assertEquals(7, myPref.getPref("flip_left", 0));
        assertEquals("7", text(activity.findViewById(R.id.atv_flip_left_value)));
        assertTrue(activity.findViewById(R.id.iv_6).isEnabled());

        // A second card tapped while this one still turns waits; the turning card pays its own value.
        activity.findViewById(R.id.iv_7).performClick();
        // The iv_7 tap was not idled, so its flip is still running when flip() taps iv_8. iv_8
        // stays face down, and the dialog shows iv_7's value.
        dialog = flip(activity, R.id.iv_8);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_8).getVisibility());
        assertEquals("You Won " + text(activity.findViewById(R.id.atv_7)) + " Points", text(dialog.findViewById(R.id.atv_point_value)));
    }

    @Test
    public void lastFlipLocksCardsForAnHourRemindsThenRefills() throws Exception {
        // With one flip left, this claim brings the count to 0, which triggers the lock.
        myPref.setPref("flip_left", 1);
        FlipCardActivity activity = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        // Taken before the flip, so Lock.endsAnHourAfter can accept a stored end within 2 s of
        // before + 3,600,000 ms.
        long before = System.currentTimeMillis();
        flip(activity, R.id.iv_1).findViewById(R.id.btn_get_points).performClick();

        assertEquals(0, myPref.getPref("flip_left", 0));
        for (int card : CARDS) {
            assertFalse(activity.findViewById(card).isEnabled());
        }
        Date unlock = Lock.endsAnHourAfter("after_two_flip", before);
        // The label shows the same instant in 12-hour hh:mm aa form.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), text(activity.findViewById(R.id.atv_time_left_value)));

        // The reminder fires at the unlock time and posts the flip card message.
        Lock.remindsAt(unlock, AppClass.Flip_Card_Message);

        // Reopened within the hour, the cards stay locked; once the hour has passed, 8 flips are back.
        activity = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        // A fresh activity reads the stored end, which is still in the future, so the cards stay
        // disabled.
        assertFalse(activity.findViewById(R.id.iv_1).isEnabled());
        // Lock.pass rewrites the stored end to one second ago. The next activity then finds the
        // hour over, resets flips to 8 and enables the cards.
        Lock.pass("after_two_flip");
        activity = Robolectric.buildActivity(FlipCardActivity.class).setup().get();
        assertEquals(8, myPref.getPref("flip_left", 0));
        assertEquals("8", text(activity.findViewById(R.id.atv_flip_left_value)));
        assertTrue(activity.findViewById(R.id.iv_1).isEnabled());
    }
}
