/*
 * Walks the coin redemption flow: the first screen shows the stored points and opens one of two
 * tier screens, a tier row either opens the process screen or shows a sorry dialog naming the
 * shortfall, and the process screen deducts the tier's coins and opens the payment-done screen.
 * Intents recorded by each shadow activity are fed into the next buildActivity call, so the
 * screens run in the order a user would see them. Two waits use real time as well as looper time,
 * because those screens drive real threads and timers.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.PaymentDoneActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.RedeemFirstActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.RedeemPaypalActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.RedeemPaytmActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.RedeemProcessActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * Writes go to the same application-wide store the screens read, so setting points before a
     * click decides which branch the click takes.
     */
    private final MyPref myPref = new MyPref(RuntimeEnvironment.getApplication());

    @Test
    public void tierWithinCoinsIsPaidAndBackLeaves() throws Exception {
        myPref.setPref("points", 65000);
        RedeemFirstActivity first = Robolectric.buildActivity(RedeemFirstActivity.class).setup().get();
        assertEquals("65000", ((TextView) first.findViewById(R.id.atv_coin_value)).getText().toString());
        first.findViewById(R.id.rl_paytm).performClick();
        Intent paytmIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(RedeemPaytmActivity.class.getName(), paytmIntent.getComponent().getClassName());
        first.findViewById(R.id.rl_paypal).performClick();
        Intent paypalIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(RedeemPaypalActivity.class.getName(), paypalIntent.getComponent().getClassName());

        RedeemPaypalActivity paypal = Robolectric.buildActivity(RedeemPaypalActivity.class, paypalIntent).setup().get();
        paypal.findViewById(R.id.rl_2).performClick();
        // 65000 points against the 70000 the second row costs leaves a shortfall of 70000 - 65000
        // = 5000.
        assertEquals("You Need More 5000 Coins For Win ₹ 800", sorryTitle());
        paypal.findViewById(R.id.rl_1).performClick();
        Intent processIntent = shadowOf(paypal).getNextStartedActivity();
        assertEquals(RedeemProcessActivity.class.getName(), processIntent.getComponent().getClassName());

        RedeemProcessActivity process = Robolectric.buildActivity(RedeemProcessActivity.class, processIntent).setup().get();
        View getMoney = process.findViewById(R.id.btn_get_money);
        assertEquals(View.GONE, getMoney.getVisibility());
        // The progress runs on a real thread that sleeps 1 s per step for 20 steps.
        long deadline = System.currentTimeMillis() + 40000;
        // Real sleep lets the progress thread advance; idling the main looper then runs the view
        // updates it posts. The 40 s deadline leaves twice the 20 s the progress needs.
        while (getMoney.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, getMoney.getVisibility());
        assertEquals(100, ((ProgressBar) process.findViewById(R.id.progressBar1)).getProgress());
        getMoney.performClick();
        // The first row costs 60000, so 65000 - 60000 = 5000 points remain.
        assertEquals(5000, myPref.getPref("points", 0));
        assertEquals(PaymentDoneActivity.class.getName(),
                shadowOf(process).getNextStartedActivity().getComponent().getClassName());
        assertTrue(process.isFinishing());

        RedeemPaytmActivity paytm = Robolectric.buildActivity(RedeemPaytmActivity.class, paytmIntent).setup().get();
        // idle() runs anything the back handler posted before checking that each tier screen is
        // finishing.
        for (Activity tiers : Arrays.<Activity>asList(paypal, paytm)) {
            tiers.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tiers.isFinishing());
        }
    }

    @Test
    public void everyTierAsksForItsCoinsAndDeductsThem() {
        // The three arrays are parallel: row i costs coins[i] and is labelled with rupees[i], and
        // both tier screens share the same table.
        int[] rows = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6, R.id.rl_7, R.id.rl_8, R.id.rl_9, R.id.rl_10};
        int[] coins = {60000, 70000, 80000, 90000, 100000, 110000, 135000, 150000, 175000, 200000};
        int[] rupees = {350, 800, 1350, 1600, 2150, 2600, 5000, 7500, 10000, 20000};
        for (Class<? extends Activity> screen : Arrays.asList(RedeemPaypalActivity.class, RedeemPaytmActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity tiers = controller.get();
            for (int i = 0; i < rows.length; i++) {
                // One coin short of the tier must give a shortfall of exactly 1, for example 59999
                // against 60000.
                myPref.setPref("points", coins[i] - 1);
                tiers.findViewById(rows[i]).performClick();
                assertEquals(screen.getSimpleName(), "You Need More 1 Coins For Win ₹ " + rupees[i], sorryTitle());

                myPref.setPref("points", coins[i]);
                tiers.findViewById(rows[i]).performClick();
                Intent processIntent = shadowOf(tiers).getNextStartedActivity();
                // More coins than the tier costs, so the rest shows what was taken.
                myPref.setPref("points", coins[i] + 7);
                RedeemProcessActivity process = Robolectric.buildActivity(RedeemProcessActivity.class, processIntent).setup().get();
                // performClick runs the listener even while the button is still GONE, so this test
                // skips the progress wait.
                process.findViewById(R.id.btn_get_money).performClick();
                assertEquals(screen.getSimpleName() + " ₹ " + rupees[i], 7, myPref.getPref("points", 0));
            }
            controller.destroy();
        }
    }

    @Test
    public void winnersLineShowsAPaidUser() throws Exception {
        Set<String> lines = new HashSet<>();
        // Builds every possible winner line from the paid_user.json asset in the form name won
        // amount today; the \\A delimiter makes Scanner return the whole stream as one token.
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("paid_user.json");
        JSONArray users = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("payed_user");
        for (int i = 0; i < users.length(); i++) {
            lines.add(users.getJSONObject(i).getString("name") + " won " + users.getJSONObject(i).getString("amount") + " today");
        }
        ActivityController<RedeemPaypalActivity> paypal = Robolectric.buildActivity(RedeemPaypalActivity.class).setup();
        ActivityController<RedeemPaytmActivity> paytm = Robolectric.buildActivity(RedeemPaytmActivity.class).setup();
        TextView paypalLine = paypal.get().findViewById(R.id.tv_user_win);
        TextView paytmLine = paytm.get().findViewById(R.id.tv_user_win);
        // The screens use a real java.util.Timer whose first run comes after 5 s.
        long deadline = System.currentTimeMillis() + 8000;
        // Polls in real time for up to 8 s, idling the looper after each sleep so updates posted
        // from the timer thread reach the views; the loop ends early once both lines match.
        while (!(lines.contains(paypalLine.getText().toString()) && lines.contains(paytmLine.getText().toString()))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(paypalLine.getText().toString(), lines.contains(paypalLine.getText().toString()));
        assertTrue(paytmLine.getText().toString(), lines.contains(paytmLine.getText().toString()));
        paypal.destroy();
        paytm.destroy();
    }

    /**
     * Fails unless the latest dialog is showing, then returns its title text, so it must be called
     * right after the click that should show the sorry dialog.
     */
    private static String sorryTitle() {
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        return ((TextView) sorry.findViewById(R.id.atv_sorry_title)).getText().toString();
    }
}
