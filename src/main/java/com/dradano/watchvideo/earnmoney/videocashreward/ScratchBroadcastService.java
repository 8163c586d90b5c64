package com.dradano.watchvideo.earnmoney.videocashreward;

import android.content.Intent;

/**
 * Counts down the ten-second wait between two scratch cards, as BroadcastService does between two
 * spins, but calls the activity's tik_tok and broadcasts on the scratch card's action.
 */
public class ScratchBroadcastService extends BroadcastService {

    /**
     * Set by ScratchCardActivity in onResume and cleared in its onDestroy; the timer callbacks go
     * to it.
     */
    public static timer_method activity;

    public interface timer_method {
        void tik_tok(long millisUntilFinished);

        void tik_onFinish(Boolean is_scratch);
    }

    /**
     * Runs before onCreate starts the timer, so every broadcast already uses this action.
     */
    public ScratchBroadcastService() {
        // Must match the action ScratchCardActivity registers in onResume.
        bi = new Intent(COUNTDOWN_BR + ".scratch");
    }

    @Override
    void Tick(long millisUntilFinished) {
        if (activity != null) {
            activity.tik_tok(millisUntilFinished);
        }
    }

    @Override
    void Finish() {
        if (activity != null) {
            activity.tik_onFinish(true);
        } else {
            stopSelf();
        }
    }
}
