/*
 * Drives the daily check-in screen under Robolectric. Each test writes the stored check-in state
 * through MyPref before building DailyCheckActivity, because the activity reads that state when it
 * is set up. The tests then click day tiles and check three results: the reward or refusal dialog,
 * the stored points and check-in day, and which single tile of the seven is enabled.
 * setLastCheckInYesterday backdates the last claim, so a test can make a second claim without a
 * real day passing.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.DailyCheckActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckTest {

    /**
     * Index i holds the tile for day i + 1, so the order must run from day 1 to day 7.
     */
    private static final int[] DAYS = {R.id.rl_day1, R.id.rl_day2, R.id.rl_day3, R.id.rl_day4, R.id.rl_day5, R.id.rl_day6, R.id.rl_day7};

    /**
     * Built on the Robolectric application, so it writes the same preferences the activity reads.
     */
    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    /** The enabled tile bounces for ever; drawing frames only as the clock is advanced lets the looper come to rest. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Casts the found view, so the id must name a TextView inside this dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Asserts that only the given day (1 to 7) can be claimed. */
    private static void assertOnlyDayEnabled(DailyCheckActivity activity, int day) {
        // Checks every tile, not just the expected one, so an extra enabled tile also fails; the
        // message names the failing day.
        for (int i = 0; i < DAYS.length; i++) {
            assertEquals("day " + (i + 1), i + 1 == day, activity.findViewById(DAYS[i]).isEnabled());
        }
    }

    private void setLastCheckInYesterday() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.add rolls across month and year ends, so on the first of a month this writes
        // the previous month's last day.
        myPref.setPref("previous_check_in_date", new SimpleDateFormat("yyyy/MM/dd").format(yesterday.getTime()));
    }

    @Test
    public void dayOneAddsHundredAndASecondClaimThatDayIsRefused() {
        // Starting from 50 rather than nothing shows that the claim adds to the balance: 50 + 100
        // = 150.
        myPref.setPref("points", 50);
        // setup() takes the activity through create, start and resume, so the tiles already
        // reflect the stored state.
        DailyCheckActivity activity = Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
        assertOnlyDayEnabled(activity, 1);

        activity.findViewById(R.id.rl_day1).performClick();
        assertEquals("You Won 100 Points", text(ShadowDialog.getLatestDialog(), R.id.atv_point_value));
        assertEquals(150, myPref.getPref("points", 0));
        assertEquals("150", ((TextView) activity.findViewById(R.id.atv_coin_value)).getText().toString());
        assertOnlyDayEnabled(activity, 2);

        // Tapping day 2 on the same day as day 1 must be refused: points stay 150 and the stored
        // day stays 1.
        activity.findViewById(R.id.rl_day2).performClick();
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertEquals("Please Try Tomorrow.", text(sorry, R.id.atv_sorry_title));
        assertEquals(150, myPref.getPref("points", 0));
        assertEquals(1, myPref.getPref("check_in_day", 0));
    }

    @Test
    public void daySevenWrapsToDayOne() {
        // Six days claimed and the last claim dated yesterday make day 7 the one claimable tile.
        myPref.setPref("check_in_day", 6);
        setLastCheckInYesterday();
        DailyCheckActivity activity = Robolectric.buildActivity(DailyCheckActivity.class).setup().get();
        assertOnlyDayEnabled(activity, 7);

        activity.findViewById(R.id.rl_day7).performClick();
        // No points were stored in this test, so the whole 400 comes from the day-seven claim.
        assertEquals(400, myPref.getPref("points", 0));
        assertOnlyDayEnabled(activity, 1);

        // The next day, day 1 is claimed again and day 2 follows.
        setLastCheckInYesterday();
        // Backdating again allows this claim: 400 + 100 = 500, and the stored day goes from 7 back
        // to 1.
        activity.findViewById(R.id.rl_day1).performClick();
        assertEquals(500, myPref.getPref("points", 0));
        assertEquals(1, myPref.getPref("check_in_day", 0));
        assertOnlyDayEnabled(activity, 2);
        // Checked on its own to show that, after the wrap, the day-7 tile does not stay claimable.
        assertFalse(activity.findViewById(R.id.rl_day7).isEnabled());
    }
}
