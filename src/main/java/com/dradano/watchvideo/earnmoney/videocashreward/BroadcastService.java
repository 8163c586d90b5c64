package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Counts down the ten-second wait between two lucky spins. Every second it calls the activity's
 * tik_tik and broadcasts the seconds left; at the end it broadcasts start = false and calls
 * tik_onFinish, which stops the service.
 */
public class BroadcastService extends Service {

    // Must match the action LuckySpinActivity registers in onResume.
    static final String COUNTDOWN_BR = "com.dradano.watchvideo.earnmoney.videocashreward";

    /**
     * Set by LuckySpinActivity in onResume and cleared in its onDestroy; the timer callbacks go to
     * it.
     */
    public static timer_method activity;

    /**
     * One Intent is reused for every broadcast, so the final one still carries the last
     * "countdown" beside start = false.
     */
    Intent bi = new Intent(COUNTDOWN_BR);
    CountDownTimer cdt = null;

    public interface timer_method {
        void tik_tik(long millisUntilFinished);

        void tik_onFinish(Boolean success);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Ten seconds, ticking each second.
        cdt = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Tick(millisUntilFinished);

                // updateGUI reads "countdown" as a long and shows it as it is, so seconds are sent.
                bi.putExtra("start", true);
                bi.putExtra("countdown", millisUntilFinished / 1000);
                sendBroadcast(bi);
            }

            @Override
            public void onFinish() {
                bi.putExtra("start", false);
                sendBroadcast(bi);
                Finish();
            }
        };
        cdt.start();
    }

    /**
     * Hands the tick and the end to the spin screen; ScratchBroadcastService hands them to its own.
     * With the screen closed, the countdown ends on its own.
     */
    void Tick(long millisUntilFinished) {
        if (activity != null) {
            activity.tik_tik(millisUntilFinished);
        }
    }

    void Finish() {
        if (activity != null) {
            activity.tik_onFinish(true);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Stops further ticks once the service is destroyed, so no broadcast or callback comes
        // after.
        cdt.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
