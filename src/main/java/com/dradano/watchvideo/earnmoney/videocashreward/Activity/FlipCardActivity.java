/*
 * Runs a 16-card game: each card hides a random point value, a tap turns it over, and a dialog
 * shows the value, which is added to the stored points on claim. Preferences hold the points, the
 * flips left and the end of a one-hour lock that starts when flips reach zero. onResume reads them
 * back to restore the counters, set card state and reset flips to 8 once the lock has ended.
 * Claims switch between a Facebook interstitial and a StartApp ad through AppClass.is_first, and
 * native ads from both libraries fill the screen and the dialog.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.dradano.watchvideo.earnmoney.videocashreward.AppHelper;
import com.dradano.watchvideo.earnmoney.videocashreward.Firebase.FlipCardReceiver;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the click listener for all 16 face-down card images; the bottom bar gets its own no-op
 * listener in init.
 */
public class FlipCardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Card n is made of three views sharing its number: iv_n is the face-down image that takes the
     * tap, rl_n is the layout shown after the flip, and atv_n is the text holding its point value,
     * filled by Set_Random_Number.
     */
    ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_11, iv_12, iv_13, iv_14, iv_15, iv_16;
    RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5, rl_6, rl_7, rl_8, rl_9, rl_10, rl_11, rl_12, rl_13, rl_14, rl_15, rl_16;
    AppTextView atv_1, atv_2, atv_3, atv_4, atv_5, atv_6, atv_7, atv_8, atv_9, atv_10, atv_11, atv_12, atv_13, atv_14, atv_15, atv_16;

    /**
     * Header counters: total points, flips left, and the clock time at which the current lock
     * ends, or "00" after a reset.
     */
    AppTextView atv_coin_value, atv_flip_left_value, atv_time_left_value;
    /**
     * rel_fb_ad_layout first points at the screen's ad layout in LoadNativeAd, then is reassigned
     * to the dialog's ad layout by LoadNativeAdDialog on every resume.
     */
    RelativeLayout rl_bottom, rel_fb_ad_layout;
    /**
     * One dialog is built in onCreate and reused for every claim; it is not cancelable, so it
     * closes only through its get-points button.
     */
    private Dialog conform_dialog;
    MyPref myPref;

    /**
     * Hold the animators of the latest flip; onClick checks animatorOut so taps are ignored while
     * a card is still shrinking.
     */
    ObjectAnimator animatorOut;

    ObjectAnimator animatorIn;
    /**
     * Text of the last revealed card, written when the shrink ends and parsed as an int when the
     * player claims it in ShowDialog.
     */
    String result;

    // Facebook
    private InterstitialAd interstitialAd;
    /**
     * Fields without a suffix serve the native ad on the screen; fields ending in 1 serve the
     * native ad inside conform_dialog. onDestroy releases both sets.
     */
    private NativeAd nativeAd, nativeAd1;
    private NativeAdLayout nativeAdLayout, nativeAdLayout1;
    private LinearLayout adView, adView1;
    MediaView nativeAdMedia, nativeAdMedia1;

    //Startapp
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * startAppAd above is the instance that receives onResume and onPause; startAppNativeAd and
     * nativeAdListener are replaced by each StartApp native load.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    AdEventListener nativeAdListener;
    RelativeLayout rl_startappNative;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_card);
        AppClass.BottomNavigationColor(this);
        // init must run before Set_Random_Number and the ad loaders, since they use the card and
        // counter fields it fills.
        init();
        // The dialog and its content view exist before LoadStartNativeDialog and, later,
        // onResume's LoadNativeAdDialog, because both look up views inside it.
        conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        conform_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LoadNativeAd();
        LoadFBInterstitialAd();
        LoadStartNativeDialog();
        // Values are drawn once per activity creation, so they stay fixed across pauses and
        // resumes while this instance lives.
        Set_Random_Number();
    }

    /**
     * Looks up the header counters and all 16 card triples, making each face-down image visible
     * and clickable; the revealed layouts keep the visibility the layout file gives them.
     */
    public void init() {
        myPref = new MyPref(this);
        atv_coin_value = (AppTextView) findViewById(R.id.atv_coin_value);
        atv_flip_left_value = (AppTextView) findViewById(R.id.atv_flip_left_value);
        atv_time_left_value = (AppTextView) findViewById(R.id.atv_time_left_value);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // Consume clicks on the bottom bar
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv_1 = (ImageView) findViewById(R.id.iv_1);
        // Visible at start so every card begins face down; the flip later hides it for good.
        iv_1.setVisibility(View.VISIBLE);
        iv_1.setOnClickListener(this);
        atv_1 = (AppTextView) findViewById(R.id.atv_1);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);


        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_2.setVisibility(View.VISIBLE);
        iv_2.setOnClickListener(this);
        atv_2 = (AppTextView) findViewById(R.id.atv_2);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);

        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_3.setVisibility(View.VISIBLE);
        iv_3.setOnClickListener(this);
        atv_3 = (AppTextView) findViewById(R.id.atv_3);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);

        iv_4 = (ImageView) findViewById(R.id.iv_4);
        iv_4.setVisibility(View.VISIBLE);
        iv_4.setOnClickListener(this);
        atv_4 = (AppTextView) findViewById(R.id.atv_4);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);

        iv_5 = (ImageView) findViewById(R.id.iv_5);
        iv_5.setVisibility(View.VISIBLE);
        iv_5.setOnClickListener(this);
        atv_5 = (AppTextView) findViewById(R.id.atv_5);
        rl_5 = (RelativeLayout) findViewById(R.id.rl_5);

        iv_6 = (ImageView) findViewById(R.id.iv_6);
        iv_6.setVisibility(View.VISIBLE);
        iv_6.setOnClickListener(this);
        atv_6 = (AppTextView) findViewById(R.id.atv_6);
        rl_6 = (RelativeLayout) findViewById(R.id.rl_6);

        iv_7 = (ImageView) findViewById(R.id.iv_7);
        iv_7.setVisibility(View.VISIBLE);
        iv_7.setOnClickListener(this);
        atv_7 = (AppTextView) findViewById(R.id.atv_7);
        rl_7 = (RelativeLayout) findViewById(R.id.rl_7);

        iv_8 = (ImageView) findViewById(R.id.iv_8);
        iv_8.setVisibility(View.VISIBLE);
        iv_8.setOnClickListener(this);
        atv_8 = (AppTextView) findViewById(R.id.atv_8);
        rl_8 = (RelativeLayout) findViewById(R.id.rl_8);

        iv_9 = (ImageView) findViewById(R.id.iv_9);
        iv_9.setVisibility(View.VISIBLE);
        iv_9.setOnClickListener(this);
        atv_9 = (AppTextView) findViewById(R.id.atv_9);
        rl_9 = (RelativeLayout) findViewById(R.id.rl_9);

        iv_10 = (ImageView) findViewById(R.id.iv_10);
        iv_10.setVisibility(View.VISIBLE);
        iv_10.setOnClickListener(this);
        atv_10 = (AppTextView) findViewById(R.id.atv_10);
        rl_10 = (RelativeLayout) findViewById(R.id.rl_10);

        iv_11 = (ImageView) findViewById(R.id.iv_11);
        iv_11.setVisibility(View.VISIBLE);
        iv_11.setOnClickListener(this);
        atv_11 = (AppTextView) findViewById(R.id.atv_11);
        rl_11 = (RelativeLayout) findViewById(R.id.rl_11);

        iv_12 = (ImageView) findViewById(R.id.iv_12);
        iv_12.setVisibility(View.VISIBLE);
        iv_12.setOnClickListener(this);
        atv_12 = (AppTextView) findViewById(R.id.atv_12);
        rl_12 = (RelativeLayout) findViewById(R.id.rl_12);

        iv_13 = (ImageView) findViewById(R.id.iv_13);
        iv_13.setVisibility(View.VISIBLE);
        iv_13.setOnClickListener(this);
        atv_13 = (AppTextView) findViewById(R.id.atv_13);
        rl_13 = (RelativeLayout) findViewById(R.id.rl_13);

        iv_14 = (ImageView) findViewById(R.id.iv_14);
        iv_14.setVisibility(View.VISIBLE);
        iv_14.setOnClickListener(this);
        atv_14 = (AppTextView) findViewById(R.id.atv_14);
        rl_14 = (RelativeLayout) findViewById(R.id.rl_14);

        iv_15 = (ImageView) findViewById(R.id.iv_15);
        iv_15.setVisibility(View.VISIBLE);
        iv_15.setOnClickListener(this);
        atv_15 = (AppTextView) findViewById(R.id.atv_15);
        rl_15 = (RelativeLayout) findViewById(R.id.rl_15);

        iv_16 = (ImageView) findViewById(R.id.iv_16);
        iv_16.setVisibility(View.VISIBLE);
        iv_16.setOnClickListener(this);
        atv_16 = (AppTextView) findViewById(R.id.atv_16);
        rl_16 = (RelativeLayout) findViewById(R.id.rl_16);


    }

    @Override
    public void onClick(View v) {
        // Both animators and result live in fields, so a card tapped while another still turns
        // waits until that flip has ended.
        if (animatorOut != null && animatorOut.isRunning()) {
            return;
        }
        // Every case follows the same steps for its own card; only the view numbers differ.
        switch (v.getId()) {
            case R.id.iv_1:
                // The flip is two halves: shrink the face-down image to zero width, swap it for
                // the value layout, then run animatorIn.
                animatorOut = ObjectAnimator.ofFloat(iv_1, "scaleX", 1f, 0f);
                // animatorIn runs 0 to 1 on the same image and is started only from animatorOut's
                // end listener, so the two halves run one after the other.
                animatorIn = ObjectAnimator.ofFloat(iv_1, "scaleX", 0f, 1f);
                // Decelerate eases the shrink to a stop; the grow speeds up, then slows.
                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE takes the face-down image out of layout and touch handling, so a
                        // revealed card cannot be tapped again.
                        iv_1.setVisibility(View.GONE);
                        rl_1.setVisibility(View.VISIBLE);
                        // result is read when the shrink ends rather than when the tap arrives,
                        // and ShowDialog right below reads it to build its message.
                        result = atv_1.getText().toString();
                        animatorIn.start();
                        // The dialog opens while the second half of the flip is still running.
                        ShowDialog();
                    }
                });
                // Neither animator sets a duration, so both use the default animator duration.
                animatorOut.start();

                break;

            // Cases 2 to 16 repeat case 1 with their own views; a change to the flip must be
            // copied into every case.
            case R.id.iv_2:

                animatorOut = ObjectAnimator.ofFloat(iv_2, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_2, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_2.setVisibility(View.GONE);
                        rl_2.setVisibility(View.VISIBLE);
                        result = atv_2.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_3:
                animatorOut = ObjectAnimator.ofFloat(iv_3, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_3, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_3.setVisibility(View.GONE);
                        rl_3.setVisibility(View.VISIBLE);
                        result = atv_3.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_4:

                animatorOut = ObjectAnimator.ofFloat(iv_4, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_4, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_4.setVisibility(View.GONE);
                        rl_4.setVisibility(View.VISIBLE);
                        result = atv_4.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_5:

                animatorOut = ObjectAnimator.ofFloat(iv_5, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_5, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_5.setVisibility(View.GONE);
                        rl_5.setVisibility(View.VISIBLE);
                        result = atv_5.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_6:
                animatorOut = ObjectAnimator.ofFloat(iv_6, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_6, "scaleX", 0f, 1f);
                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_6.setVisibility(View.GONE);
                        rl_6.setVisibility(View.VISIBLE);
                        result = atv_6.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_7:
                animatorOut = ObjectAnimator.ofFloat(iv_7, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_7, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_7.setVisibility(View.GONE);
                        rl_7.setVisibility(View.VISIBLE);
                        result = atv_7.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_8:
                animatorOut = ObjectAnimator.ofFloat(iv_8, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_8, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_8.setVisibility(View.GONE);
                        rl_8.setVisibility(View.VISIBLE);
                        result = atv_8.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_9:
                animatorOut = ObjectAnimator.ofFloat(iv_9, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_9, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_9.setVisibility(View.GONE);
                        rl_9.setVisibility(View.VISIBLE);
                        result = atv_9.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_10:
                animatorOut = ObjectAnimator.ofFloat(iv_10, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_10, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_10.setVisibility(View.GONE);
                        rl_10.setVisibility(View.VISIBLE);
                        result = atv_10.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_11:
                animatorOut = ObjectAnimator.ofFloat(iv_11, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_11, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_11.setVisibility(View.GONE);
                        rl_11.setVisibility(View.VISIBLE);
                        result = atv_11.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_12:
                animatorOut = ObjectAnimator.ofFloat(iv_12, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_12, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_12.setVisibility(View.GONE);
                        rl_12.setVisibility(View.VISIBLE);
                        result = atv_12.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_13:
                animatorOut = ObjectAnimator.ofFloat(iv_13, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_13, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_13.setVisibility(View.GONE);
                        rl_13.setVisibility(View.VISIBLE);
                        result = atv_13.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_14:
                animatorOut = ObjectAnimator.ofFloat(iv_14, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_14, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_14.setVisibility(View.GONE);
                        rl_14.setVisibility(View.VISIBLE);
                        result = atv_14.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            case R.id.iv_15:
                animatorOut = ObjectAnimator.ofFloat(iv_15, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_15, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_15.setVisibility(View.GONE);
                        rl_15.setVisibility(View.VISIBLE);
                        result = atv_15.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;

            // Last card; a view id outside these 16 cases falls through the switch with nothing
            // done.
            case R.id.iv_16:
                animatorOut = ObjectAnimator.ofFloat(iv_16, "scaleX", 1f, 0f);
                animatorIn = ObjectAnimator.ofFloat(iv_16, "scaleX", 0f, 1f);

                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorIn.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        iv_16.setVisibility(View.GONE);
                        rl_16.setVisibility(View.VISIBLE);
                        result = atv_16.getText().toString();
                        animatorIn.start();
                        ShowDialog();
                    }
                });
                animatorOut.start();

                break;
        }

    }

    /**
     * nextInt(200) yields 0 to 199, so the value lies in 100 to 299; a draw of 73 gives 173. A new
     * Random is built on each call.
     */
    public int Random() {
        Random random = new Random();
        return random.nextInt(200) + 100;
    }

    /**
     * Each card gets its own draw, so two cards can hold the same value; the "" + prefix turns the
     * int into text.
     */
    public void Set_Random_Number() {
        atv_1.setText("" + Random());
        atv_2.setText("" + Random());
        atv_3.setText("" + Random());
        atv_4.setText("" + Random());
        atv_5.setText("" + Random());
        atv_6.setText("" + Random());
        atv_7.setText("" + Random());
        atv_8.setText("" + Random());
        atv_9.setText("" + Random());
        atv_10.setText("" + Random());
        atv_11.setText("" + Random());
        atv_12.setText("" + Random());
        atv_13.setText("" + Random());
        atv_14.setText("" + Random());
        atv_15.setText("" + Random());
        atv_16.setText("" + Random());
    }

    /**
     * Turns all 16 face-down images back on; a disabled view does not fire its click listener, so
     * this and Disable gate the whole game.
     */
    public void Enable() {
        iv_1.setEnabled(true);
        iv_2.setEnabled(true);
        iv_3.setEnabled(true);
        iv_4.setEnabled(true);
        iv_5.setEnabled(true);
        iv_6.setEnabled(true);
        iv_7.setEnabled(true);
        iv_8.setEnabled(true);
        iv_9.setEnabled(true);
        iv_10.setEnabled(true);
        iv_11.setEnabled(true);
        iv_12.setEnabled(true);
        iv_13.setEnabled(true);
        iv_14.setEnabled(true);
        iv_15.setEnabled(true);
        iv_16.setEnabled(true);
    }

    /**
     * Called when flips reach zero and while a stored lock has not ended; cards already flipped
     * stay hidden either way.
     */
    public void Disable() {
        iv_1.setEnabled(false);
        iv_2.setEnabled(false);
        iv_3.setEnabled(false);
        iv_4.setEnabled(false);
        iv_5.setEnabled(false);
        iv_6.setEnabled(false);
        iv_7.setEnabled(false);
        iv_8.setEnabled(false);
        iv_9.setEnabled(false);
        iv_10.setEnabled(false);
        iv_11.setEnabled(false);
        iv_12.setEnabled(false);
        iv_13.setEnabled(false);
        iv_14.setEnabled(false);
        iv_15.setEnabled(false);
        iv_16.setEnabled(false);
    }

    /**
     * Fills the reused dialog from result and installs the claim handler; each call replaces the
     * button's previous listener, so only the latest card's handler is attached.
     */
    private void ShowDialog() {
        Button btn_get_points = (Button) conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        AppTextView atv_point_value = (AppTextView) conform_dialog.findViewById(R.id.atv_point_value);
        // For a card showing 173 this reads "You Won 173 Points".
        atv_point_value.setText("You Won " + result + " Points");
        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before any ad is shown and before the stored counters change.
                conform_dialog.dismiss();
                // With is_first true the Facebook interstitial path runs; otherwise a StartApp ad
                // is shown and is_first set true. NextScreen sets it back to false when an
                // interstitial is dismissed, while a StartApp fallback inside ShowInterstitialAd
                // leaves it true.
                if (AppClass.is_first) {
                    ShowInterstitialAd();
                } else {
                    StartAppAd.showAd(FlipCardActivity.this);
                    AppClass.is_first = true;
                }
                // Points are read, added and written back: 500 stored plus a result of 173 gives
                // 673. result comes from card text set by Set_Random_Number, so it parses as a
                // number.
                int points = myPref.getPref("points", 0);
                points = points + Integer.parseInt(result);
                myPref.setPref("points", points);
                atv_coin_value.setText("" + myPref.getPref("points", 0));

                // Only a non-zero count is decremented; with 0 stored the points are still added
                // but the count and lock stay as they are. Going from 1 to 0 is what starts the
                // lock.
                int flip_left = myPref.getPref("flip_left", 0);
                if (flip_left != 0) {
                    flip_left = flip_left - 1;
                    myPref.setPref("flip_left", flip_left);
                    atv_flip_left_value.setText("" + myPref.getPref("flip_left", 0));
                    if (flip_left == 0) {
                        // No flips left: lock the cards for one hour
                        Disable();
                        // The lock end is stored as text in this pattern, the same one onResume
                        // uses to parse it back.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar calender = Calendar.getInstance();
                        calender.setTime(new Date());
                        // One hour after the claim: a claim at 14:20:05 stores 15:20:05, and
                        // Calendar rolls the date forward when the hour crosses midnight.
                        calender.add(Calendar.HOUR, 1);
                        Date date = calender.getTime();
                        String dateStop = sdf.format(date);
                        myPref.setPref("after_two_flip", dateStop);

                        // The same end time in two forms: 24-hour HH:mm:ss for the alarm, which
                        // Notification splits on colons, and 12-hour hh:mm aa for the header, for
                        // example 15:20:05 and 03:20 PM.
                        String convertedDate = new SimpleDateFormat("HH:mm:ss").format(calender.getTime());
                        String timeStamp = new SimpleDateFormat("hh:mm aa").format(calender.getTime());
                        atv_time_left_value.setText(timeStamp);
                        Notification(convertedDate);
                    }
                }
            }
        });
        conform_dialog.show();
    }

    /**
     * Schedules a broadcast to FlipCardReceiver at the given clock time. Only the hour, minute and
     * second carry over, and they are applied to today's date first.
     */
    public void Notification(String time) {
        // Expects exactly three colon-separated numeric parts, as produced by the HH:mm:ss formats
        // that call this method.
        String[] strings = time.split(":");
        int hours = Integer.parseInt(strings[0]);
        int min = Integer.parseInt(strings[1]);
        int sec = Integer.parseInt(strings[2]);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        calendar.set(Calendar.MILLISECOND, 0);


        // A time already past today moves to tomorrow: a lock set at 23:30:00 ends at 00:30:00,
        // which today has already passed, so the alarm lands on the next day.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }


        Intent alarmIntent = new Intent(this, FlipCardReceiver.class);
        // The fixed request code 10000 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
        // each call, so a new schedule replaces the earlier alarm instead of adding a second one.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 10000, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires on wall-clock time and wakes the device; after the first trigger the
        // alarm repeats once a day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DateUtils.DAY_IN_MILLIS, broadcast);
    }

    //While Press Back Button
    @Override
    public void onBackPressed() {
        // A StartApp ad is shown and the activity is finished directly, without the default back
        // handling.
        StartAppAd.showAd(this);
        finish();
    }

    /**
     * This Area FB Interstitial Ad Code....
     */

    private void LoadFBInterstitialAd() {
        // Any previous interstitial is destroyed before a new one is made, so only one instance is
        // held at a time.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Built with the interstitial placement id held in AppClass; AppHelper's device id is then
        // registered as a test device before loading.
        interstitialAd = new InterstitialAd(FlipCardActivity.this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Dismissal is the only callback with an effect: NextScreen resets is_first and
                // reloads the interstitial if needed.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        });
        interstitialAd.loadAd();
    }

    private void ShowInterstitialAd() {

        // Offline shows the no-internet dialog and no ad; the caller still adds the points after
        // this returns.
        if (!AppClass.isOnline(FlipCardActivity.this)) {
            AppClass.NoInternetDialog(FlipCardActivity.this);
        } else {
            // Falls back to a StartApp ad when the Facebook interstitial is missing or not yet
            // loaded.
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(FlipCardActivity.this);
                }
            } else {
                StartAppAd.showAd(FlipCardActivity.this);
            }
        }
    }

    public void NextScreen() {
        // Runs after an interstitial closes, so the next claim goes to StartAppAd.showAd first.
        AppClass.is_first = false;
        // A new load starts only when no loaded interstitial is held.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            LoadFBInterstitialAd();
        }
    }

    /**
     * This Area FB Native Ad Code....
     */

    private void LoadNativeAd() {
        // Loads the Facebook native ad for the screen itself; the dialog's copy is handled by
        // LoadNativeAdDialog.
        rel_fb_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // On failure the screen falls back to a StartApp native ad through
                // LoadStartNative.
                LoadStartNative();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The screen's StartApp fallback area is hidden whenever a Facebook ad arrives.
                rl_startappNative = (RelativeLayout) findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // A callback for any ad other than the current nativeAd is ignored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                InflateAd(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }


    /**
     * Builds the ad view from native_ad inside native_ad_container and binds it to the given ad;
     * nativeAdMedia is kept in a field so onDestroy can release it.
     */
    private void InflateAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(FlipCardActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView goes at index 0 of a cleared container, so only one appears.
        AdOptionsView adOptionsView = new AdOptionsView(FlipCardActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable, together with
        // the media and icon views passed below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * StartApp fallback for the screen's native ad, called only after the Facebook load fails.
     */
    private void LoadStartNative() {
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // Only the first ad in the list is used; an empty list returns with nothing shown,
                // and a failed load does nothing.
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();    // get NativeAds list
                NativeAdDetails nativeAdDetails = null;
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }
                if (nativeAdDetails == null) {
                    return;
                }
                // Get the native ad root layout into variable
                LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(FlipCardActivity.this);
                // Inflate the native ad layout into ad view
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);


                // Put the inflated view's views into variables
                ImageView primaryImage = (ImageView) adView.findViewById(R.id.native_ad_media);
                primaryImage.setImageBitmap(nativeAdDetails.getImageBitmap());    // set the primary image.
                // Title, description and rating are looked up across the whole activity, not
                // inside adView, so each resolves to the first view with that id.
                TextView title = (TextView) findViewById(R.id.iv_title);
                title.setText(nativeAdDetails.getTitle());    // set the title
                TextView description = (TextView) findViewById(R.id.tv_desc);
                description.setText(nativeAdDetails.getDescription());    // set the description
                RatingBar rating = (RatingBar) findViewById(R.id.ad_stars);
                rating.setRating(nativeAdDetails.getRating());    // set the star rating

                // Register the layout for clicks and impressions
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };
        // Requests one ad with its bitmap downloaded, so getImageBitmap above has an image to hand
        // over.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                // Number of NativeAds to receive
                .setAutoBitmapDownload(true)    // Retrieve NativeAds with Bitmaps
                .setPrimaryImageSize(2), nativeAdListener);  // primary ImageView size to download
    }

    /**
     * Same StartApp flow as LoadStartNative, but every view is looked up inside conform_dialog;
     * the result stays hidden unless the Facebook dialog ad fails and makes rl_startappNative
     * visible.
     */
    private void LoadStartNativeDialog() {
        // This reassigns the shared startAppNativeAd and nativeAdListener fields, which
        // LoadStartNative also writes, so each listener reads the ads of the request it answers.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();    // get NativeAds list
                NativeAdDetails nativeAdDetails = null;
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }
                if (nativeAdDetails == null) {
                    return;
                }
                // Get the native ad root layout into variable
                LinearLayout nativeAdLayout = (LinearLayout) conform_dialog.findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(FlipCardActivity.this);
                // Inflate the native ad layout into ad view
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);


                // Put the inflated view's views into variables
                ImageView primaryImage = (ImageView) adView.findViewById(R.id.native_ad_media);
                primaryImage.setImageBitmap(nativeAdDetails.getImageBitmap());    // set the primary image.
                // Text views come from the dialog, so this ad never writes into the screen's own
                // ad views.
                TextView title = (TextView) conform_dialog.findViewById(R.id.iv_title);
                title.setText(nativeAdDetails.getTitle());    // set the title
                TextView description = (TextView) conform_dialog.findViewById(R.id.tv_desc);
                description.setText(nativeAdDetails.getDescription());    // set the description
                RatingBar rating = (RatingBar) conform_dialog.findViewById(R.id.ad_stars);
                rating.setRating(nativeAdDetails.getRating());    // set the star rating

                // Register the layout for clicks and impressions
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                // Number of NativeAds to receive
                .setAutoBitmapDownload(true)    // Retrieve NativeAds with Bitmaps
                .setPrimaryImageSize(2), nativeAdListener);  // primary ImageView size to download

    }

    @Override
    protected void onResume() {
        // A new dialog native ad is requested on every resume. The Facebook request destroys and
        // replaces the previous nativeAd1.
        LoadNativeAdDialog();
        // Counters are refreshed from preferences on each resume.
        atv_coin_value.setText("" + myPref.getPref("points", 0));
        atv_flip_left_value.setText("" + myPref.getPref("flip_left", 0));
        // First pass at card state from flips left; the lock check below ends in Enable or Disable
        // on every path and so decides the final state.
        if (myPref.getPref("flip_left", 0) == 0) {
            Disable();
        } else {
            Enable();
        }
        super.onResume();

        // Forwards the lifecycle to the StartApp ad instance, matched by the call in onPause.
        if (startAppAd != null) {
            startAppAd.onResume();
        }
        // An empty string means no lock is stored.
        String start_two_flip = myPref.getPref("after_two_flip", "");
        if (!start_two_flip.equalsIgnoreCase("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date date = null;
            try {
                date = sdf.parse(start_two_flip);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Once the stored lock end has passed, or cannot be read, the lock is cleared and the
            // flip allowance is reset to 8.
            if (date == null || System.currentTimeMillis() > date.getTime()) {
                // Lock time is over: reset the flips
                myPref.setPref("after_two_flip", "");
                // With a stored end of 15:20:05 and a resume at 15:21, the lock has passed, so
                // flips return to 8, the header time shows 00 and the cards are enabled.
                myPref.setPref("flip_left", 8);
                atv_flip_left_value.setText("" + myPref.getPref("flip_left", 0));
                atv_time_left_value.setText("00");
                Enable();
            } else {
                // Lock still running: cards stay disabled, the header shows the end time, and the
                // alarm is scheduled again through Notification with that time in HH:mm:ss.
                Disable();
                String convertedDate = new SimpleDateFormat("HH:mm:ss").format(date.getTime());
                String timeStamp = new SimpleDateFormat("hh:mm aa").format(date.getTime());
                atv_time_left_value.setText(timeStamp);
                Notification(convertedDate);
            }
        } else {
            // With no stored lock the cards are enabled whatever flips left holds, including a
            // first run where no count has been stored yet.
            Enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the startAppAd.onResume call in onResume.
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Media views are destroyed before their ads, and each ad is unregistered from its views
        // before being destroyed; super runs last.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (nativeAdMedia1 != null) {
            nativeAdMedia1.destroy();
        }
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    private void LoadNativeAdDialog() {
        // Points the shared rel_fb_ad_layout at the dialog's ad layout and shows it.
        rel_fb_ad_layout = (RelativeLayout) conform_dialog.findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // The ad from the previous resume is released before a new one replaces it.
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        // Uses the same placement id as the screen's ad but a separate NativeAd instance, so the
        // two loads do not share state.
        nativeAd1 = new NativeAd(FlipCardActivity.this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd1.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // On failure the dialog shows its StartApp area, which LoadStartNativeDialog
                // filled in onCreate.
                RelativeLayout rl_startappNative = (RelativeLayout) conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                RelativeLayout rl_startappNative = (RelativeLayout) conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Callbacks from any ad other than the current nativeAd1 are dropped.
                if (nativeAd1 == null || nativeAd1 != ad) {
                    return;
                }
                InflateAdDialog(nativeAd1);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd1.loadAd();
    }

    /**
     * Dialog counterpart of InflateAd, writing adView1 and nativeAdMedia1 so onDestroy can release
     * them.
     */
    private void InflateAdDialog(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(FlipCardActivity.this);
        // Inflate the Ad view.
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        // Cleared first because a new ad arrives on each resume; without it the dialog would stack
        // one ad view per resume.
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(FlipCardActivity.this, nativeAd, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView1,
                nativeAdMedia1,
                nativeAdIcon,
                clickableViews);
    }

}
