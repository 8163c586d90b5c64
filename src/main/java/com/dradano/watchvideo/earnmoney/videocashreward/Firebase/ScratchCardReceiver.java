package com.dradano.watchvideo.earnmoney.videocashreward.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;

/**
 * Fired by ScratchCardActivity's daily alarm once the one-hour lock ends; tells the user the
 * scratch cards are back.
 */
public class ScratchCardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LuckySpinReceiver.ShowNotification(context, AppClass.Scratch_Card_Message, 2);
    }
}
