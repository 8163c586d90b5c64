package com.dradano.watchvideo.earnmoney.videocashreward.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;

/**
 * Fired by SlotMachineActivity's daily alarm once the one-hour lock ends; tells the user the slot
 * machine is back.
 */
public class ExtraCoinReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Id 4 keeps this notice apart from the spin (1), scratch (2) and flip card (3) ones.
        LuckySpinReceiver.ShowNotification(context, AppClass.Extra_Coin_Message, 4);
    }
}
