package com.dradano.watchvideo.earnmoney.videocashreward.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;

/**
 * Fired by FlipCardActivity's daily alarm once the one-hour lock ends; tells the user the flip
 * cards are back.
 */
public class FlipCardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Id 3 keeps this notice apart from the spin (1), scratch (2) and slot (4) ones.
        LuckySpinReceiver.ShowNotification(context, AppClass.Flip_Card_Message, 3);
    }
}
