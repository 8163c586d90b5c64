/*
 * Runs a prize wheel screen: tapping the spin button turns an eight-slot wheel of point values
 * from 30 to 240. When the wheel stops, a dialog shows the prize, and confirming it adds the prize
 * to the stored "points" total and takes one from the stored "spin_left" count. When that count
 * reaches zero, the screen stores a cooldown end one hour ahead, disables spinning and schedules a
 * daily alarm to LuckySpinReceiver at that time of day; onResume reads the stored time back and
 * refills spins to 10 once it has passed. While spins remain, BroadcastService is started and
 * reports back either through the timer_method callbacks on the static BroadcastService.activity
 * field or through broadcasts handled by br. Facebook and StartApp native and interstitial ads
 * fill the screen and the dialog, with StartApp used when a Facebook ad is missing or fails.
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
import android.view.WindowManager;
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
import com.dradano.watchvideo.earnmoney.videocashreward.BroadcastService;
import com.dradano.watchvideo.earnmoney.videocashreward.Firebase.LuckySpinReceiver;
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
import java.util.concurrent.TimeUnit;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

/**
 * Implements BroadcastService.timer_method so the countdown service can call tik_tik and
 * tik_onFinish directly once onResume has stored this instance in BroadcastService.activity.
 */
public class LuckySpinActivity extends AppCompatActivity implements BroadcastService.timer_method {

    RelativeLayout rl_bottom;
    Button btn_sin_here;
    AppTextView atv_coin_value, atv_spin_left_value, atv_time_left_value;
    ImageView iv_spin;

    LuckyWheelView luckyWheel_number;
    /**
     * Text of the won prize, set by the wheel listener just before ShowDialog runs and parsed with
     * Integer.parseInt when the prize is claimed, so it must hold one of the numeric strings of
     * array_numbers_30to240.
     */
    String result;

    /**
     * Prize values in slot order, matching the text of the eight items built by setItem_number;
     * the wheel listener maps the selected index into this array.
     */
    String[] array_numbers_30to240 = {"30", "60", "90", "120", "150", "180", "210", "240"};
    /**
     * Wheel items, filled by setItem_number in onCreate before setData hands them to the wheel;
     * its size bounds getRandomIndex_number.
     */
    List<LuckyItem> data_number = new ArrayList<>();
    MyPref myPref;

    /**
     * Created with this activity as context during field initialisation; it receives the
     * activity's onResume and onPause so StartApp can follow the lifecycle.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Reassigned by both StartApp native loaders, so it holds whichever request was made last.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);     // StartApp Native Ad

    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    private NativeAdLayout nativeAdLayout1;
    private LinearLayout adView1;

    /**
     * Replaced by LoadFBInterstitialAd, shown by ShowInterstitialAd, and destroyed and set to null
     * in onDestroy.
     */
    private InterstitialAd interstitialAd;

    private NativeAd nativeAd;      // Facebook Native
    private NativeAd nativeAd1;      // Facebook Native

    /**
     * rel_fb_ad_layout is first the activity's ad_layout, set in LoadNativeAd, and then the
     * dialog's ad_layout after each LoadNativeAdDialog call.
     */
    RelativeLayout rl_startappNative, rel_fb_ad_layout;

    /**
     * A single prize dialog reused for every spin; it is built in onCreate before any loader runs,
     * because LoadStartNativeDialog, LoadNativeAdDialog and ShowDialog look up views inside it. It
     * is not cancelable, so it closes only through its claim button.
     */
    private Dialog conform_dialog;

    /**
     * Shared by both StartApp loaders; whichever ran last owns it.
     */
    AdEventListener nativeAdListener;

