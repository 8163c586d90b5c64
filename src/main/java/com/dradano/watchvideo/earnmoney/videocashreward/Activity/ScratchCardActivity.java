/*
 * Runs a scratch-card reward screen: scratching the ScratchView reveals a random prize of 100 to
 * 299 points, and a dialog that cannot be cancelled adds it to the "points" preference and spends
 * one of the "scratch_left" scratches. While scratches remain, each claim starts
 * ScratchBroadcastService, whose countdown reaches this screen through the timer_method callbacks
 * (via the static ScratchBroadcastService.activity set in onResume) and through broadcasts handled
 * by br. When the last scratch is spent, an unlock time one hour ahead is stored under
 * "after_two_hour_scratch" and a daily alarm to ScratchCardReceiver is set for that time; onResume
 * compares the stored time with the clock and refills scratch_left to 10 once it has passed.
 * Facebook native ads fill the screen and the dialog, with StartApp native ads as fallback, and
 * claiming shows a Facebook interstitial or a StartApp ad depending on AppClass.is_first.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;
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
import com.dradano.watchvideo.earnmoney.videocashreward.Firebase.ScratchCardReceiver;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.ScratchBroadcastService;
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
import java.util.concurrent.TimeUnit;

/**
 * Implements timer_method so the countdown service can call tik_tok and tik_onFinish on the
 * instance that onResume stores in ScratchBroadcastService.activity.
 */
public class ScratchCardActivity extends AppCompatActivity implements ScratchBroadcastService.timer_method {

