/*
 * Checks the two buttons of the payment-done screen: rate-us must show a dialog that holds a
 * rate-now button, and the other button must finish the activity.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.PaymentDoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentDoneActivityTest {

    @Test
    public void rateUsShowsDialogAndWinMoreMoneyLeaves() {
        PaymentDoneActivity activity = Robolectric.buildActivity(PaymentDoneActivity.class).setup().get();
        activity.findViewById(R.id.btn_rate_us).performClick();
        // The dialog is taken straight after the click with no looper idling, so the click handler
        // must show it synchronously.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.btn_rate_now));

        activity.findViewById(R.id.btn_win_more_money).performClick();
        assertTrue(activity.isFinishing());
    }
}