    /**
     * Kept so onDestroy can release them; each is set only once the matching Facebook ad has been
     * inflated.
     */
    MediaView nativeAdMedia;
    MediaView nativeAdMedia1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin);

        AppClass.BottomNavigationColor(this);
        myPref = new MyPref(this);

        conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        // Stretches the dialog window to full width while its content decides the height.
        conform_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The ad loaders start before the views below are looked up; their callbacks arrive later,
        // and LoadStartNativeDialog relies on conform_dialog already having its layout.
        LoadNativeAd();
        LoadFBInterstitialAd();
        LoadStartNativeDialog();

        atv_coin_value = findViewById(R.id.atv_coin_value);
        atv_spin_left_value = findViewById(R.id.atv_spin_left_value);
        atv_time_left_value = findViewById(R.id.atv_time_left_value);
        iv_spin = findViewById(R.id.iv_spin);
        rl_bottom = findViewById(R.id.rl_bottom);
        // An empty listener still makes the bar clickable, so taps on it are consumed by the bar.
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn_sin_here = findViewById(R.id.btn_sin_here);
        btn_sin_here.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LuckySpinActivity.this));
        btn_sin_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // luckyWheel_number is assigned a few lines below, which works because a click
                    // can only arrive after onCreate finishes; the random index picks the slot the
                    // wheel stops on.
                    luckyWheel_number.startLuckyWheelWithTargetIndex(getRandomIndex_number());
                }
            }
        });

        luckyWheel_number = findViewById(R.id.luckyWheel_number);
        luckyWheel_number.setVisibility(View.VISIBLE);

        // The items must exist before setData, since the wheel is given the list as it stands.
        setItem_number();

        luckyWheel_number.setData(data_number);
        luckyWheel_number.setRound(5);

        luckyWheel_number.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Index 0 is raised to 1 so that index - 1 never reads before the start of the
                // array; indexes 0 and 1 both give "30", and for example index 4 gives
                // array_numbers_30to240[3], which is "120".
                if (index == 0) {
                    index = index + 1;
                }

                result = array_numbers_30to240[index - 1];

                // Only shows the dialog; points and spins change when its button is pressed.
                ShowDialog();
            }
        });
    }

    /**
     * With eight items this is nextInt(7), so the result lies in 0 to 6; a new Random is made on
     * each call.
     */
    public int getRandomIndex_number() {
        Random rand = new Random();
        return rand.nextInt(data_number.size() - 1);
    }

    /**
     * Builds the eight wheel slots in the same order as array_numbers_30to240, each with a
     * transparent icon, using colours one to four twice over. It appends to data_number, so a
     * second call would give sixteen slots.
     */
    private void setItem_number() {
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.text = "30";
        luckyItem1.icon = R.drawable.transparent;
        luckyItem1.color = getResources().getColor(R.color.one);
        data_number.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "60";
        luckyItem2.icon = R.drawable.transparent;
        luckyItem2.color = getResources().getColor(R.color.two);
        data_number.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "90";
        luckyItem3.icon = R.drawable.transparent;
        luckyItem3.color = getResources().getColor(R.color.three);
        data_number.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.text = "120";
        luckyItem4.icon = R.drawable.transparent;
        luckyItem4.color = getResources().getColor(R.color.four);
        data_number.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "150";
        luckyItem5.icon = R.drawable.transparent;
        luckyItem5.color = getResources().getColor(R.color.one);
        data_number.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = "180";
        luckyItem6.icon = R.drawable.transparent;
        luckyItem6.color = getResources().getColor(R.color.two);
        data_number.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = "210";
        luckyItem7.icon = R.drawable.transparent;
        luckyItem7.color = getResources().getColor(R.color.three);
        data_number.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = "240";
        luckyItem8.icon = R.drawable.transparent;
        luckyItem8.color = getResources().getColor(R.color.four);
        data_number.add(luckyItem8);

    }

    /**
     * Fills the reused dialog with the current result and installs a fresh claim listener each
     * time, replacing the previous one, so a press credits only the latest spin's prize.
     */
    private void ShowDialog() {
        Button btn_get_points = conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LuckySpinActivity.this));

        AppTextView atv_point_value = conform_dialog.findViewById(R.id.atv_point_value);
        atv_point_value.setText("You Won " + result + " Points");

        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();

                // Alternates ad networks across claims: when AppClass.is_first is false, a
                // StartApp ad is shown and the flag is set true. When it is true,
                // ShowInterstitialAd runs, and dismissing a Facebook interstitial calls
                // NextScreen, which sets the flag back to false. If that route falls back to
                // StartApp, the flag stays true.
                if (AppClass.is_first) {
                    ShowInterstitialAd();
                } else {
                    StartAppAd.showAd(LuckySpinActivity.this);
                    AppClass.is_first = true;
                }

                // Points are credited whether or not an ad was shown and even when offline.
                // Example: 150 stored plus a "90" prize stores 240.
                int old_points = myPref.getPref("points", 0);
                int new_points = Integer.parseInt(result);
                int total_points = old_points + new_points;
                myPref.setPref("points", total_points);
                atv_coin_value.setText("" + myPref.getPref("points", 0));

                //---------------------------------------------------------------------------------------------------------------

                int spin_left = myPref.getPref("spin_left", 0);

                // When spin_left is already 0, nothing below runs: the prize is credited, but no
                // spin is taken and no cooldown starts.
                if (spin_left != 0) {

                    btn_sin_here.setEnabled(true);

                    int old_spin_left = myPref.getPref("spin_left", 0);
                    int new_spin_left = 1;
                    // Example: 3 left becomes 2; 1 left becomes 0 and enters the cooldown branch.
                    int total_spin_left = old_spin_left - new_spin_left;
                    myPref.setPref("spin_left", total_spin_left);
                    atv_spin_left_value.setText("" + myPref.getPref("spin_left", 0));

                    if (total_spin_left == 0) {
                        btn_sin_here.setEnabled(false);

                        // The cooldown end is one hour from now, saved as text in the
                        // yyyyMMdd_HHmmss pattern under the key "after_two_hour". onResume parses
                        // it back with the same pattern, so the two patterns must stay identical.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        cal.add(Calendar.HOUR, 1);
                        String final_date = sdf1.format(cal.getTime());

                        myPref.setPref("after_two_hour", final_date);

                        //Notification Start
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        // Only the time of day is passed on. For a cooldown ending at 15:20:05,
                        // Notification gets "15:20:05" and the label shows the 12-hour form with
                        // an AM/PM marker in the default locale.
                        String strDate = sdf.format(cal.getTime());

                        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
                        String strDate2 = sdf2.format(cal.getTime());
                        atv_time_left_value.setText(strDate2);  // Time at which spins become available again

                        btn_sin_here.setEnabled(false);
                        Notification(strDate);
                        //Notification Stop
                    } else {
                        // With spins still left, the countdown service is started; it reports back
                        // through tik_tik, tik_onFinish or the br broadcast.
                        startService(new Intent(LuckySpinActivity.this, BroadcastService.class));   // Start countdown service
                    }
                }
            }
        });

        conform_dialog.show();
    }

    @Override
    public void tik_tik(long millisUntilFinished) {
        long time = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        atv_time_left_value.setText("" + time);
    }

    @Override
    public void tik_onFinish(Boolean success) {
        btn_sin_here.setEnabled(true);
        stopService(new Intent(LuckySpinActivity.this, BroadcastService.class));
    }

    /**
     * Handles broadcasts with the action registered in onResume. It is registered only between
     * onResume and onPause, so broadcasts sent while the screen is paused do not reach it.
     */
    public BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGUI(intent);
        }
    };

    private void updateGUI(Intent intent) {
        // Intents without extras are ignored. With "start" true, the button is disabled and the
        // "countdown" long (default 0) is shown as is; with "start" false or missing, the button
        // is enabled.
        if (intent.getExtras() != null) {
            boolean running = intent.getBooleanExtra("start", false);
            if (running) {
                btn_sin_here.setEnabled(false);
                long timeLeft = intent.getLongExtra("countdown", 0);
                atv_time_left_value.setText("" + timeLeft);
            } else {
                btn_sin_here.setEnabled(true);
            }
        }
    }

    /**
     * Schedules a daily repeating wake-up alarm that broadcasts to LuckySpinReceiver at the given
     * time of day. strDate must be "HH:mm:ss": fewer than three colon-separated parts throw
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public void Notification(String strDate) {
        String hoursString = strDate.split(":")[0];
        String minutesString = strDate.split(":")[1];
        String secondsString = strDate.split(":")[2];
        int hours = Integer.valueOf(hoursString);
        int minutes = Integer.valueOf(minutesString);
        int seconds = Integer.valueOf(secondsString);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, LuckySpinReceiver.class);

        // The fixed request code 10000 with the same intent yields a matching PendingIntent, so
        // each call replaces the earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The date of the cooldown end is dropped; the alarm time is built from today's date plus
        // the given hours, minutes and seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.MILLISECOND, 0);

        // Example: called at 23:40 with "00:40:00", today's 00:40 is already past, so the first
        // alarm moves to 00:40 tomorrow.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DATE, 1); // Time already passed today, schedule for tomorrow
        }

        // After the first trigger it fires again every day at that time, for as long as the alarm
        // stays set.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    @Override
    public void onBackPressed() {
        // Shows a StartApp ad and closes the screen without calling super.onBackPressed.
        StartAppAd.showAd(LuckySpinActivity.this);
        finish();
    }

    /**
     * Destroys any previous interstitial before creating and loading a new one, so only one
     * Facebook interstitial is held at a time.
     */
    private void LoadFBInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        // Registers the configured test device id with the Facebook SDK before the ad loads.
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Dismissal is the only interstitial event here that resets the ad alternation and
                // can trigger a reload.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("FB Interstitial:", "Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Offline, only AppClass.NoInternetDialog is shown; online, the Facebook interstitial is shown
     * when it has loaded, and a StartApp ad otherwise.
     */
    private void ShowInterstitialAd() {   // Show Ad
        if (AppClass.isOnline(LuckySpinActivity.this)) {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(LuckySpinActivity.this);     // StartApp Interstitial Ad
                }
            } else {
                StartAppAd.showAd(LuckySpinActivity.this);
            }
        } else {
            AppClass.NoInternetDialog(LuckySpinActivity.this);
        }
    }

    /**
     * Sets is_first to false so the next claim uses StartApp, then reloads the Facebook
     * interstitial if it is gone or not loaded.
     */
    public void NextScreen() {
        AppClass.is_first = false;

        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            // Reload Interstitial Ad...
            LoadFBInterstitialAd();
        }
    }

    /**
     * Loads one Facebook native ad for the activity's ad_layout. On failure, LoadStartNative fills
     * nativeAdLayout instead; on success, the StartApp container is hidden before inflation.
     */
    private void LoadNativeAd() {    // Native Ad Initialize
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
                // Native ad failed to load, fall back to StartApp
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Skip if this callback is not for the current ad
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
        };

        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    /**
     * Inflates native_ad into native_ad_container and binds the ad's texts and views; the
     * container is not cleared first, so each call adds another ad view. unregisterView drops any
     * earlier binding before registerViewForInteraction binds the new views.
     */
    private void InflateAd(NativeAd nativeAd) {   // Inflate Native Ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(LuckySpinActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(LuckySpinActivity.this, nativeAd, nativeAdLayout);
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
        // INVISIBLE keeps the call-to-action's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action are registered as clickable; the media and icon views
        // are handed to the SDK to fill.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Requests one StartApp native ad with images downloaded automatically and, on receipt,
     * inflates startapp_native_ad_big into the activity's nativeAdLayout; a failed request leaves
     * the area empty.
     */
    private void LoadStartNative() {
        startAppNativeAd = new StartAppNativeAd(this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // The cast expects the callback's ad to be the StartAppNativeAd that made the
                // request; only the first ad in the list is used, and an empty list ends the
                // callback.
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();
                NativeAdDetails nativeAd = null;
                if (ads.size() > 0) {
                    nativeAd = ads.get(0);
                }

                if (nativeAd == null)
                    return;

                LinearLayout nativeAdLayout = findViewById(R.id.nativeAdLayout);

                LinearLayout adView = (LinearLayout) LayoutInflater.from(LuckySpinActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                ImageView ivcover = (ImageView) adView.findViewById(R.id.native_ad_media);
                ivcover.setImageBitmap(nativeAd.getImageBitmap());

                // Title, description and stars are looked up through the activity rather than
                // adView, so each resolves to the first view with that id anywhere in the
                // activity.
                TextView title = findViewById(R.id.iv_title);
                title.setText(nativeAd.getTitle());

                TextView desc = findViewById(R.id.tv_desc);
                desc.setText(nativeAd.getDescription());

                RatingBar ratingBar = findViewById(R.id.ad_stars);
                ratingBar.setRating(nativeAd.getRating());

                // Clicks on the whole container are reported to StartApp.
                nativeAd.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };

        // loadAd function is call here and set the listener
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                 // Load only one ad
                .setAutoBitmapDownload(true)     // Retrieve ad's images automatically
                .setPrimaryImageSize(2), nativeAdListener); // Primary Image size
    }

    /**
     * Same as LoadStartNative, but it fills the spin-result dialog. It shares the startAppNativeAd
     * and nativeAdListener fields with LoadStartNative, so each listener reads the ads of the
     * request it answers.
     */
    private void LoadStartNativeDialog() {
        // All lookups go through conform_dialog, so the dialog must already have its content view.
        // This runs once from onCreate, while LoadNativeAdDialog only toggles rl_startappNative's
        // visibility over this content.
        startAppNativeAd = new StartAppNativeAd(this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();
                NativeAdDetails nativeAd = null;
                if (ads.size() > 0) {
                    nativeAd = ads.get(0);
                }

                if (nativeAd == null)
                    return;

                // The container is not cleared before adding, so each received ad adds another
                // view.
                LinearLayout nativeAdLayout = conform_dialog.findViewById(R.id.nativeAdLayout);

                LinearLayout adView = (LinearLayout) LayoutInflater.from(LuckySpinActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                ImageView ivcover = (ImageView) adView.findViewById(R.id.native_ad_media);
                ivcover.setImageBitmap(nativeAd.getImageBitmap());

                TextView title = conform_dialog.findViewById(R.id.iv_title);
                title.setText(nativeAd.getTitle());

                TextView desc = conform_dialog.findViewById(R.id.tv_desc);
                desc.setText(nativeAd.getDescription());

                RatingBar ratingBar = conform_dialog.findViewById(R.id.ad_stars);
                ratingBar.setRating(nativeAd.getRating());

                nativeAd.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };

        // loadAd function is call here and set the listener
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                 // Load only one ad
                .setAutoBitmapDownload(true)     // Retrieve ad's images automatically
                .setPrimaryImageSize(2), nativeAdListener); // Primary Image size
    }

    /**
     * Runs on every return to the screen: reloads the dialog's Facebook ad, registers br, sets
     * BroadcastService.activity, redraws points and spins, and applies any cooldown stored by the
     * claim listener.
     */
    @Override
    protected void onResume() {
        LoadNativeAdDialog();

        // Paired with unregisterReceiver in onPause, so br receives only while the screen is
        // resumed.
        registerReceiver(br, new IntentFilter("com.dradano.watchvideo.earnmoney.videocashreward"));
        BroadcastService.activity = this;

        atv_coin_value.setText("" + myPref.getPref("points", 0));
        atv_spin_left_value.setText("" + myPref.getPref("spin_left", 0));

        // Sets the initial button state from the spin count; the cooldown check further down can
        // override it.
        if (myPref.getPref("spin_left", 0) == 0) {
            btn_sin_here.setEnabled(false);
        } else {
            btn_sin_here.setEnabled(true);
        }

        super.onResume();
        if (startAppAd != null) {
            startAppAd.onResume();
        }

        //---------------------------------------------------------------------------------------------------------------

        String afterTwoHour = myPref.getPref("after_two_hour", "");
        // An empty string means no cooldown is stored.
        if (!afterTwoHour.equalsIgnoreCase("")) {

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            Date date = null;
            try {
                // A parse failure leaves date null, which the check below treats as an expired
                // cooldown.
                date = sdf1.parse(afterTwoHour);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Once the stored moment has passed, or cannot be read, the cooldown is cleared and
            // spins are refilled to 10.
            if (date == null || System.currentTimeMillis() > date.getTime()) {
                myPref.setPref("after_two_hour", "");
                myPref.setPref("spin_left", 10);
                atv_spin_left_value.setText("" + myPref.getPref("spin_left", 0));
                atv_time_left_value.setText("00");
                btn_sin_here.setEnabled(true);
            } else {
                // While the cooldown is still running, spinning stays off and the end time is
                // shown in 12-hour form. The alarm is scheduled again for that time of day and,
                // since the PendingIntent matches, replaces the earlier one.
                btn_sin_here.setEnabled(false);

                SimpleDateFormat sdf_before = new SimpleDateFormat("HH:mm:ss");
                String strDate_before = sdf_before.format(date.getTime());

                SimpleDateFormat sdf_before1 = new SimpleDateFormat("hh:mm aa");
                String strDate_before1 = sdf_before1.format(date.getTime());
                atv_time_left_value.setText(strDate_before1);
                Notification(strDate_before);
            }
        } else {
            btn_sin_here.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered again in onResume.
        unregisterReceiver(br);

        // Mirrors the startAppAd.onResume call in onResume.
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Releases both Facebook native ads, their media views and the interstitial, and detaches this
     * instance from the countdown service.
     */
    @Override
    protected void onDestroy() {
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
        if (BroadcastService.activity == this) {
            BroadcastService.activity = null;
        }

        super.onDestroy();
    }

    /**
     * Called from every onResume, so it first unregisters and destroys the previous dialog ad
     * before loading a new one for the dialog's ad_layout. On failure, the dialog's StartApp
     * container filled by LoadStartNativeDialog is shown; on success, that container is hidden and
     * the Facebook ad is inflated.
     */
    private void LoadNativeAdDialog() {    // Native Ad Initialize
        rel_fb_ad_layout = conform_dialog.findViewById(R.id.ad_layout);
        // Reassigns rel_fb_ad_layout from the activity's container to the dialog's.
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        nativeAd1 = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, show the StartApp container
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                RelativeLayout rl_startappNative = conform_dialog.findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Skip if this callback is not for the current ad
                if (nativeAd1 == null || nativeAd1 != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                InflateAdDialog(nativeAd1);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        nativeAd1.setAdListener(nativeAdListener);
        nativeAd1.loadAd();
    }

    /**
     * Fills the dialog's native_ad_container; the parameter shadows the field, and the caller
     * passes the field itself.
     */
    private void InflateAdDialog(NativeAd nativeAd1) {   // Inflate Native Ad
        nativeAd1.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(LuckySpinActivity.this);
        // Inflate the Ad view.
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        // Clearing the container removes the ad view from an earlier resume, so the dialog holds
        // at most one Facebook ad view.
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(LuckySpinActivity.this, nativeAd1, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        // Stored in the field so onDestroy can destroy the most recent media view.
        nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd1.getAdvertiserName());
        nativeAdBody.setText(nativeAd1.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd1.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd1.getAdCallToAction());
        sponsoredLabel.setText(nativeAd1.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd1.registerViewForInteraction(adView1, nativeAdMedia1, nativeAdIcon, clickableViews);
    }
}
