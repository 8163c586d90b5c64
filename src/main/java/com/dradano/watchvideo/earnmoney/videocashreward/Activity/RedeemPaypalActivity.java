/*
 * Screen with ten redeem tiles, each pairing a coin threshold with a payout. A tap compares the
 * stored "points" preference with that tile's threshold and either opens RedeemProcessActivity
 * with the payout or shows a dialog saying how many coins are still missing. A timer rotates a
 * winners line taken from a bundled JSON asset. A Facebook native ad fills the page, with a
 * StartApp native ad as the fallback on error, and a second StartApp native ad is loaded into the
 * missing-coins dialog. Back loads a Facebook interstitial behind a loading dialog and finishes
 * the activity only from that ad's callbacks.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

public class RedeemPaypalActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rel_fb_ad_layout,rl_startappNative;
    AppTextView atv_coin_value;
    RelativeLayout rl_1,rl_2,rl_3,rl_4,rl_5,rl_6,rl_7,rl_8,rl_9,rl_10;
    /**
     * actual_point is reread from preferences on every tap, and remaining_point is set only when
     * the balance is below the threshold, so it is at least 1. redeem_money holds the last payout
     * sent onward and is reset to 0 on back.
     */
    int remaining_point,actual_point,redeem_money;
    /**
     * Missing-coins dialog, built once in onCreate and reused for every tile; SorryDialog rewrites
     * its title and button listener each time it is shown.
     */
    private Dialog dialog;
    MyPref myPref;
    /**
     * Filled on the UI thread by Earning_User and read from the timer thread by the winners task.
     */
    public ArrayList<UserDataModel> userDataModelsList = new ArrayList<>();
    //StartApp
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Replaced by a fresh instance in each StartApp load method, so this field points at whichever
     * load ran last.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Overwritten by both StartApp load methods in the same way; each load keeps the listener it
     * was passed.
     */
    AdEventListener nativeAdListener;
    private Dialog loading_dialog;
    private TextView loading_dialog_message;

    //FB Native
    private NativeAdLayout nativeAdLayout;
    private InterstitialAd fb_interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout adView;
    MediaView nativeAdMedia;
    Timer timer;
    TimerTask timerTask;
    /**
     * back is set on back press and click when a tile redeems; each path sets one true and the
     * other false.
     */
    boolean back=false,click=false;

    TextView tv_user_win;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById, including those in init and the ad
        // loaders.
        setContentView(R.layout.activity_reedem_paypal);
        AppClass.BottomNavigationColor(RedeemPaypalActivity.this);

        myPref = new MyPref(this);
        atv_coin_value = (AppTextView) findViewById(R.id.atv_coin_value);

        init();

        // Winners line, as on the home screen: the first entry shows after 5 seconds, then a new
        // one every 10 seconds until onDestroy cancels the timer.
        tv_user_win = findViewById(R.id.tv_user_win);
        // The list must be filled before the timer starts, because the task picks a random index
        // in [0, size).
        Earning_User();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The index is Math.random() times the list size, truncated; with 20 entries a
                // draw of 0.97 gives 19.4, so index 19.
                UserDataModel user = userDataModelsList.get((int) (Math.random() * userDataModelsList.size()));
                setUserWinText(user.getName() + " won " + user.getAmount() + " today");
            }
        };
        timer.schedule(timerTask, 5 * 1000, 10 * 1000);

        // Created before LoadStartNativeDialog runs, because that loader's listener looks up its
        // views inside this dialog.
        dialog = new Dialog(RedeemPaypalActivity.this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.sorry_dialog);
        dialog.setCancelable(false);
        // Width fills the screen and height wraps content; this is set after setContentView so it
        // applies to the dialog's window.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The two native ad loads run side by side: the Facebook one targets the page, and the
        // StartApp one targets the dialog.
        LoadNativeAd();

        LoadStartNativeDialog();

    }
    /**
     * Reads the array under "payed_user" and builds one model per element from its five string
     * fields. An element missing any field throws, is caught inside the loop and is skipped, so
     * only complete entries reach the list.
     */
    private void Earning_User() {

        String jsonData = readPaidUserJson();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray("payed_user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            UserDataModel userDataModel = new UserDataModel();
            try {
                JSONObject object = jsonArray.getJSONObject(i);

                userDataModel.setName(object.getString("name"));
                userDataModel.setMobileNumber(object.getString("mobile_number"));
                userDataModel.setAmount(object.getString("amount"));
                userDataModel.setUserImage(object.getString("user_image"));
                userDataModel.setTransactionId(object.getString("transaction_id"));

                userDataModelsList.add(userDataModel);
                // The list is shuffled after every add, so the final order is random.
                Collections.shuffle(userDataModelsList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the whole asset into a buffer sized by available(), filled with a single read, then
     * decodes it as UTF-8. Returns null if opening or reading throws.
     */
    public String readPaidUserJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("paid_user.json");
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
        try{
            // The balance is shown as the stored "points" int, defaulting to 0 when unset. It is
            // refreshed on every resume, so a change made on another screen shows when the user
            // returns here.
            atv_coin_value.setText(myPref.getPref("points",0)+"");
        }
        catch (IllegalStateException e)
        {
            
        }
        
        super.onResume();
        // StartApp is given the activity's resume and pause so its ads follow the lifecycle.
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

    /**
     * The timer calls this from its own thread; the update itself is hopped onto the UI thread.
     */
    private void setUserWinText(final String s) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // tv_user_win is looked up in onCreate, before the timer that calls this starts.
                tv_user_win.setText(s);
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Each tile maps a threshold to a payout: 60000→350, 70000→800, 80000→1350, 90000→1600,
        // 100000→2150, 110000→2600, 135000→5000, 150000→7500, 175000→10000 and 200000→20000. The
        // check is >=, so exactly 60000 coins on rl_1 redeems. With 45000 coins, rl_1 shows "You
        // Need More 15000 Coins For Win ₹ 350". This method never changes the stored points.
        switch (view.getId()) {
            case R.id.rl_1:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 60000) {
                    RedeemProcessScreen(350);
                } else {

                    remaining_point = 60000 - actual_point;
                    SorryDialog(remaining_point+"", "350");

                }

                break;

            case R.id.rl_2:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 70000) {
                    RedeemProcessScreen(800);
                } else {

                    remaining_point = 70000 - actual_point;
                    SorryDialog(remaining_point+"", "800");

                }

                break;

            case R.id.rl_3:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 80000) {
                    RedeemProcessScreen(1350);
                } else {

                    remaining_point = 80000 - actual_point;
                    SorryDialog(remaining_point+"", "1350");

                }

                break;

            case R.id.rl_4:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 90000) {
                    RedeemProcessScreen(1600);
                } else {

                    remaining_point = 90000 - actual_point;
                    SorryDialog(remaining_point+"", "1600");
                }

                break;

            case R.id.rl_5:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 100000) {
                    RedeemProcessScreen(2150);
                } else {

                    remaining_point = 100000 - actual_point;
                    SorryDialog(remaining_point+"", "2150");
                }

                break;

            case R.id.rl_6:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 110000) {
                    RedeemProcessScreen(2600);
                } else {

                    remaining_point = 110000 - actual_point;
                    SorryDialog(remaining_point+"", "2600");

                }

                break;

            case R.id.rl_7:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 135000) {
                    RedeemProcessScreen(5000);

                } else {

                    remaining_point = 135000 - actual_point;
                    SorryDialog(remaining_point+"", "5000");

                }

                break;

            case R.id.rl_8:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 150000) {
                    RedeemProcessScreen(7500);
                } else {

                    remaining_point = 150000 - actual_point;
                    SorryDialog(remaining_point+"", "7500");

                }

                break;

            case R.id.rl_9:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 175000) {
                    RedeemProcessScreen(10000);
                } else {

                    remaining_point = 175000 - actual_point;
                    SorryDialog(remaining_point+"", "10000");

                }

                break;

            // Highest tier: 200000 coins. With 150000 coins the dialog reports 50000 more needed
            // for 20000.
            case R.id.rl_10:
                actual_point = myPref.getPref("points", 0);
                if (actual_point >= 200000) {

                    RedeemProcessScreen(20000);
                } else {

                    remaining_point = 200000 - actual_point;
                    SorryDialog(remaining_point+"", "20000");

                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity closes only through NextScreen, once the
        // interstitial is dismissed or fails.
        back = true;
        click = false;

        redeem_money = 0;
        LoadFBInterstitialAdDialog();
    }

    /**
     * Each id here must also be a case in onClick, since the switch is the only thing that decides
     * which tier a tap means.
     */
    public void init() {

        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_1.setOnClickListener(this);

        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_2.setOnClickListener(this);

        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        rl_3.setOnClickListener(this);

        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
        rl_4.setOnClickListener(this);

        rl_5 = (RelativeLayout) findViewById(R.id.rl_5);
        rl_5.setOnClickListener(this);

        rl_6 = (RelativeLayout) findViewById(R.id.rl_6);
        rl_6.setOnClickListener(this);

        rl_7 = (RelativeLayout) findViewById(R.id.rl_7);
        rl_7.setOnClickListener(this);

        rl_8 = (RelativeLayout) findViewById(R.id.rl_8);
        rl_8.setOnClickListener(this);

        rl_9 = (RelativeLayout) findViewById(R.id.rl_9);
        rl_9.setOnClickListener(this);

        rl_10 = (RelativeLayout) findViewById(R.id.rl_10);
        rl_10.setOnClickListener(this);
    }


    /**
     * Rebinds the typeface, title and OK listener on every call, replacing the previous listener,
     * so the text always matches the latest tapped tile. OK dismisses the dialog and then shows a
     * StartApp ad.
     */
    private void SorryDialog(String point, String dollar)
    {
        Button btn_ok_sorry_dialog = (Button)dialog.findViewById(R.id.btn_ok);
        btn_ok_sorry_dialog.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(RedeemPaypalActivity.this));

        AppTextView atv_sorry_title = (AppTextView)dialog.findViewById(R.id.atv_sorry_title);
        atv_sorry_title.setText("You Need More "+ point +" Coins For Win ₹ "+dollar);

        btn_ok_sorry_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StartAppAd.showAd(RedeemPaypalActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Passes the payout as the int extra "money" and then shows a StartApp ad over the new screen.
     * This activity stays on the back stack beneath RedeemProcessActivity.
     */
    public void RedeemProcessScreen(int money) {

        click = true;
        back = false;

        redeem_money = money;
        Intent next = new Intent(RedeemPaypalActivity.this, RedeemProcessActivity.class);
        next.putExtra("money",redeem_money);
        startActivity(next);
        StartAppAd.showAd(RedeemPaypalActivity.this);
    }
    

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no winners-line update is posted once the activity
        // is gone.
        timer.cancel();
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            // The views are unregistered before the native ad is destroyed.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }



        if (fb_interstitialAd != null) {
            // The field is nulled so that a later load check sees no interstitial.
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        super.onDestroy();
    }

    // Start FB Ad Code
    private void LoadNativeAd() {

        rel_fb_ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
        // The container is made visible before the load starts, so it occupies its space even if
        // the ad never arrives.
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        nativeAd = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // If the Facebook native ad fails, a StartApp native ad is loaded into the page's
                // own layout instead.
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                rl_startappNative = (RelativeLayout)findViewById(R.id.rl_startappNative);
                // On success the StartApp fallback container is hidden, so only the Facebook ad
                // shows on the page.
                rl_startappNative.setVisibility(View.GONE);

                // Ignores a callback from an ad that is no longer the one held in the field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }
    /**
     * Clears any earlier registration, inflates the ad card into native_ad_container, fills its
     * text, and registers the card. Only the title and call-to-action button respond to clicks.
     */
    private void InflateAd(NativeAd nativeAd) {

        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The options view is added at index 0 after clearing the container, so exactly one
        // options view is present.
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
        // INVISIBLE rather than GONE keeps the button's space in the card when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    // End FB Ad Code

    // Start StartApp Native Ad Code
    private void LoadStartNative() {

        // This replaces the StartAppNativeAd built in LoadStartNativeDialog; each listener reads
        // ads from the instance that answers it.
        startAppNativeAd = new StartAppNativeAd(RedeemPaypalActivity.this);
        NativeAdPreferences nativePrefs = new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2);



        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                // The cast holds because this listener is only passed to a StartAppNativeAd load.
                // One ad is requested, so only the first entry is used, and an empty list exits
                // without touching the layout.
                ArrayList<NativeAdDetails> nativeAdsList = ((StartAppNativeAd) ad).getNativeAds();

                NativeAdDetails adDetails = nativeAdsList.size() > 0 ? nativeAdsList.get (0) : null;

                if (adDetails == null) {
                    return;
                }
                LinearLayout adLayout = (LinearLayout) findViewById(R.id.nativeAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(RedeemPaypalActivity.this).inflate(R.layout.startapp_native_ad_big, adLayout,false);
                adLayout.addView(adView);

                ImageView priamryImage = (ImageView) adView.findViewById(R.id.native_ad_media);
                priamryImage.setImageBitmap(adDetails.getImageBitmap());

                // Title, description and rating are looked up from the whole activity, not inside
                // the inflated card, so the first matching id in the page is filled.
                TextView nativeTitle = (TextView)findViewById(R.id.iv_title);
                nativeTitle.setText(adDetails.getTitle());

                TextView nativeDesc = (TextView)findViewById(R.id.tv_desc);
                nativeDesc.setText(adDetails.getDescription());

                RatingBar nativeStar = (RatingBar)findViewById(R.id.ad_stars);
                nativeStar.setRating(adDetails.getRating());

                // The whole container is registered, so a tap anywhere on it counts as an ad
                // click.
                adDetails.registerViewForInteraction(adLayout);

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        };
        startAppNativeAd.loadAd(nativePrefs, nativeAdListener);



    }

    private void LoadStartNativeDialog() {

        startAppNativeAd = new StartAppNativeAd(RedeemPaypalActivity.this);
        NativeAdPreferences nativePrefs = new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2);



        // Mirrors LoadStartNative, except every lookup goes through the missing-coins dialog, so
        // the ad appears whenever that dialog is shown.
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                ArrayList<NativeAdDetails> nativeAdsList = ((StartAppNativeAd) ad).getNativeAds();

                NativeAdDetails adDetails = nativeAdsList.size() > 0 ? nativeAdsList.get (0) : null;

                if (adDetails == null) {
                    return;
                }
                // dialog is never null here, because onCreate builds it before calling this
                // loader.
                LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.nativeAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(RedeemPaypalActivity.this).inflate(R.layout.startapp_native_ad_big, adLayout,false);
                adLayout.addView(adView);

                ImageView priamryImage = (ImageView) adView.findViewById(R.id.native_ad_media);
                priamryImage.setImageBitmap(adDetails.getImageBitmap());

                TextView nativeTitle = (TextView)dialog.findViewById(R.id.iv_title);
                nativeTitle.setText(adDetails.getTitle());

                TextView nativeDesc = (TextView)dialog.findViewById(R.id.tv_desc);
                nativeDesc.setText(adDetails.getDescription());

                RatingBar nativeStar = (RatingBar)dialog.findViewById(R.id.ad_stars);
                nativeStar.setRating(adDetails.getRating());

                adDetails.registerViewForInteraction(adLayout);

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        };
        startAppNativeAd.loadAd(nativePrefs, nativeAdListener);



    }

    // End StartApp Native Ad Code

    // Start FB Interstitial Ad Code
    public void LoadingDialog(String loading_ad_title)
    {
        // A new loading dialog is built on each call and held in a field, replacing the last.
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);

        loading_dialog_message = (TextView) loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        loading_dialog_message.setText(loading_ad_title);
        loading_dialog.show();
    }

    /**
     * Shows the loading dialog, then destroys any earlier interstitial and starts a new load. If
     * the ad loads, it is shown and dismissing it finishes the activity. If it fails, a StartApp
     * ad is shown and the activity finishes.
     */
    private void LoadFBInterstitialAdDialog() {

        LoadingDialog("Ad Loading...");

        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        fb_interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Dismiss...");

                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }

                // Leaving after dismissal is what finally completes the back press.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:","Interstitial Error...");

                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }

                // On failure the StartApp ad is requested before finish, so the user still sees an
                // ad on the way out.
                StartAppAd.showAd(RedeemPaypalActivity.this);
                
                NextScreen();
                
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Loaded...");

                // The ad is shown only if the field still holds a loaded ad, so the loading dialog
                // stays up until a real ad can appear.
                if (fb_interstitialAd != null && fb_interstitialAd.isAdLoaded()) {


                    if (loading_dialog != null) {
                        loading_dialog.dismiss();
                    }

                    fb_interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Logging...");
            }
        });
        fb_interstitialAd.loadAd();
    }
    //End FB Interstitial Ad Code
    public void NextScreen(){
        finish();
    }
}
