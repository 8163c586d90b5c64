package com.dradano.watchvideo.earnmoney.videocashreward.Interface;

import android.view.View;

/**
 * Lets an item hand over the View that displays it.
 */
public interface ISlotMachineItem {
    public View getView();
}