    /**
     * Root of the inflated Facebook native ad on the main screen; adView1 is the matching root
     * inside the reward dialog.
     */
    private LinearLayout adView;
    private LinearLayout adView1;
    TextView tv_value, tv_value1;
    ImageView iv_coin;
    RelativeLayout rl_bottom;
    MyPref myPref;
    ScratchView scratch_view;
    RelativeLayout rl_saratch, rl_time, rl_startappNative;
    LinearLayout ll_seconds, ll_hours;
    AppTextView atv_seconds_value, atv_hours_value, atv_coin_value, atv_scratch_left_value, atv_time_left_value;
    /**
     * Created with the activity as context at construction time; onResume and onPause forward
     * their lifecycle calls to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    AdEventListener nativeAdListener;
    private InterstitialAd interstitialAd;
    /**
     * Reward dialog, built once in onCreate and reused for every scratch; it also hosts the
     * dialog's native ads, so it must exist before LoadStartNativeDialog and onResume's
     * LoadNativeAdDialog look up views in it.
     */
    private Dialog conform_dialog;
    private NativeAdLayout nativeAdLayout, nativeAdLayout1;
    /**
     * nativeAd belongs to the main screen and nativeAd1 to the dialog; both are unregistered and
     * destroyed in onDestroy.
     */
    private NativeAd nativeAd, nativeAd1;
    MediaView nativeAdMedia, nativeAdMedia1;
    RelativeLayout rel_fb_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);

        AppClass.BottomNavigationColor(this);

        myPref = new MyPref(ScratchCardActivity.this);

        rl_bottom = findViewById(R.id.rl_bottom);
        // consumes clicks so they don't reach the views below
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_value = findViewById(R.id.tv_value);
        tv_value1 = findViewById(R.id.tv_value1);
        iv_coin = findViewById(R.id.iv_coin);

        rl_saratch = findViewById(R.id.rl_saratch);
        rl_time = findViewById(R.id.rl_time);
        ll_seconds = findViewById(R.id.ll_seconds);
        ll_hours = findViewById(R.id.ll_hours);

        atv_seconds_value = findViewById(R.id.atv_seconds_value);
        atv_hours_value = findViewById(R.id.atv_hours_value);
        atv_coin_value = findViewById(R.id.atv_coin_value);
        atv_scratch_left_value = findViewById(R.id.atv_scratch_left_value);
        atv_time_left_value = findViewById(R.id.atv_time_left_value);

        // The dialog is built here, before the ad loaders below, because LoadStartNativeDialog's
        // listener and LoadNativeAdDialog search its view tree.
        conform_dialog = new Dialog(ScratchCardActivity.this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        // With cancelling disabled, the btn_get_points handler set in ShowDialog is the way out of
        // the dialog, so a shown prize is always claimed through that handler.
        conform_dialog.setCancelable(false);
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Starts three independent ad requests: the screen's Facebook native ad, the interstitial
        // used on claim, and the StartApp native ad for the dialog's fallback slot.
        LoadNativeAd();
        LoadFBInterstitialAd();
        LoadStartNativeDialog();

        scratch_view = findViewById(R.id.scratch_view);
        // onRevealed writes the prize into tv_value1 before ShowDialog runs, because ShowDialog
        // and its claim handler both read the amount back from that view.
        scratch_view.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                tv_value.setText("You've Won");
                iv_coin.setImageResource(R.drawable.coin);
                // Must stay a bare integer string: the claim handler passes this text to
                // Integer.parseInt, which would throw on any extra characters.
                tv_value1.setText(getRandomPoints() + "");

                ShowDialog();
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                // Logs once the reported reveal percent reaches 0.5; nothing else depends on this
                // callback.
                if (percent >= 0.5) {
                    Log.d("Reveal Percentage", "onRevealPercentChangedListener: " + String.valueOf(percent));
                }
            }
        });
    }

    /**
     * nextInt(200) yields 0 to 199, so the prize falls between 100 and 299; a draw of 57 gives
     * 157.
     */
    public int getRandomPoints() {
        Random r = new Random();
        return 100 + r.nextInt(200);
    }

    /**
     * Fills the reusable dialog with the revealed amount and replaces the claim button's listener
     * on each call, so only the latest prize is credited.
     */
    private void ShowDialog() {
        Button btn_addPoints = conform_dialog.findViewById(R.id.btn_get_points);

        btn_addPoints.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(ScratchCardActivity.this));

        AppTextView atv_point_value = conform_dialog.findViewById(R.id.atv_point_value);

        atv_point_value.setText("You Won " + tv_value1.getText().toString() + " Points");

        btn_addPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();

                // When is_first is false, a StartApp ad is shown and is_first becomes true, so the
                // next claim tries the Facebook interstitial; NextScreen sets it back to false
                // once that interstitial is dismissed.
                if (AppClass.is_first) {
                    ShowInterstitialAd();
                } else {
                    StartAppAd.showAd(ScratchCardActivity.this);
                    AppClass.is_first = true;
                }


                // Adds the revealed amount to the stored total; with 500 stored and 157 won, 657
                // is saved and shown.
                int point = myPref.getPref("points", 0) + Integer.parseInt(tv_value1.getText().toString());
                myPref.setPref("points", point);

                atv_coin_value.setText(myPref.getPref("points", 0) + "");

                int scratch_left = myPref.getPref("scratch_left", 0);

                // With zero scratches left, only the points are credited and the panels stay as
                // they are.
                if (scratch_left != 0) {
                    rl_saratch.setVisibility(View.GONE);
                    rl_time.setVisibility(View.VISIBLE);
                    ll_seconds.setVisibility(View.VISIBLE);
                    ll_hours.setVisibility(View.GONE);

                    // Going from 10 to 9 starts another countdown through the service; going from
                    // 1 to 0 takes the else branch and locks scratching until the stored time.
                    scratch_left = scratch_left - 1;

                    myPref.setPref("scratch_left", scratch_left);
                    atv_scratch_left_value.setText(myPref.getPref("scratch_left", 0) + "");

                    if (scratch_left != 0) {
                        // The service drives the "Please Wait" countdown through tik_tok and the
                        // broadcasts handled by br, and stops itself in tik_onFinish.
                        startService(new Intent(ScratchCardActivity.this, ScratchBroadcastService.class));
                    } else {
                        // This pattern must match the one onResume uses to parse
                        // "after_two_hour_scratch"; otherwise parsing fails and onResume treats
                        // the lockout as expired.
                        SimpleDateFormat sdf =
                                new SimpleDateFormat( "yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        // Calendar.add carries into the date, so a claim at 23:30:00 stores
                        // 00:30:00 on the following day.
                        calendar.add(Calendar.HOUR, 1);

                        String formatedStartDate = sdf.format(calendar.getTime());
                        myPref.setPref("after_two_hour_scratch", formatedStartDate);

                        // Notification splits this text on ':' and expects three numeric fields in
                        // 24-hour form, which "HH:mm:ss" supplies.
                        String formatedStartDate1 = new SimpleDateFormat("HH:mm:ss").format(calendar.getTime());
                        Notification(formatedStartDate1);

                        // Twelve-hour text with an AM/PM marker, shown both in the time panel and
                        // in the hours row.
                        String formatedStartDate2 = new SimpleDateFormat("hh:mm aa").format(calendar.getTime());
                        atv_time_left_value.setText(formatedStartDate2);
                        atv_hours_value.setText(formatedStartDate2);

                        rl_saratch.setVisibility(View.GONE);
                        rl_time.setVisibility(View.VISIBLE);
                        ll_seconds.setVisibility(View.GONE);
                        ll_hours.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        conform_dialog.show();
    }


    @Override
    public void tik_tok(long millisUntilFinished) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

        atv_time_left_value.setText(seconds + "");
        atv_seconds_value.setText("Please Wait " + seconds + " Seconds");
    }

    @Override
    public void tik_onFinish(Boolean is_scratch) {
        rl_saratch.setVisibility(View.VISIBLE);
        rl_time.setVisibility(View.GONE);
        ll_seconds.setVisibility(View.GONE);
        ll_hours.setVisibility(View.GONE);
        stopService(new Intent(ScratchCardActivity.this, ScratchBroadcastService.class));
    }

    /**
     * Registered in onResume for the app's scratch action and removed in onPause, so broadcasts
     * reach it only while the screen is in front.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    /**
     * Intents without extras are ignored. A "start" flag of true shows the countdown using the
     * "countdown" extra without conversion, while a missing or false flag returns to the scratch
     * panel.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            boolean start = intent.getBooleanExtra("start", false);
            if (start) {
                rl_saratch.setVisibility(View.GONE);
                rl_time.setVisibility(View.VISIBLE);
                ll_seconds.setVisibility(View.VISIBLE);
                ll_hours.setVisibility(View.GONE);

                long timeLeft = intent.getLongExtra("countdown", 0);

                atv_time_left_value.setText(timeLeft + "");

                atv_seconds_value.setText("Please Wait " + timeLeft + " Seconds");
            } else {
                rl_saratch.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.GONE);
                ll_seconds.setVisibility(View.GONE);
                ll_hours.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds today's date with the given wall-clock time and sets a repeating RTC_WAKEUP alarm to
     * ScratchCardReceiver at that time.
     */
    public void Notification(String time) {

        String[] splitTime = time.split(":");
        int alarmHour = Integer.parseInt(splitTime[0]);
        int alarmMinute = Integer.parseInt(splitTime[1]);
        int alarmSecond = Integer.parseInt(splitTime[2]);

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
        calendar.set(Calendar.MINUTE, alarmMinute);
        calendar.set(Calendar.SECOND, alarmSecond);
        calendar.set(Calendar.MILLISECOND, 0);

        // A time already past today moves to tomorrow: called at 23:50 with "00:50:00", today's
        // 00:50 is past, so the alarm goes to 00:50 tomorrow.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent myIntent = new Intent(this, ScratchCardReceiver.class);
        // The fixed request code and the same receiver intent resolve to the same PendingIntent on
        // every call, so each call replaces the previously set alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeats every day at the same time; nothing in this class cancels it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public void onBackPressed() {
        StartAppAd.showAd(ScratchCardActivity.this);
        finish();
    }

    /**
     * Destroys any previous interstitial before creating a new one, so one Facebook interstitial
     * is held at a time; dismissal leads to NextScreen, which may call this again.
     */
    private void LoadFBInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Dismissal is the point where the claim flow hands back to NextScreen for the
                // next ad round.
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
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Offline, a no-internet dialog replaces the ad; online, a loaded Facebook interstitial is
     * shown, and in every other case a StartApp ad is shown instead.
     */
    private void ShowInterstitialAd() {
        if (!AppClass.isOnline(ScratchCardActivity.this)) {
            AppClass.NoInternetDialog(ScratchCardActivity.this);
        } else {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(ScratchCardActivity.this);
                }
            } else {
                StartAppAd.showAd(ScratchCardActivity.this);
            }
        }
    }

    /**
     * Resetting is_first means the next claim shows a StartApp ad first; the interstitial is
     * reloaded when it is absent or not loaded.
     */
    public void NextScreen() {
        AppClass.is_first = false;
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            LoadFBInterstitialAd();
        }
    }

    /**
     * Loads the main screen's Facebook native ad; on error LoadStartNative fills the StartApp
     * container instead, and on success that container is hidden.
     */
    private void LoadNativeAd() {
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Ignores callbacks for any ad other than the one currently held in nativeAd.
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
        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    private void InflateAd(NativeAd nativeAd) {
        // Clears any earlier view registration before the ad is bound to the newly inflated
        // layout.
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built against the container and placed first in the emptied choices
        // slot.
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

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; media and icon are passed
        // to the registration call separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Requests one StartApp native ad and, when it arrives, inflates the large native layout into
     * the main screen's nativeAdLayout; an empty result leaves the screen unchanged.
     */
    private void LoadStartNative() {
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();    // get NativeAds list
                NativeAdDetails nativeAdDetails = null;
                // An empty list leaves nativeAdDetails null, and the check below returns before
                // any view is touched.
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }
                if (nativeAdDetails == null) {
                    return;
                }
                LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(ScratchCardActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                ImageView nativeAdImage = adView.findViewById(R.id.native_ad_media);
                nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                // Title, description and rating views are found through the activity's view tree,
                // not inside the freshly inflated adView.
                TextView tv_title = findViewById(R.id.iv_title);
                tv_title.setText(nativeAdDetails.getTitle());

                TextView tv_desc = findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAdDetails.getDescription());

                RatingBar rb = findViewById(R.id.ad_stars);

                rb.setRating(nativeAdDetails.getRating());
                // Registers the whole container, so a click anywhere in it counts as an ad click.
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        };
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Loads a StartApp native ad into the reward dialog. It reassigns startAppNativeAd and
     * nativeAdListener, the same fields LoadStartNative uses, so each listener reads the ads of
     * the request it answers.
     */
    private void LoadStartNativeDialog() {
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
                // Same flow as LoadStartNative, except every lookup goes through conform_dialog so
                // the ad lands in the reward dialog.
                LinearLayout nativeAdLayout = conform_dialog.findViewById(R.id.nativeAdLayout);

                LinearLayout adView = (LinearLayout) LayoutInflater.from(ScratchCardActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                ImageView nativeAdImage = adView.findViewById(R.id.native_ad_media);
                nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                TextView tv_title = conform_dialog.findViewById(R.id.iv_title);
                tv_title.setText(nativeAdDetails.getTitle());

                TextView tv_desc = conform_dialog.findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAdDetails.getDescription());

                RatingBar rb = conform_dialog.findViewById(R.id.ad_stars);

                rb.setRating(nativeAdDetails.getRating());
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        };
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);
    }

    @Override
    protected void onResume() {
        // Runs before anything else on each resume, so the dialog gets a fresh Facebook native ad
        // every time the screen returns.
        LoadNativeAdDialog();
        // Paired with unregisterReceiver in onPause; a second registration without that pause
        // would register br twice.
        registerReceiver(br, new IntentFilter("com.dradano.watchvideo.earnmoney.videocashreward.scratch"));
        // Points the service's static callback field at this instance so tik_tok and tik_onFinish
        // update these views.
        ScratchBroadcastService.activity = this;

        atv_coin_value.setText(myPref.getPref("points", 0) + "");
        atv_scratch_left_value.setText(myPref.getPref("scratch_left", 0) + "");

        if (myPref.getPref("scratch_left", 0) == 0) {
            rl_saratch.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            ll_seconds.setVisibility(View.GONE);
            ll_hours.setVisibility(View.VISIBLE);
        } else {
            rl_saratch.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            ll_seconds.setVisibility(View.GONE);
            ll_hours.setVisibility(View.GONE);
        }

        // The panels and counters are set before super.onResume, and the StartApp ad is resumed
        // after it.
        super.onResume();
        if (startAppAd != null)
            startAppAd.onResume();

        // An empty value means no lockout is stored and scratching is open.
        String afterTwoHour = myPref.getPref("after_two_hour_scratch", "");

        if (!afterTwoHour.equalsIgnoreCase("")) {
            Date date = null;
            String pattern = "yyyyMMdd_HHmmss";
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(pattern, Locale.getDefault());
            try {
                date = simpleDateFormat.parse(afterTwoHour);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // This reads date after the catch block. If the stored text does not match the
            // pattern, date stays null and the lockout counts as expired.
            if (date == null || System.currentTimeMillis() > date.getTime()) {
                // Clearing the key means later resumes skip this block until the last scratch is
                // spent again.
                myPref.setPref("after_two_hour_scratch", "");

                // Refills the daily allowance to 10 scratches once the unlock time has passed.
                myPref.setPref("scratch_left", 10);

                atv_scratch_left_value.setText(myPref.getPref("scratch_left", 0) + "");

                atv_time_left_value.setText("00");
                atv_hours_value.setText("00");

                rl_saratch.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.GONE);
                ll_seconds.setVisibility(View.GONE);
                ll_hours.setVisibility(View.GONE);
            } else {
                rl_saratch.setVisibility(View.GONE);
                rl_time.setVisibility(View.VISIBLE);
                ll_seconds.setVisibility(View.GONE);
                ll_hours.setVisibility(View.VISIBLE);

                // Sets the alarm again on every resume during a lockout; because Notification
                // reuses the same PendingIntent, this replaces the earlier alarm rather than
                // adding one.
                String formatedStartDate2 = new SimpleDateFormat("HH:mm:ss").format(date.getTime());
                Notification(formatedStartDate2);
                String formatedStartDate3 = new SimpleDateFormat("hh:mm aa").format(date.getTime());
                atv_time_left_value.setText(formatedStartDate3);
                atv_hours_value.setText(formatedStartDate3);
            }
        } else {
            rl_saratch.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
            ll_seconds.setVisibility(View.GONE);
            ll_hours.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // br is removed here so it does not receive broadcasts while the screen is in the
        // background.
        super.onPause();
        // Registered again in onResume.
        unregisterReceiver(br);
        if (startAppAd != null)
            startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the media views and both native ads, the main screen's and the dialog's.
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
        // The countdown service may outlive this screen; it stops calling back into it.
        if (ScratchBroadcastService.activity == this) {
            ScratchBroadcastService.activity = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on every onResume, replacing the dialog native ad each time. On error the dialog's
     * StartApp slot is made visible, and that slot is filled by LoadStartNativeDialog.
     */
    private void LoadNativeAdDialog() {
        // Shows the dialog's Facebook slot and destroys any previous dialog ad before requesting a
        // new one, since this runs on every resume.
        rel_fb_ad_layout = conform_dialog.findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        nativeAd1 = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        NativeAdListener nativeAdListener1 = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the dialog's StartApp slot becomes visible; it holds whatever
                // LoadStartNativeDialog placed there in onCreate.
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);

                // Drops callbacks from a dialog ad already replaced by a later resume.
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
        };
        nativeAd1.setAdListener(nativeAdListener1);
        nativeAd1.loadAd();
    }

    /**
     * Binds the dialog's Facebook native ad to a newly inflated layout inside conform_dialog.
     */
    private void InflateAdDialog(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        // The container is cleared first because this runs after every successful reload, and the
        // old layout would otherwise remain beside the new one.
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);
        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers the ad against the dialog's root view, its media and icon views, and the title
        // and call-to-action button as the clickable views.
        nativeAd.registerViewForInteraction(adView1, nativeAdMedia1, nativeAdIcon, clickableViews);
    }
}
