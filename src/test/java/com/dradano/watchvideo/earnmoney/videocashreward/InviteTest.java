/*
 * Follows the home screen to the invite screen under Robolectric. It checks that the stored
 * referral code is shown, then presses invite and share. It unwraps the chooser intent to check
 * the share action and its text, which is the app name followed by the store link for the package.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.content.Intent;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.InviteActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.MainActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite friends: opened from the home screen, it shows the referral code and shares the app.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void inviteShowsReferralCodeAndSharesTheApp() {
        // Stored before the home screen starts, so the invite screen reads this code when it
        // opens.
        new MyPref(RuntimeEnvironment.getApplication()).setPref("referral_code", "SC9898");
        MainActivity home = Follow.start(MainActivity.class, null);
        home.findViewById(R.id.rl_invite_friends).performClick();
        InviteActivity invite = Follow.opened(home, InviteActivity.class);
        assertEquals("SC9898", ((TextView) invite.findViewById(R.id.atv_referral_code)).getText().toString());

        invite.findViewById(R.id.btn_invite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_now).performClick();
        // The started intent is a chooser, and the real send intent is carried in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(invite.getString(R.string.app_name) + " :\nhttps://play.google.com/store/apps/details?id="
                + invite.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
