/*
 * All three constructors call their super first and then replace the typeface with the one
 * AppClass supplies.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;

/**
 * TextView that always shows the app's font.
 */
public class AppTextView extends AppCompatTextView {

    public AppTextView(Context context) {
        super(context);
        setTypeface(AppClass.ChangeTypeFaceITCKabelStd(context));
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so any font given through XML attributes is overwritten.
        setTypeface(AppClass.ChangeTypeFaceITCKabelStd(context));
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppClass.ChangeTypeFaceITCKabelStd(context));
    }
}
