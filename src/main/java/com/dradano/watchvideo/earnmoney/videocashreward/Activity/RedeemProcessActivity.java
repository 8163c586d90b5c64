/*
 * Runs a redeem screen: a background thread raises a progress value by 5 every second and posts
 * each step to the main thread. Each posted step animates the bar, puts check marks on five boxes
 * at set thresholds and shows the get-money button at 100. A Facebook native ad is requested at
 * the same time, with a StartApp native ad tried if it fails. The button and the back key both set
 * two flags and go through ShowInterstitialAd. NextScreen runs either at once or when the ad is
 * dismissed, and reads the flags to either close the screen or deduct points and open
 * PaymentDoneActivity.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class RedeemProcessActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_get_money;
    RelativeLayout rl_startappNative,rel_fb_ad_layout;
    AdEventListener nativeAdListener;
    ProgressBar progressBar;
    /**
     * Built with no looper argument while the activity is constructed, so it binds to the main
     * thread and posted runnables may touch views.
     */
    public Handler handler = new Handler();
    /**
     * Goes 0 to 100 in steps of 5; posted runnables read this field when they run rather than a
     * copy taken at post time.
     */
    public int progressStatus = 0;
    public CheckBox chk1, chk2, chk3, chk4, chk5;
    MyPref myPref;
    /**
     * Amount from the launching intent; Calculate_Point uses it to choose how many points to
     * deduct.
     */
    int money;
    /**
     * Set by onBackPressed and cleared by onClick; NextScreen checks it before click, so it wins
     * if both were ever true.
     */
    boolean back=false;
    /**
     * Set by the button and cleared by the back key; when true and back is false, NextScreen goes
     * to the payment screen.
     */
    boolean click=false;

    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Replaced by a new instance on every onResume, and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;

    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Kept as a field so onDestroy can release it; stays null unless a Facebook native ad was
     * inflated.
     */
    MediaView nativeAdMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_redeem_process);

        AppClass.BottomNavigationColor(this);

        myPref = new MyPref(this);
        // The default 0 matches none of the amounts in Calculate_Point, so the stored points would
        // then be left unchanged.
        money = getIntent().getIntExtra("money",0);

        btn_get_money = findViewById(R.id.btn_get_money);
        btn_get_money.setOnClickListener(this);
        btn_get_money.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));

        chk1 = (CheckBox) findViewById(R.id.checkBox1);
        chk2 = (CheckBox) findViewById(R.id.checkBox2);
        chk3 = (CheckBox) findViewById(R.id.checkBox3);
        chk4 = (CheckBox) findViewById(R.id.checkBox4);
        chk5 = (CheckBox) findViewById(R.id.checkBox5);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        // Start long running operation in a background thread
        progressStatus = 0;

        // The 1000 ms is divided by the bar's max, so with the default max of 100 each progress
        // unit animates in 10 ms.
        final ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(progressBar, 1000);
        new Thread(new Runnable() {
            public void run() {

                // Twenty passes of 5 each, about 20 seconds in total; the value is raised before
                // the sleep, so the worker runs one step ahead of what the UI has drawn.
                while (progressStatus < 100) {
                    progressStatus += 5;

                    try
                    {
                        Thread.sleep(1000);

                    }
                    catch(InterruptedException e)
                    {
                        // An interrupt is only logged; the loop carries on and still reaches 100.
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            progressBarAnimation.setProgress(progressStatus);

                            // The value only takes multiples of 5, so 20, 40, 60, 75 and 90 are
                            // each hit exactly once.
                            if (progressStatus == 20) {
                                chk1.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 40) {
                                chk2.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 60) {
                                chk3.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 75) {
                                chk4.setButtonDrawable(R.drawable.check);
                            }
                            if (progressStatus == 90) {
                                chk5.setButtonDrawable(R.drawable.check);
                            }
                            // The button becomes visible only here, after the last step.
                            if (progressStatus==100) {
                                btn_get_money.setVisibility(View.VISIBLE);
                            }
                            Log.e("showprog",progressStatus+"");
                        }
                    });
                }
            }
        }).start();


        // Runs alongside the progress thread; ad loading does not block the countdown.
        LoadNativeAd();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_get_money:
                // Marks this as a button press, so NextScreen will call PaymentDoneScreen once the
                // interstitial is dismissed or skipped.
                click=true;
                back=false;
                ShowInterstitialAd();
                break;
        }
    }

    public void PaymentDoneScreen() {

        // Points are deducted before the next screen starts, and finish takes this screen off the
        // back stack so it cannot be returned to.
        Calculate_Point();

        startActivity(new Intent(RedeemProcessActivity.this, PaymentDoneActivity.class));
        finish();
    }

    /**
     * Looks up the point cost for the amount and subtracts it when the balance is larger.
     * Otherwise the balance becomes 0. For money 800 with 75000 points it stores 5000. With
     * exactly 70000 it goes to the else branch and stores 0, which is the same result as
     * subtracting. Any other amount leaves the balance unchanged.
     */
    public void Calculate_Point() {
        int points = myPref.getPref("points", 0);
        if (money == 350) {
            if (points > 60000) {
                myPref.setPref("points", points - 60000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 800) {
            if (points > 70000) {
                myPref.setPref("points", points - 70000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 1350) {
            if (points > 80000) {
                myPref.setPref("points", points - 80000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 1600) {
            if (points > 90000) {
                myPref.setPref("points", points - 90000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 2150) {
            if (points > 100000) {
                myPref.setPref("points", points - 100000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 2600) {
            if (points > 110000) {
                myPref.setPref("points", points - 110000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 5000) {
            if (points > 135000) {
                myPref.setPref("points", points - 135000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 7500) {
            if (points > 150000) {
                myPref.setPref("points", points - 150000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 10000) {
            if (points > 175000) {
                myPref.setPref("points", points - 175000);
            } else {
                myPref.setPref("points", 0);
            }
        } else if (money == 20000) {
            if (points > 200000) {
                myPref.setPref("points", points - 200000);
            } else {
                myPref.setPref("points", 0);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; leaving happens only through finish in NextScreen,
        // after or instead of an interstitial.
        back=true;
        click=false;

        ShowInterstitialAd();
    }

    private void LoadNativeAd()
    {

        rel_fb_ad_layout=findViewById(R.id.ad_layout);
        // The Facebook container is shown before the request has any result.
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        nativeAd = new NativeAd(this, AppClass.fb_native);
        // Registers the device id from AppHelper as a test device with the ad SDK.
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // On failure the StartApp native ad is requested instead; the Facebook request is not
            // retried.
            @Override
            public void onError(Ad ad, AdError adError) {

                // Native ad failed to load, fall back to StartApp
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Native ad is loaded and ready to be displayed

                rl_startappNative = findViewById(R.id.rl_startappNative);
                // On a Facebook success the StartApp container is hidden, so only one native ad
                // area shows.
                rl_startappNative.setVisibility(View.GONE);


                // Ignores the callback when the field is null or refers to a different ad object.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();

    }

    private void InflateAd(NativeAd nativeAd) {
        // Drops any earlier view registration before new views are bound to this ad.
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        // Inflated with attachToRoot false so the layout params come from the container, then
        // added explicitly.
        nativeAdLayout.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        // The options view is inserted at index 0 after the container is cleared, so repeated
        // inflation leaves only one.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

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
        // INVISIBLE rather than GONE, so the button still takes up its space when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    private void LoadStartNative() {
        // Replaces the instance created at field initialisation; the listener below reads this
        // field to get the loaded ads.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                NativeAdDetails nativeAdDetails = null;
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds(); // get NativeAds list
                // Only the first ad is used, which matches the single ad requested in the
                // preferences below.
                if (nativeAds.size() > 0) {
                    nativeAdDetails = nativeAds.get(0);
                }
                // With an empty list nothing is inflated and the StartApp area stays empty.
                if (nativeAdDetails == null) {
                    return;
                }
                // Create native ad view
                LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);

                LinearLayout nativeAdView = (LinearLayout) LayoutInflater.from(RedeemProcessActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(nativeAdView);

                ImageView startapp_native_img = nativeAdView.findViewById(R.id.native_ad_media);

                startapp_native_img.setImageBitmap(nativeAdDetails.getImageBitmap());

                // Title, description and rating views are looked up across the whole activity
                // rather than inside the inflated ad view.
                TextView iv_title = findViewById(R.id.iv_title);
                iv_title.setText(nativeAdDetails.getTitle());
                TextView tv_desc = findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAdDetails.getDescription());

                RatingBar ad_stars = findViewById(R.id.ad_stars);
                ad_stars.setRating(nativeAdDetails.getRating());

                // Registers the outer container, not the inflated child, for click handling.
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }
            // A StartApp failure is ignored, so in that case no native ad is shown at all.
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        };

        // Auto bitmap download is on so getImageBitmap has an image by the time onReceiveAd runs.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);

    }

    @Override
    protected void onResume() {
        // A fresh interstitial is built and requested on every resume, so one is loaded or loading
        // when the user presses the button or back.
        LoadFBInterstitialAd();
        super.onResume();
        if (startAppAd != null) {
            startAppAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Media view and native ad are released before super.onDestroy; each is checked for null
        // because it may never have been created.
        if (nativeAdMedia!=null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Animates a progress bar from its current value to a target, with a duration that grows with
     * the distance covered.
     */
    public  class ProgressBarAnimation extends Animation {
        private ProgressBar mProgressBar;
        private int mFrom;
        private int mTo;
        private long mStepDuration;

        public ProgressBarAnimation(ProgressBar progressBar, long duration) {
            mProgressBar = progressBar;
            // Integer division: 1000 / 100 gives 10 ms per unit; a max above the duration would
            // give 0 and instant jumps.
            mStepDuration = duration / mProgressBar.getMax();
        }

        /**
         * The target is clamped to 0..max, and the start is read from the bar, so a new call
         * continues from wherever the previous animation left off.
         */
        public void setProgress(int to) {
            if (to < 0) {
                to = 0;
            }
            if (to > mProgressBar.getMax()) {
                to = mProgressBar.getMax();
            }
            mFrom = mProgressBar.getProgress();
            mTo = to;
            // Example: going from 15 to 20 gives 5 × 10 = 50 ms.
            setDuration(Math.abs(mTo - mFrom) * mStepDuration);
            mProgressBar.startAnimation(this);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // interpolatedTime goes from 0 to 1; halfway from 15 to 20 gives (int)(15 + 5 × 0.5) =
            // 17.
            int value = (int) (mFrom + (mTo - mFrom) * interpolatedTime);
            mProgressBar.setProgress(value);
        }
    }

    private void LoadFBInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        // Set listeners for the Interstitial Ad
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FB Interstitial:","Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB Interstitial:","Interstitial Dismiss...");

                // Dismissal hands control to NextScreen, which acts on the flags set just before
                // show was called.
                NextScreen();
            }

            // An error is only logged; ShowInterstitialAd will then find no loaded ad and go
            // straight to NextScreen.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:","Interstitial Error...");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:","Interstitial Loaded...");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("FB Interstitial:","Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("FB Interstitial:","Interstitial Logging...");
            }
        });

        interstitialAd.loadAd();
    }

    private void ShowInterstitialAd()
    {
        // Without a loaded Facebook ad, NextScreen runs first and the StartApp interstitial is
        // shown afterwards, while the screen change is already under way.
        if (interstitialAd!=null)
        {
            if (interstitialAd.isAdLoaded())
            {
                interstitialAd.show();
            }
            else {
                NextScreen();
                StartAppAd.showAd(RedeemProcessActivity.this);
            }
        }
        else {
            NextScreen();
            StartAppAd.showAd(RedeemProcessActivity.this);
        }
    }

    public void NextScreen()
    {
        // When neither flag is set nothing happens; each caller sets one flag before reaching
        // here.
        if (back)
        {
            finish();
        }
        else if (click)
        {
            PaymentDoneScreen();
        }
    }
}
