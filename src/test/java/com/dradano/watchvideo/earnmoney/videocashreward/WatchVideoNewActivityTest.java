/*
 * Seeds the stored points, opens WatchVideoNewActivity, taps Watch Video and collects the reward
 * from the dialog. It then checks that both the stored points and the coin text rise by 100.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.WatchVideoNewActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchVideoNewActivityTest {

    @Test
    public void watchedVideoAddsHundredPoints() {
        MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());
        // 250 is stored before the activity is built, so onCreate shows it.
        myPref.setPref("points", 250);
        WatchVideoNewActivity activity = Robolectric.buildActivity(WatchVideoNewActivity.class).setup().get();
        TextView coins = activity.findViewById(R.id.atv_coin_value);
        assertEquals("250", coins.getText().toString());

        activity.findViewById(R.id.btn_watch_video).performClick();
        // Runs the work posted to the main looper, which the test expects to end in the reward
        // dialog being shown.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You Won 100 Points", ((TextView) dialog.findViewById(R.id.atv_point_value)).getText().toString());
        dialog.findViewById(R.id.btn_get_points).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Collecting the reward adds 100 to the stored 250, giving 350.
        assertEquals(350, myPref.getPref("points", 0));
        // The coin text is expected to refresh in place, without the activity being recreated.
        assertEquals("350", coins.getText().toString());
    }
}
