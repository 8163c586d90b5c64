/*
 * Shows the user's coin balance and ten redeem tiles. Each tile compares the stored "points"
 * preference with a fixed coin threshold. If the balance is enough, it opens RedeemProcessActivity
 * with the rupee amount; otherwise it shows a reused dialog saying how many coins are still
 * missing. A background Timer rotates a winner line picked at random from entries parsed out of
 * the bundled paid_user.json asset. The page shows a Facebook native ad and falls back to a
 * StartApp native ad if that fails, while a second StartApp native ad fills the dialog. Back loads
 * a Facebook interstitial behind a loading dialog, and the activity finishes once that
 * interstitial is dismissed or fails.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.dradano.watchvideo.earnmoney.videocashreward.Models.UserDataModel;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemPaytmActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference wrapper; the "points" balance is read from it on every resume and again on every
     * tile click, so the shown and checked values can differ only until the next resume.
     */
    MyPref myPref;
    AppTextView atv_coin_value;
    private Dialog dialog;
    /**
     * The ten redeem tiles; all share this activity as click listener, and onClick tells them
     * apart by view id.
     */
    RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5, rl_6, rl_7, rl_8, rl_9, rl_10;
    TextView tv_user_win;
    Timer timer;
    TimerTask timerTask;
    /**
     * Filled once by Earning_User before the timer is scheduled; the timer thread only reads it
     * afterwards, picking by random index.
     */
    public ArrayList<UserDataModel> userDataModelsList = new ArrayList<>();
    /**
     * Scratch values written by onClick. remaining_point is threshold minus balance, e.g. 60000 -
     * 45000 = 15000 coins shown in the dialog.
     */
    int actual_point, remaining_point;

    /**
     * StartApp interstitial helper; onResume and onPause forward the activity lifecycle to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Replaced by a fresh instance in each LoadStart method, so this initial instance is never the
     * one that loads.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    AdEventListener nativeAdListener;

    /**
     * Facebook native ad created in LoadNativeAd; its views are unregistered and it is destroyed
     * in onDestroy.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Set by InflateAd only after a Facebook ad loads, so it stays null when the StartApp fallback
     * is used; onDestroy checks for that.
     */
    MediaView nativeAdMedia;
    /**
     * Recreated on every back press and destroyed in onDestroy.
     */
    private InterstitialAd fb_interstitialAd;
    RelativeLayout rel_fb_ad_layout, rl_startappNative;

    /**
     * onBackPressed sets back and clears click, RedeemProcessScreen does the reverse, so after
     * either call only one of them is true.
     */
    boolean back = false, click = false;

    /**
     * Rupee amount of the last tile that passed its threshold; onBackPressed resets it to 0.
     */
    int redeem_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_paytm);
        // Applies the shared navigation-bar colouring before any views are bound.
        AppClass.BottomNavigationColor(this);

        myPref = new MyPref(this);
        // Bound here but filled in onResume, which runs after onCreate, so the balance appears
        // before the screen is first shown.
        atv_coin_value = findViewById(R.id.atv_coin_value);
        // Binds the tiles and registers the click listener; tiles do nothing before this runs.
        init();

        // Winners line, as on the home screen: the first entry shows after 5 seconds, then a new
        // one every 10 seconds until onDestroy cancels the timer.
        tv_user_win = findViewById(R.id.tv_user_win);
        // Must finish before the timer starts, because the task indexes into userDataModelsList.
        Earning_User();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The random fraction times the list size, truncated, gives an index from 0 to
                // size - 1; e.g. size 8 and random 0.97 give 7.76, so index 7.
                UserDataModel user = userDataModelsList.get((int) (Math.random() * userDataModelsList.size()));
                // The task runs on the Timer's own thread, so the text goes through setUserWinText
                // to reach the UI thread.
                setUserWinText(user.getName() + " won " + user.getAmount() + " today");
            }
        };
        // The first run comes 5000 ms after scheduling, and later runs follow every 10000 ms.
        timer.schedule(timerTask, 5 * 1000, 10 * 1000);

        // Built once and reused by every SorryDialog call. Its content view also hosts the
        // StartApp native ad, so setContentView must run before LoadStartNativeDialog.
        dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.sorry_dialog);
        // Not cancelable, so only btn_ok in SorryDialog closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Page ad first; its error path falls back to a StartApp native ad in the page, while the
        // dialog ad below is requested regardless.
        LoadNativeAd();
        LoadStartNativeDialog();
    }

    /**
     * Parses the "payed_user" array of the asset into UserDataModel objects, appending to
     * userDataModelsList.
     */
    private void Earning_User() {
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(readPaidUsersJson());
            jsonArray = jsonObject.getJSONArray("payed_user");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // One pass per array entry; each entry has its own try block, so a bad entry is skipped
        // and the rest still load.
        for (int i = 0; i < jsonArray.length(); i++) {
            UserDataModel userDataModel = new UserDataModel();
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                userDataModel.setName(object.getString("name"));
                userDataModel.setMobileNumber(object.getString("mobile_number"));
                userDataModel.setAmount(object.getString("amount"));
                userDataModel.setUserImage(object.getString("user_image"));
                // If any of the five keys is missing, getString throws before the add below, so a
                // partly filled model is never added.
                userDataModel.setTransactionId(object.getString("transaction_id"));

                userDataModelsList.add(userDataModel);
                // The list is reshuffled after every add, so its final order is random; the timer
                // also picks at random on top of that.
                Collections.shuffle(userDataModelsList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole asset into one byte buffer and decodes it as UTF-8; returns null when
     * opening or reading throws an IOException.
     */
    public String readPaidUsersJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("paid_user.json");
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onResume() {
        try {
            // Refreshed on every resume, so returning from RedeemProcessActivity shows the current
            // balance. An IllegalStateException here is swallowed and the old text stays.
            atv_coin_value.setText("" + myPref.getPref("points", 0));
        } catch (IllegalStateException ex) {
        }
        super.onResume();
        // Forwards resume to the StartApp helper after the activity's own resume.
        if (startAppAd != null)
            startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null)
            startAppAd.onPause();
    }

    /**
     * Posts the text change to the UI thread, because callers such as the timer task run off it.
     */
    private void setUserWinText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_user_win.setText(text);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tile maps a coin threshold to a rupee amount: 60000→350, 70000→800, 80000→1350,
        // 90000→1600, 100000→2150, 110000→2600, 135000→5000, 150000→7500, 175000→10000,
        // 200000→20000.
        switch (v.getId()) {
            case R.id.rl_1:
                // The balance is re-read on each click rather than taken from the displayed text.
                actual_point = myPref.getPref("points", 0);
                // The check is >=, so a balance exactly equal to the threshold is enough; e.g.
                // 60000 points opens the 350 flow.
                if (actual_point >= 60000) {
                    RedeemProcessScreen(350);
                } else {
                    // E.g. a balance of 45000 gives 15000, shown as "You Need More 15000 Coins For
                    // Win ₹ 350".
                    remaining_point = 60000 - actual_point;
                    SorryDialog(remaining_point + "", "350");
                }
                break;
            case R.id.rl_2:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 70000) {
                    RedeemProcessScreen(800);
                } else {
                    remaining_point = 70000 - actual_point;
                    SorryDialog(remaining_point + "", "800");
                }
                break;
            case R.id.rl_3:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 80000) {
                    RedeemProcessScreen(1350);
                } else {
                    remaining_point = 80000 - actual_point;
                    SorryDialog(remaining_point + "", "1350");
                }
                break;
            case R.id.rl_4:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 90000) {
                    RedeemProcessScreen(1600);
                } else {
                    remaining_point = 90000 - actual_point;
                    SorryDialog(remaining_point + "", "1600");
                }
                break;
            case R.id.rl_5:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 100000) {
                    RedeemProcessScreen(2150);
                } else {
                    remaining_point = 100000 - actual_point;
                    SorryDialog(remaining_point + "", "2150");
                }
                break;
            case R.id.rl_6:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 110000) {
                    RedeemProcessScreen(2600);
                } else {
                    remaining_point = 110000 - actual_point;
                    SorryDialog(remaining_point + "", "2600");
                }
                break;
            case R.id.rl_7:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 135000) {
                    RedeemProcessScreen(5000);
                } else {
                    remaining_point = 135000 - actual_point;
                    SorryDialog(remaining_point + "", "5000");
                }
                break;
            case R.id.rl_8:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 150000) {
                    RedeemProcessScreen(7500);
                } else {
                    remaining_point = 150000 - actual_point;
                    SorryDialog(remaining_point + "", "7500");
                }

                break;
            case R.id.rl_9:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 175000) {
                    RedeemProcessScreen(10000);
                } else {
                    remaining_point = 175000 - actual_point;
                    SorryDialog(remaining_point + "", "10000");
                }

                break;
            case R.id.rl_10:
                actual_point = myPref.getPref("points", 0);
                // Highest tier; a balance of 150000 here gives remaining_point 50000.
                if (actual_point >= 200000) {
                    RedeemProcessScreen(20000);
                } else {
                    remaining_point = 200000 - actual_point;
                    SorryDialog(remaining_point + "", "20000");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back = true;
        click = false;
        // Clears the amount left by an earlier successful tile click.
        redeem_money = 0;
        LoadFBInterstitialAdDialog();
    }

    public void init() {
        rl_1 = findViewById(R.id.rl_1);
        rl_1.setOnClickListener(this);
        rl_2 = findViewById(R.id.rl_2);
        rl_2.setOnClickListener(this);
        rl_3 = findViewById(R.id.rl_3);
        rl_3.setOnClickListener(this);
        rl_4 = findViewById(R.id.rl_4);
        rl_4.setOnClickListener(this);
        rl_5 = findViewById(R.id.rl_5);
        rl_5.setOnClickListener(this);
        rl_6 = findViewById(R.id.rl_6);
        rl_6.setOnClickListener(this);
        rl_7 = findViewById(R.id.rl_7);
        rl_7.setOnClickListener(this);
        rl_8 = findViewById(R.id.rl_8);
        rl_8.setOnClickListener(this);
        rl_9 = findViewById(R.id.rl_9);
        rl_9.setOnClickListener(this);
        rl_10 = findViewById(R.id.rl_10);
        rl_10.setOnClickListener(this);
    }

    //sorry dialog
    private void SorryDialog(String point, String rs) {
        Button btn_ok;
        // The views are looked up on the shared dialog at each call, and the click listener is
        // replaced each time, so only the latest handler runs.
        btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        AppTextView atv_title;
        atv_title = dialog.findViewById(R.id.atv_sorry_title);
        // Both values arrive as strings; e.g. point "15000" and rs "350".
        atv_title.setText("You Need More " + point + " Coins For Win ₹ " + rs);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A StartApp interstitial follows every close of this dialog.
                StartAppAd.showAd(RedeemPaytmActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Records the chosen amount and flags, then starts the process screen. This activity is not
     * finished, so back from there returns here.
     */
    public void RedeemProcessScreen(int rs) {
        click = true;
        back = false;
        redeem_money = rs;
        Intent intent = new Intent(this, RedeemProcessActivity.class);
        // The rupee amount travels as the int extra "money"; e.g. tile 3 sends 1350.
        intent.putExtra("money", rs);
        startActivity(intent);
        // Called right after startActivity, so the interstitial appears over the activity being
        // launched.
        StartAppAd.showAd(this);
    }


    @Override
    protected void onDestroy() {
        // Stops the winner ticks; without this the timer thread keeps posting text to a destroyed
        // activity.
        timer.cancel();
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            // Views are unregistered before the ad is destroyed.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (fb_interstitialAd != null) {
            // Nulled after destroy, the same way LoadFBInterstitialAdDialog treats it.
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        super.onDestroy();
    }

    private void LoadNativeAd() {

        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        // The container is made visible before the request, so its space is held while the ad
        // loads.
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, AppClass.fb_native);
        // Registers the configured test device with the Facebook SDK before this request.
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                rl_startappNative = findViewById(R.id.rl_startappNative);
                // Hides the StartApp container as soon as any Facebook load callback arrives,
                // before the staleness check below.
                rl_startappNative.setVisibility(View.GONE);
                // Ignores the callback if the field was cleared or now holds a different ad object
                // than the one that loaded.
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

    /**
     * Builds the Facebook native view: inflates the native_ad layout into the container, adds the
     * AdChoices view, fills the text fields and registers the clickable parts.
     */
    private void InflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(RedeemPaytmActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        // Inflated with attachToRoot false and then added by hand, so each call appends one more
        // ad view to the container.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(RedeemPaytmActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Any earlier AdChoices view is removed first, then the new one is placed at index 0.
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
        // INVISIBLE rather than GONE, so the button keeps its space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }


    /**
     * Fallback page ad: loads one StartApp native ad and, on receipt, inflates
     * startapp_native_ad_big into the activity's nativeAdLayout.
     */
    private void LoadStartNative() {
        startAppNativeAd = new StartAppNativeAd(RedeemPaytmActivity.this);
        // LoadStartNative and LoadStartNativeDialog both assign startAppNativeAd and
        // nativeAdListener, so each listener reads the ads of the request it answers.
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                NativeAdDetails nativeAdDetails = null;
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                // An empty list leaves nativeAdDetails null, and the early return below then
                // leaves the page unchanged.
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                } // let's take first ad from the list
                if (nativeAdDetails == null) {
                    return;
                } // no ads
                LinearLayout nativeLayout = (LinearLayout) findViewById(R.id.nativeAdLayout);
                LinearLayout nativeView = (LinearLayout) LayoutInflater.from(RedeemPaytmActivity.this).inflate(R.layout.startapp_native_ad_big, nativeLayout, false);
                nativeLayout.addView(nativeView);
                ImageView image = (ImageView) nativeView.findViewById(R.id.native_ad_media);
                image.setImageBitmap(nativeAdDetails.getImageBitmap());
                // Title, description and rating are found through the activity rather than
                // nativeView, so they resolve to the first matching ids in the whole layout.
                TextView title = (TextView) findViewById(R.id.iv_title);
                title.setText(nativeAdDetails.getTitle());
                TextView description = (TextView) findViewById(R.id.tv_desc);
                description.setText(nativeAdDetails.getDescription());
                RatingBar rating = (RatingBar) findViewById(R.id.ad_stars);
                rating.setRating(nativeAdDetails.getRating());
                // The whole container, not just nativeView, is registered for clicks and tracking.
                nativeAdDetails.registerViewForInteraction(nativeLayout); // Should be called for proper tracking
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };

        // One ad is requested, with bitmaps downloaded automatically, so getImageBitmap has an
        // image by the time onReceiveAd runs.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Same flow as LoadStartNative, but every view lookup goes through the shared sorry dialog,
     * whose content view exists before the dialog is ever shown.
     */
    private void LoadStartNativeDialog() {
        startAppNativeAd = new StartAppNativeAd(RedeemPaytmActivity.this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                NativeAdDetails nativeAdDetails = null;
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                } // let's take first ad from the list
                if (nativeAdDetails == null) {
                    return;
                } // no ads
                // Resolves in the dialog's layout; this depends on onCreate calling setContentView
                // on the dialog before this method.
                LinearLayout nativeLayout = (LinearLayout) dialog.findViewById(R.id.nativeAdLayout);
                LinearLayout nativeView = (LinearLayout) LayoutInflater.from(RedeemPaytmActivity.this).inflate(R.layout.startapp_native_ad_big, nativeLayout, false);
                nativeLayout.addView(nativeView);
                ImageView image = (ImageView) nativeView.findViewById(R.id.native_ad_media);
                image.setImageBitmap(nativeAdDetails.getImageBitmap());
                TextView title = (TextView) dialog.findViewById(R.id.iv_title);
                title.setText(nativeAdDetails.getTitle());
                TextView description = (TextView) dialog.findViewById(R.id.tv_desc);
                description.setText(nativeAdDetails.getDescription());
                RatingBar rating = (RatingBar) dialog.findViewById(R.id.ad_stars);
                rating.setRating(nativeAdDetails.getRating());
                // Registers the dialog's container, so clicks are tracked there even though the
                // dialog is only shown on a shortfall.
                nativeAdDetails.registerViewForInteraction(nativeLayout); // Should be called for proper tracking
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Each LoadingDialog call replaces the dialog that the interstitial callbacks dismiss.
     */
    private Dialog loading_dialog;
    /**
     * The message view of the current loading dialog, reset by every LoadingDialog call.
     */
    private TextView loading_dialog_message;

    /**
     * Shows a new non-cancelable loading dialog with the given text; only the interstitial
     * callbacks dismiss it.
     */
    public void LoadingDialog(String text) {
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        // Drops the title bar; this must happen before setContentView.
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(RedeemPaytmActivity.this));
        loading_dialog_message.setText(text);
        loading_dialog.show();
    }


    /**
     * Shows the loading dialog, replaces any earlier interstitial, and requests a new one. The
     * activity finishes after the ad is dismissed or fails; on success the ad is shown first.
     */
    private void LoadFBInterstitialAdDialog() {
        LoadingDialog("Ad Loading...");
        // An earlier interstitial from a previous back press is destroyed, so only one listener is
        // ever attached.
        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        fb_interstitialAd = new InterstitialAd(RedeemPaytmActivity.this, AppClass.fb_interstitial);
        // Registers the test device again for this request.
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Finishes only after the user closes the interstitial.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // On a Facebook error, a StartApp interstitial is shown and the activity then
                // finishes at once.
                StartAppAd.showAd(RedeemPaytmActivity.this);
                NextScreen();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Show the ad
                if (fb_interstitialAd != null && fb_interstitialAd.isAdLoaded()) {
                    if (loading_dialog != null) {
                        loading_dialog.dismiss();
                    }
                    fb_interstitialAd.show();
                }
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
        });
        // The request starts only after the listener is attached, so no callback is missed.
        fb_interstitialAd.loadAd();
    }

    /**
     * The only path by which back closes this activity; both interstitial outcomes end here.
     */
    public void NextScreen() {
        finish();
    }
}
