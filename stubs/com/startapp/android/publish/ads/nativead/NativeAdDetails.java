package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the StartApp SDK: one delivered native ad. None is ever delivered here.
 */
public interface NativeAdDetails {

    String getTitle();

    String getDescription();

    float getRating();

    Bitmap getImageBitmap();

    void registerViewForInteraction(View view);
}
