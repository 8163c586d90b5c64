/*
 * Checks the login screen under Robolectric. One test reaches it from the splash screen, enters an
 * email through the dialog and logs in. It then checks the values Login stores: the email, the
 * game counters, the check-in day and the referral code. It also checks that the start screen
 * opens. The other test feeds the dialog an empty and a malformed address and checks each toast
 * and its background colour. It then makes the device offline and checks that Login stays behind
 * the no-internet dialog.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.LoginActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SplashActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.StartScreenActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login: the email dialog's checks, and Login seeding the counters before the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Same preferences the activities use, read back to check what Login stored.
     */
    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    @Test
    public void loginStoresEmailSeedsCountersAndOpensStartScreen() {
        SplashActivity splash = Follow.start(SplashActivity.class, null);
        // The splash waits one second before routing, so the clock is advanced that far before
        // Follow.opened looks for the login intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity login = Follow.opened(splash, LoginActivity.class);

        login.findViewById(R.id.ll_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_enter_email)).setText("user@example.com");
        // OK with a well-formed address closes the dialog and copies the address to the screen's
        // email label.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("user@example.com", ((TextView) login.findViewById(R.id.atv_email)).getText().toString());

        login.findViewById(R.id.btn_login).performClick();
        assertEquals("user@example.com", myPref.getPref("email_id", ""));
        // Login seeds 10 spins, 10 scratches, 8 flips and 8 slots, sets the check-in day to 0 and
        // stores the fixed referral code.
        assertEquals(10, myPref.getPref("spin_left", 0));
        assertEquals(10, myPref.getPref("scratch_left", 0));
        assertEquals(8, myPref.getPref("flip_left", 0));
        assertEquals(8, myPref.getPref("slot_left", 0));
        assertEquals(0, myPref.getPref("check_in_day", -1));
        assertEquals("SC9898", myPref.getPref("referral_code", ""));
        Follow.opened(login, StartScreenActivity.class);
        // Login finishes itself, so Back from the start screen does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void emailDialogAndLoginRefuseMissingOrMalformedAddresses() {
        LoginActivity login = Follow.start(LoginActivity.class, null);
        // Login with no email entered is refused with a toast, before any dialog is opened.
        login.findViewById(R.id.btn_login).performClick();
        assertToast("Please Enter Email Address.", "#E65100");

        login.findViewById(R.id.ll_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // An empty field gets its own message and a different colour from the malformed case.
        assertToast("Please Enter Email.", "#D32F2F");
        ((EditText) dialog.findViewById(R.id.et_enter_email)).setText("user.example.com");
        dialog.findViewById(R.id.btn_ok).performClick();
        // An address without @ is refused: the dialog stays open, the label stays empty and
        // nothing is stored.
        assertToast("Enter Valid Email Id.", "#E65100");
        assertTrue(dialog.isShowing());
        assertEquals("", ((TextView) login.findViewById(R.id.atv_email)).getText().toString());
        assertEquals("", myPref.getPref("email_id", ""));

        // Offline, Login stays on the screen behind the no-internet dialog.
        ((EditText) dialog.findViewById(R.id.et_enter_email)).setText("user@example.com");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The network is cut only after a valid email is accepted, so the refusal can come only
        // from the connectivity check.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Follow.showing("No Internet Connection"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void assertToast(String text, String colour) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Assumes the toast's background is a plain ColorDrawable; any other drawable makes the
        // cast fail.
        int shown = ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor();
        assertEquals(android.graphics.Color.parseColor(colour), shown);
    }
}
