/*
 * Drives the scratch card screen with synthetic touch drags and a paused main looper. scratch
 * swipes three bands across the card and returns the latest dialog; the claim in that dialog
 * credits the prize, lowers scratch_left and starts a wait service that the test builds and starts
 * by hand from the recorded intent. Advancing virtual time then shows the waiting panel and, once
 * the wait ends, the card again. The other tests cover the lock after the last card, under the
 * after_two_hour_scratch key, and a stored lock end that the screen treats as elapsed.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.ScratchCardActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    /** Three finger drags across the card, at 1/6, 1/2 and 5/6 of its height; returns the shown dialog. */
    private Dialog scratch(ScratchCardActivity activity) {
        View card = activity.findViewById(R.id.scratch_view);
        for (int sixth = 1; sixth <= 5; sixth += 2) {
            // Each band sits at height * sixth / 6, so a 600 px card is swept at y = 100, 300 and
            // 500.
            float y = card.getHeight() * sixth / 6f;
            long now = SystemClock.uptimeMillis();
            // Each drag goes from the left edge to the right edge at one height, with down, move
            // and up sharing one timestamp.
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
        // No looper idling follows the drags, so the dialog must be shown while the touch events
        // are dispatched.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void scratchRevealsPrizeThenWaitsForTheNextCard() {
        myPref.setPref("points", 50);
        myPref.setPref("scratch_left", 10);
        ScratchCardActivity activity = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();

        Dialog dialog = scratch(activity);
        int prize = Integer.parseInt(text(activity.findViewById(R.id.tv_value1)));
        assertTrue(prize >= 100 && prize <= 299);
        assertTrue(dialog.isShowing());
        assertEquals("You Won " + prize + " Points", text(dialog.findViewById(R.id.atv_point_value)));

        dialog.findViewById(R.id.btn_get_points).performClick();
        assertEquals(50 + prize, myPref.getPref("points", 0));
        assertEquals(9, myPref.getPref("scratch_left", 0));
        assertEquals("9", text(activity.findViewById(R.id.atv_scratch_left_value)));

        Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScratchBroadcastService.class.getName(), countdown.getComponent().getClassName());
        Robolectric.buildService(ScratchBroadcastService.class, countdown).create().startCommand(0, 1);
        TextView wait = activity.findViewById(R.id.atv_seconds_value);
        // Strips every non-digit, so a label such as Please Wait 10 Seconds parses as 10.
        int seconds = Integer.parseInt(text(wait).replaceAll("\\D", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please Wait " + (seconds - 1) + " Seconds", text(wait));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_seconds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_saratch).getVisibility());
        // Ten more seconds, eleven in all, must end the wait, bring the card back and hide the
        // timer row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_saratch).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_time).getVisibility());

        // The next card on the same visit is covered again and reveals its own prize.
        dialog = scratch(activity);
        assertTrue(dialog.isShowing());
        // The second prize is read from the same view, so the new scratch must have refreshed it.
        int prize2 = Integer.parseInt(text(activity.findViewById(R.id.tv_value1)));
        dialog.findViewById(R.id.btn_get_points).performClick();
        // Both prizes add up on the starting 50, and two claims take scratch_left from 10 to 8.
        assertEquals(50 + prize + prize2, myPref.getPref("points", 0));
        assertEquals(8, myPref.getPref("scratch_left", 0));
    }

    @Test
    public void lastCardLocksForAnHourRemindsThenRefills() throws Exception {
        myPref.setPref("scratch_left", 1);
        ScratchCardActivity activity = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        // Captured before the claim and passed with the key to Lock.endsAnHourAfter.
        long before = System.currentTimeMillis();
        scratch(activity).findViewById(R.id.btn_get_points).performClick();

        assertEquals(0, myPref.getPref("scratch_left", 0));
        Date unlock = Lock.endsAnHourAfter("after_two_hour_scratch", before);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_hours).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_saratch).getVisibility());
        // The hours label uses a 12-hour clock with an AM/PM marker, the same format as the
        // lucky-spin and slot screens.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), text(activity.findViewById(R.id.atv_hours_value)));

        // The reminder fires at the unlock time and posts the scratch card message.
        Lock.remindsAt(unlock, AppClass.Scratch_Card_Message);

        // Reopened within the hour, the card stays hidden; once the hour has passed, 10 cards are back.
        activity = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_saratch).getVisibility());
        Lock.pass("after_two_hour_scratch");
        // A new activity is built after Lock.pass, so the refill is checked on a freshly created
        // screen.
        activity = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        assertEquals(10, myPref.getPref("scratch_left", 0));
        assertEquals("10", text(activity.findViewById(R.id.atv_scratch_left_value)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_saratch).getVisibility());
    }

    @Test
    public void lockEndThatCannotBeReadCountsAsPassed() {
        myPref.setPref("scratch_left", 0);
        // A stored end in this shape, with no cards left, must be treated as already passed: the
        // screen refills to 10 and shows the card.
        myPref.setPref("after_two_hour_scratch", "13.12.2026 15:20");
        ScratchCardActivity activity = Robolectric.buildActivity(ScratchCardActivity.class).setup().get();
        assertEquals(10, myPref.getPref("scratch_left", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_saratch).getVisibility());
    }
}
