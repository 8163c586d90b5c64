/*
 * Exercises the referral code screen against a stored code and a starting balance of 1200 points,
 * both written before each test. The code is typed into an entry dialog opened from the code
 * label; a wrong code shows an error toast and keeps the dialog open, and the right one fills the
 * label. Redeeming then shows a win dialog whose claim adds 500 points, and any later redeem, on
 * the same visit or once the used flag is stored, shows the sorry dialog and leaves the balance
 * alone.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.ReferralCodeActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferralCodeActivityTest {

    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    @Before
    public void storedCode() {
        // LoginActivity seeds every user's code as "SC9898".
        myPref.setPref("referral_code", "SC9898");
        // 1200 is the base every test checks against: 1200 + 500 = 1700 after one claim, and 1200
        // unchanged when redeeming is refused.
        myPref.setPref("points", 1200);
    }

    @Test
    public void rightCodeAddsFiveHundredOnce() {
        ReferralCodeActivity activity = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.atv_referral_code);

        // Redeeming before any code is entered must be refused with a toast, not a dialog.
        activity.findViewById(R.id.btn_reedem_now).performClick();
        assertErrorToast("Please Enter Referral Code.");

        code.performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.et_enter_email)).setText("AB1234");
        entry.findViewById(R.id.btn_ok).performClick();
        assertErrorToast("Please Enter Correct Referral Code.");
        assertTrue(entry.isShowing());
        ((EditText) entry.findViewById(R.id.et_enter_email)).setText("SC9898");
        entry.findViewById(R.id.btn_ok).performClick();
        assertEquals("SC9898", code.getText().toString());

        activity.findViewById(R.id.btn_reedem_now).performClick();
        Dialog win = ShadowDialog.getLatestDialog();
        assertEquals("You Won 500 Points", ((TextView) win.findViewById(R.id.atv_point_value)).getText().toString());
        win.findViewById(R.id.btn_get_points).performClick();
        // Idling runs anything the claim posted, so the label and the stored points are checked
        // after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1700, myPref.getPref("points", 0));
        assertEquals("1700", ((TextView) activity.findViewById(R.id.atv_coin_value)).getText().toString());

        activity.findViewById(R.id.btn_reedem_now).performClick();
        assertSorryShown();
        assertEquals(1700, myPref.getPref("points", 0));
    }

    @Test
    public void redeemedCodeStaysUsedOnLaterVisits() {
        // With the used flag already stored, even the right code is refused, so the balance stays
        // at 1200.
        myPref.setPref("referral_already_code", true);
        ReferralCodeActivity activity = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        enterCode(activity);

        activity.findViewById(R.id.btn_reedem_now).performClick();
        assertSorryShown();
        assertEquals(1200, myPref.getPref("points", 0));
    }

    @Test
    public void winDialogOpenAcrossAResumeClosesAndCreditsOnce() {
        ActivityController<ReferralCodeActivity> controller = Robolectric.buildActivity(ReferralCodeActivity.class).setup();
        ReferralCodeActivity activity = controller.get();
        enterCode(activity);
        activity.findViewById(R.id.btn_reedem_now).performClick();
        Dialog win = ShadowDialog.getLatestDialog();

        // The app goes to the background and comes back with the dialog still open.
        controller.pause().resume();
        // The claim after pause and resume must still close the dialog and add 500 exactly once:
        // 1200 + 500 = 1700.
        win.findViewById(R.id.btn_get_points).performClick();
        assertFalse(win.isShowing());
        assertEquals(1700, myPref.getPref("points", 0));

        activity.findViewById(R.id.btn_reedem_now).performClick();
        assertSorryShown();
    }

    /**
     * Opens the entry dialog from the code label and confirms the code written in storedCode.
     */
    private static void enterCode(ReferralCodeActivity activity) {
        activity.findViewById(R.id.atv_referral_code).performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.et_enter_email)).setText("SC9898");
        entry.findViewById(R.id.btn_ok).performClick();
    }

    private static void assertSorryShown() {
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertEquals("You Have Already Used A Referral Code.",
                ((TextView) sorry.findViewById(R.id.atv_sorry_title)).getText().toString());
    }

    /**
     * Checks both the toast text and its custom view; the background must be a ColorDrawable of
     * exactly this color, or the cast or the equality fails.
     */
    private static void assertErrorToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFD32F2F, ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
    }
}
