package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Counts down the ten-second wait between two scratch cards. Every second it calls the activity's
 * tik_tok and broadcasts the seconds left; at the end it broadcasts start = false and calls
 * tik_onFinish, which stops the service.
 */
public class ScratchBroadcastService extends Service {

    // Must match the action ScratchCardActivity registers in onResume.
    private static final String COUNTDOWN_BR = "com.dradano.watchvideo.earnmoney.videocashreward.scratch";

    /**
     * Set by ScratchCardActivity in onResume; the timer callbacks go to it.
     */
    public static timer_method activity;

    Intent bi = new Intent(COUNTDOWN_BR);
    CountDownTimer cdt = null;

    public interface timer_method {
        void tik_tok(long millisUntilFinished);

        void tik_onFinish(Boolean is_scratch);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Ten seconds, ticking each second.
        cdt = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                activity.tik_tok(millisUntilFinished);

                // updateGUI reads "countdown" as a long and shows it as it is, so seconds are sent.
                bi.putExtra("start", true);
                bi.putExtra("countdown", millisUntilFinished / 1000);
                sendBroadcast(bi);
            }

            @Override
            public void onFinish() {
                bi.putExtra("start", false);
                sendBroadcast(bi);
                activity.tik_onFinish(true);
            }
        };
        cdt.start();
    }

    @Override
    public void onDestroy() {
        cdt.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
