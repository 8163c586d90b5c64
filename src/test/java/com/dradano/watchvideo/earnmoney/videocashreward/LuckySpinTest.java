/*
 * Drives the lucky-spin screen under Robolectric with a paused main looper, so every wait is
 * virtual time advanced by idleFor. Each test writes points and spin_left through MyPref before
 * building the activity, so the values are in place when the screen is created. spin clicks the
 * spin button, advances time past the wheel and returns the latest dialog, whose claim button the
 * tests then click. The claim starts a countdown service that Robolectric does not run by itself,
 * so the tests build and start it from the recorded intent and then advance time to watch the
 * screen react.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.LuckySpinActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckySpinTest {

    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    /** Spins and waits for the wheel to stop; returns the shown dialog. */
    private Dialog spin(LuckySpinActivity activity) {
        activity.findViewById(R.id.btn_sin_here).performClick();
        // Advances the paused main looper by 4.1 s of virtual time; the spin must finish inside
        // that window, or getLatestDialog returns an older dialog or null and the assertions on it
        // fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void spinWinsTheSliceUnderThePointerThenCountsDown() {
        myPref.setPref("points", 50);
        myPref.setPref("spin_left", 10);
        LuckySpinActivity activity = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        Button spinButton = activity.findViewById(R.id.btn_sin_here);

        Dialog dialog = spin(activity);
        // The slices read 30, 60, ... 240 clockwise from the top, where the pointer is.
        float turned = activity.findViewById(R.id.luckyWheel_number).getRotation() % 360;
        // The wheel angle now under the pointer is (360 - turned) % 360, and each 45-degree slice
        // past the first adds 30. For example turned = 100 gives 260, 260 / 45 = 5, prize = 30 * 6
        // = 180; turned = 0 gives the first slice, 30.
        int prize = 30 * (1 + (int) (((360 - turned) % 360) / 45));
        assertTrue(dialog.isShowing());
        assertEquals("You Won " + prize + " Points", text(dialog.findViewById(R.id.atv_point_value)));

        dialog.findViewById(R.id.btn_get_points).performClick();
        assertEquals(50 + prize, myPref.getPref("points", 0));
        assertEquals(9, myPref.getPref("spin_left", 0));
        assertEquals("" + (50 + prize), text(activity.findViewById(R.id.atv_coin_value)));
        assertEquals("9", text(activity.findViewById(R.id.atv_spin_left_value)));

        // The claim only records the service start; the service is not created by Robolectric, so
        // it is built and started by hand from the recorded intent.
        Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), countdown.getComponent().getClassName());
        Robolectric.buildService(BroadcastService.class, countdown).create().startCommand(0, 1);
        TextView timeLeft = activity.findViewById(R.id.atv_time_left_value);
        // The remaining seconds are read after the service starts, so the next check expects one
        // less after exactly one second of looper time.
        int seconds = Integer.parseInt(timeLeft.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("" + (seconds - 1), timeLeft.getText().toString());
        assertFalse(spinButton.isEnabled());
        // Ten more seconds, eleven in all, must end the countdown and re-enable spinning, so a
        // countdown longer than that fails this check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(spinButton.isEnabled());
    }

    @Test
    public void screenClosedDuringTheCountdownIsLetGo() {
        myPref.setPref("spin_left", 10);
        ActivityController<LuckySpinActivity> controller = Robolectric.buildActivity(LuckySpinActivity.class).setup();
        spin(controller.get()).findViewById(R.id.btn_get_points).performClick();
        Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        BroadcastService service = Robolectric.buildService(BroadcastService.class, countdown).create().startCommand(0, 1).get();

        // Tears the screen down with the countdown service still running, so the checks below see
        // what the service holds once the screen is gone.
        controller.pause().stop().destroy();
        assertNull(BroadcastService.activity);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(BroadcastService.COUNTDOWN_BR)).isEmpty());
        // Eleven seconds cover the whole countdown; with no screen left, the service must still
        // stop itself at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void lastSpinLocksForAnHourRemindsThenRefills() throws Exception {
        myPref.setPref("spin_left", 1);
        LuckySpinActivity activity = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        // Captured before the claim and passed with the after_two_hour key to
        // Lock.endsAnHourAfter.
        long before = System.currentTimeMillis();
        spin(activity).findViewById(R.id.btn_get_points).performClick();

        assertEquals(0, myPref.getPref("spin_left", 0));
        assertFalse(activity.findViewById(R.id.btn_sin_here).isEnabled());
        Date unlock = Lock.endsAnHourAfter("after_two_hour", before);
        // The lock label shows the end time on a 12-hour clock with an AM/PM marker, such as 03:20
        // PM.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(unlock), text(activity.findViewById(R.id.atv_time_left_value)));

        // The reminder fires at the unlock time and posts the lucky spin message.
        Lock.remindsAt(unlock, AppClass.Lucky_Spin_Message);

        // Reopened within the hour, the screen stays locked.
        activity = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_sin_here).isEnabled());

        // Reopened once the hour has passed, the spins are back to 10.
        Lock.pass("after_two_hour");
        activity = Robolectric.buildActivity(LuckySpinActivity.class).setup().get();
        assertEquals(10, myPref.getPref("spin_left", 0));
        assertEquals("10", text(activity.findViewById(R.id.atv_spin_left_value)));
        assertTrue(activity.findViewById(R.id.btn_sin_here).isEnabled());
    }
}
