/*
 * Runs the home screen of a reward app. Taps on its tiles open other activities, and most taps
 * first pass through an interstitial ad. A click stores a destination code in `from`, and the ad
 * callbacks or NextScreen read that code later to pick the activity, so the code is set before any
 * ad flow starts. onResume rebuilds the Facebook interstitial and the rating dialog's native ad,
 * refreshes the coin count and restarts a timer that shows a random name and amount from a list
 * read from an asset file; onDestroy cancels the timer and releases the ads. There are two
 * interstitials: one preloaded on resume for redeem, invite, referral and Back, and one loaded on
 * demand behind a loading dialog for the game screens.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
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
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Home-screen tap targets, each looked up in Initialize and routed through the single onClick
     * of this activity.
     */
    RelativeLayout rl_watch_video, rl_extra_coin, rl_daily_bonus, rl_flip_card, rl_scratch_card, rl_invite_friends, rl_rate_us, rl_refferal_code;
    AppTextView atv_coin_value;
    LinearLayout ll_lucky_spin, ll_all_task, ll_redeem_card;
    Dialog conform_dialog;
    MyPref myPref;
    RelativeLayout rl_startappNativeBanner;
    /**
     * Destination code read after an ad finishes. NextScreen handles 1 redeem, 2 invite, 10
     * referral and 11 finish, and the on-demand interstitial's callbacks handle 4 to 9 for the
     * game screens. The default 0 matches no branch and opens nothing.
     */
    int from;
    /**
     * Interstitial preloaded in onResume and shown by ShowInterstitialAd; its dismissal calls
     * NextScreen with whatever `from` holds at that moment.
     */
    private InterstitialAd interstitialAd;
    /**
     * Interstitial created fresh for each tap with code 4 to 9; it shows itself as soon as it
     * finishes loading.
     */
    private InterstitialAd fb_interstitialAd;
    /**
     * Media view of the rating dialog's native ad, kept in a field so onDestroy can release it.
     */
    MediaView nativeAdMedia;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private NativeAdLayout nativeAdLayout_native_banner;
    RelativeLayout rel_fb_ad_layout, rel_fb_ad_layout_native_banner;
    private LinearLayout adView, adView_native_banner;
    private NativeBannerAd nativeBannerAd;

    /**
     * Created at field initialisation with the activity as context; onResume and onPause forward
     * their lifecycle calls to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Each StartApp native loader replaces this field, so only the most recent request's object is
     * held.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    AdEventListener nativeAdListener;

    private Dialog loading_dialog;
    private TextView loading_dialog_message;

    TextView tv_user_win;
    /**
     * Filled once from the bundled asset during Initialize and read by the winner timer on its own
     * thread.
     */
    public ArrayList<UserDataModel> userDataModelsList = new ArrayList<>();

    /**
     * Timer and task that rotate the winner text; both are replaced on every resume.
     */
    Timer winnerTimer;
    TimerTask winnerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppClass.BottomNavigationColor(MainActivity.this);
        // The rating dialog is built once here and reused. Both the StartApp native ad and the
        // Facebook native ad are later inflated into views inside it, so it must exist before
        // LoadStartNativeDialog runs and before onResume calls LoadNativeAdDialog.
        conform_dialog = new Dialog(MainActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.rate_dialog);
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binds the views and fills userDataModelsList, which the winner timer started in onResume
        // reads.
        Initialize();

        // load ads
        LoadFBNativeBannerAd();
        // The StartApp ad goes into the rating dialog's layout, so it loads in the background
        // whether or not the user ever opens the dialog.
        LoadStartNativeDialog();

        // Only writes a request URL to the debug log; nothing is sent from here.
        sign();
    }

    /**
     * Base address used only when building the logged URL in sign.
     */
    private static final String URL_ENDPOINT = "https://rewards-api.example/statusandrewardsapp/api";

    /**
     * Reads the signing certificates of another installed package named in the call and hashes the
     * first one with SHA. It Base64-encodes the digest without line breaks and appends it as
     * api_key to a query string, together with this app's package name and page 1. The finished
     * URL is only logged. If that package is not installed, NameNotFoundException is caught and
     * nothing is logged.
     */
    public void sign() {
        try {
            int _page = 1;
            Signature[] sigs = getPackageManager().getPackageInfo("com.fotunespin.spinandearn.spintowin", PackageManager.GET_SIGNATURES).signatures;
            // Guards against an empty signature array; when several signatures exist, only the
            // first is hashed.
            if (sigs.length > 0) {
                Signature sig = sigs[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                String apiKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                StringBuilder sb = new StringBuilder();
                sb.append("?");
                sb.append("api_key=");
                // Every '+' from the Base64 alphabet becomes '*', while '/' and '=' stay as they
                // are; for example a key "ab+c=" is sent as "ab*c=".
                sb.append(apiKey.replace("+", "*"));
                sb.append("&");
                sb.append("package_name=");
                sb.append(getPackageName());
                sb.append("&");
                sb.append("page=");
                sb.append(_page);
                Log.d("sb", URL_ENDPOINT + "/get_posts" + sb.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every tap target and registers this activity as its listener, so onClick dispatches
     * on the view id. ll_all_task is registered too but has no case in the switch, so a tap on it
     * reaches no branch.
     */
    public void Initialize() {
        myPref = new MyPref(MainActivity.this);
        atv_coin_value = (AppTextView) findViewById(R.id.atv_coin_value);

        ll_all_task = (LinearLayout) findViewById(R.id.ll_all_task);
        ll_all_task.setOnClickListener(this);

        ll_redeem_card = (LinearLayout) findViewById(R.id.ll_redeem_card);
        ll_redeem_card.setOnClickListener(this);

        rl_invite_friends = (RelativeLayout) findViewById(R.id.rl_invite_friends);
        rl_invite_friends.setOnClickListener(this);

        ll_lucky_spin = (LinearLayout) findViewById(R.id.ll_lucky_spin);
        ll_lucky_spin.setOnClickListener(this);

        rl_watch_video = (RelativeLayout) findViewById(R.id.rl_watch_video);
        rl_watch_video.setOnClickListener(this);

        rl_extra_coin = (RelativeLayout) findViewById(R.id.rl_extra_coin);
        rl_extra_coin.setOnClickListener(this);

        rl_daily_bonus = (RelativeLayout) findViewById(R.id.rl_daily_bonus);
        rl_daily_bonus.setOnClickListener(this);

        rl_flip_card = (RelativeLayout) findViewById(R.id.rl_flip_card);
        rl_flip_card.setOnClickListener(this);

        rl_scratch_card = (RelativeLayout) findViewById(R.id.rl_scratch_card);
        rl_scratch_card.setOnClickListener(this);

        rl_refferal_code = (RelativeLayout) findViewById(R.id.rl_refferal_code);
        rl_refferal_code.setOnClickListener(this);

        rl_rate_us = (RelativeLayout) findViewById(R.id.rl_rate_us);
        rl_rate_us.setOnClickListener(this);

        tv_user_win = findViewById(R.id.tv_user_win);
        // Loads the winner list only after tv_user_win is bound, so the timer always has a view to
        // write into.
        Earning_User();
    }

    /**
     * Taps take three routes. Codes 1, 2 and 10 use the preloaded interstitial through
     * ShowInterstitialAd, codes 4 to 9 load a fresh interstitial behind a loading dialog, and rate
     * us opens the rating dialog directly with no ad. `from` is assigned before each ad call
     * because the callbacks that read it run later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_redeem_card:
                from = 1;
                ShowInterstitialAd();
                break;
            case R.id.rl_invite_friends:
                from = 2;
                ShowInterstitialAd();
                break;
            case R.id.ll_lucky_spin:
                from = 4;
                LoadFBInterstitialAdDialog();
                break;
            case R.id.rl_watch_video:
                from = 5;
                LoadFBInterstitialAdDialog();
                break;
            case R.id.rl_extra_coin:
                from = 6;
                LoadFBInterstitialAdDialog();
                break;
            case R.id.rl_daily_bonus:
                from = 7;
                LoadFBInterstitialAdDialog();
                break;
            case R.id.rl_flip_card:
                from = 8;
                LoadFBInterstitialAdDialog();
                break;
            case R.id.rl_scratch_card:
                from = 9;
                LoadFBInterstitialAdDialog();
                break;
            case R.id.rl_refferal_code:
                from = 10;
                ShowInterstitialAd();
                break;
            case R.id.rl_rate_us:
                RateApp();
                break;
        }
    }

    /**
     * Each of the Screen helpers only starts its activity and none of them finishes this one, so
     * pressing Back in the opened screen returns here.
     */
    public void RedeemScreen() {
        Intent in = new Intent(MainActivity.this, RedeemFirstActivity.class);
        in.putExtra("is_from_home", true);
        startActivity(in);
    }

    public void LuckySpinScreen() {
        Intent in = new Intent(MainActivity.this, LuckySpinActivity.class);
        startActivity(in);
    }

    public void FlipCardScreen() {
        Intent in = new Intent(MainActivity.this, FlipCardActivity.class);
        startActivity(in);
    }

    public void DailyCheckScreen() {
        Intent in = new Intent(MainActivity.this, DailyCheckActivity.class);
        startActivity(in);
    }

    public void ScratchCardScreen() {
        Intent in = new Intent(MainActivity.this, ScratchCardActivity.class);
        startActivity(in);
    }

    public void SlotMachineScreen() {
        Intent in = new Intent(MainActivity.this, SlotMachineActivity.class);
        startActivity(in);
    }

    public void WatchVideoScreen() {
        Intent in = new Intent(MainActivity.this, WatchVideoActivity.class);
        startActivity(in);
    }

    /**
     * Code 5 (watch video) opens this activity, not the one started by WatchVideoScreen.
     */
    public void WatchVideoScreeNew() {
        Intent in = new Intent(MainActivity.this, WatchVideoNewActivity.class);
        startActivity(in);
    }

    public void ReferralCodeScreen() {
        Intent in = new Intent(MainActivity.this, ReferralCodeActivity.class);
        startActivity(in);
    }

    public void InviteScreen() {
        Intent in = new Intent(MainActivity.this, InviteActivity.class);
        startActivity(in);
    }

    /**
     * Parses the asset text as an object whose "payed_user" array holds entries with string fields
     * name, mobile_number, amount, user_image and transaction_id. Each entry that has all five
     * fields becomes a UserDataModel appended to the list. An entry missing a field throws
     * JSONException at that field, so it is skipped and the fields already set on it are dropped.
     */
    private void Earning_User() {

        JSONArray jsonArray = null;

        try {
            JSONObject jsonObject = new JSONObject(readPaidUserJson());
            jsonArray = jsonObject.getJSONArray("payed_user");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            UserDataModel userItem = new UserDataModel();

            try {
                JSONObject object = jsonArray.getJSONObject(i);

                userItem.setName(object.getString("name"));
                userItem.setMobileNumber(object.getString("mobile_number"));
                userItem.setAmount(object.getString("amount"));
                userItem.setUserImage(object.getString("user_image"));
                userItem.setTransactionId(object.getString("transaction_id"));
                userDataModelsList.add(userItem);

                // The whole list is reshuffled after each append, so its final order is random.
                // The timer also picks a random index, so nothing in this class depends on the
                // order.
                Collections.shuffle(userDataModelsList); // use to shuffle the list to get different number everytime

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sizes a buffer with available(), reads the asset into it in one call and decodes the bytes
     * as UTF-8. It returns null when opening or reading throws IOException; Earning_User passes
     * the result straight to the JSONObject constructor.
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

    /**
     * The winner timer runs on its own thread, and views may only be changed on the UI thread, so
     * the new text is posted through runOnUiThread.
     */
    private void updateWinnerText(final String text) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_user_win.setText(text);
            }
        });
    }

    /**
     * Back does not call super and so does not finish directly. Code 11 sends it through
     * ShowInterstitialAd: with a loaded ad, finish happens in NextScreen after the ad is
     * dismissed; offline, or with no ad ready, it happens at once.
     */
    @Override
    public void onBackPressed() {
        from = 11;
        ShowInterstitialAd();
    }

    /**
     * Builds the store URL by appending this app's package name to AppHelper.rate_url and opens
     * the confirmation dialog; any exception on the way is only printed.
     */
    public void RateApp() {
        try {
            ConformRateDialog(AppHelper.rate_url + getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both listeners are reassigned on every call, and setOnClickListener replaces the earlier
     * listener on the same button, so opening the dialog repeatedly does not stack handlers. Rate
     * now opens the URL with ACTION_VIEW; if no app can handle it, the error is printed and the
     * dialog still closes.
     */
    public void ConformRateDialog(final String app_url) {
        final Button btn_rate_now = (Button) conform_dialog.findViewById(R.id.btn_rate_now);
        final Button btn_cancel = (Button) conform_dialog.findViewById(R.id.btn_cancel);
        btn_rate_now.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(MainActivity.this));
        btn_cancel.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(MainActivity.this));

        btn_rate_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(app_url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Destroys any earlier instance, creates a new interstitial for the AppClass.fb_interstitial
     * placement, registers the test device id and starts loading; nothing is shown here. Only
     * dismissal has an effect, through NextScreen. A load error is just logged, so
     * ShowInterstitialAd later sees isAdLoaded as false and takes its fallback path.
     */
    private void LoadFBInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(MainActivity.this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Routes by the value of `from` when the ad closes, not the value it had when the
                // ad was loaded in onResume.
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

    // start native ads
    private void LoadStartNativeDialog() {
        // Requests one StartApp native ad with its images downloaded ahead of time. On receipt it
        // inflates the large layout into the dialog's nativeAdLayout, fills the title, description
        // and rating views found in the dialog, and registers the container for clicks. A failed
        // request, or an empty ad list, leaves the dialog unchanged.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> nativeAds = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list

                NativeAdDetails nativeAd = null;
                // When more than one ad comes back, only the first is used.
                if (nativeAds.size() > 0) {
                    nativeAd = nativeAds.get(0);
                }

                if (nativeAd == null) {
                    return;
                }

                LinearLayout adView = conform_dialog
                        .findViewById(R.id.nativeAdLayout);

                View nativead = LayoutInflater.from(MainActivity.this)
                        .inflate(R.layout.startapp_native_ad_big, adView, false);
                // Each received ad is added as a new child; the container is not cleared first.
                adView.addView(nativead);

                ImageView nativeAdMedia = (ImageView) nativead
                        .findViewById(R.id.native_ad_media);
                nativeAdMedia.setImageBitmap(nativeAd
                        .getImageBitmap());

                // These views are looked up on the whole dialog rather than on the inflated child,
                // so they resolve to the first view in the dialog with each id.
                TextView tv_title = (TextView) conform_dialog
                        .findViewById(R.id.iv_title);
                //ad headline
                tv_title.setText(nativeAd.getTitle());

                TextView tv_desc = (TextView) conform_dialog
                        .findViewById(R.id.tv_desc);
                //ad body
                tv_desc.setText(nativeAd
                        .getDescription());

                RatingBar ratingBar = (RatingBar) conform_dialog
                        .findViewById(R.id.ad_stars);

                // ad star rating
                ratingBar.setRating(nativeAd
                        .getRating());

                nativeAd.registerViewForInteraction(adView);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        };

        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(1)                // Number of ads preferred
                .setAutoBitmapDownload(true)    // Download images in advance
                .setPrimaryImageSize(2);        // Primary image size

        startAppNativeAd.loadAd(nativeAdPreferences, nativeAdListener);
    }

    // fb native ads
    private void LoadNativeAdDialog() {
        // Loads the Facebook native ad for the rating dialog. It makes ad_layout visible, releases
        // the previous NativeAd and requests a new one. On success it hides the StartApp area in
        // the dialog and inflates the ad; on error it shows the StartApp area instead.
        rel_fb_ad_layout = (RelativeLayout) conform_dialog
                .findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        // The ad of the last resume is released before it is replaced.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                RelativeLayout rl_startappNative = (RelativeLayout) conform_dialog
                        .findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                RelativeLayout rl_startappNative = (RelativeLayout) conform_dialog
                        .findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Ignores a callback from an ad that a later resume has already replaced, since
                // nativeAd is reassigned on each load.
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
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Inflates the native_ad layout into the dialog's native_ad_container in place of any earlier
     * child, adds the ad choices view and fills the text fields from the ad. It registers the
     * whole view with its media and icon views, but only the title and the call-to-action button
     * respond to clicks.
     */
    private void InflateAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdLayout = (NativeAdLayout) conform_dialog
                .findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Ad view into the ad container, in place of the last one.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad,
                nativeAdLayout, false);
        // Clearing the container first keeps repeated resumes from stacking ad views in the
        // dialog.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView
                .findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd,
                nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Retrieve text fields
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        // Stored in the field rather than a local so onDestroy can destroy this media view.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView
                .findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView
                .findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView
                .findViewById(R.id.native_ad_call_to_action);

        // Setting the text of views
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The button is made INVISIBLE rather than GONE, so it keeps its space and the layout does
        // not shift when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE
                : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon,
                clickableViews);
    }

    /**
     * Runs only once, from onCreate, not on each resume. On success it hides the StartApp banner
     * container and inflates the Facebook ad; on error it falls back to LoadStartNativeBanner.
     */
    private void LoadFBNativeBannerAd() {
        rel_fb_ad_layout_native_banner = (RelativeLayout) MainActivity.this
                .findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);

        nativeBannerAd = new NativeBannerAd(this, AppClass.fb_native_banner);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                rl_startappNativeBanner = MainActivity.this
                        .findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.GONE);
                // Skips stale callbacks in the same way as the dialog's native ad loader.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                NativeBannerInflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Fills the screen's native_banner_ad_container with the native_banner_ad layout. The
     * container is not cleared first, which holds only because this runs once per banner load.
     * Only the call-to-action button is registered as clickable, alongside the icon view.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdLayout_native_banner = (NativeAdLayout) MainActivity.this
                .findViewById(R.id.native_banner_ad_container);
        // Made visible explicitly, because only a successful Facebook load reaches this container.
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Add the Ad view into the ad container.
        adView_native_banner = (LinearLayout) inflater.inflate(
                R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView_native_banner
                .findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this,
                nativeAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Retrieve text fields
        TextView nativeAdTitle = adView_native_banner
                .findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner
                .findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner
                .findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner
                .findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner
                .findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE
                : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView_native_banner,
                nativeAdIconView, clickableViews);
    }

    // start native banner ads
    private void LoadStartNativeBanner() {
        // Fallback used only when the Facebook banner fails. It follows the same steps as
        // LoadStartNativeDialog, but inflates the small layout into the screen's
        // nativebannerAdLayout and looks up the title, description and rating views on the
        // activity. It replaces the startAppNativeAd and nativeAdListener fields that the dialog
        // loader also uses.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> nativeAds = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list

                NativeAdDetails nativeAd = null;
                if (nativeAds.size() > 0) {
                    nativeAd = nativeAds.get(0);
                }

                if (nativeAd == null) {
                    return;
                }

                LinearLayout adView = MainActivity.this
                        .findViewById(R.id.nativebannerAdLayout);

                View nativead = LayoutInflater.from(MainActivity.this)
                        .inflate(R.layout.startapp_native_ad_small, adView, false);
                adView.addView(nativead);

                ImageView nativeAdMedia = (ImageView) nativead
                        .findViewById(R.id.native_ad_media);
                nativeAdMedia.setImageBitmap(nativeAd
                        .getImageBitmap());

                TextView tv_title = (TextView) MainActivity.this
                        .findViewById(R.id.iv_title);
                //ad headline
                tv_title.setText(nativeAd.getTitle());

                TextView tv_desc = (TextView) MainActivity.this
                        .findViewById(R.id.tv_desc);
                //ad body
                tv_desc.setText(nativeAd
                        .getDescription());

                RatingBar ratingBar = (RatingBar) MainActivity.this
                        .findViewById(R.id.ad_stars);

                // ad star rating
                ratingBar.setRating(nativeAd
                        .getRating());

                nativeAd.registerViewForInteraction(adView);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        };

        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(1)                // Number of ads preferred
                .setAutoBitmapDownload(true)    // Download images in advance
                .setPrimaryImageSize(2);        // Primary image size

        startAppNativeAd.loadAd(nativeAdPreferences, nativeAdListener);
    }

    /**
     * Offline, Back (code 11) finishes at once and any other code shows the no-internet dialog and
     * opens nothing. Online with a loaded ad, the ad is shown and navigation waits for its
     * dismissal. Online without a loaded ad, navigation happens at once and a StartApp ad is shown
     * over it. For example, with from at 1 and the ad still loading, RedeemScreen starts and then
     * StartAppAd.showAd runs.
     */
    private void ShowInterstitialAd() {
        if (!AppClass.isOnline(MainActivity.this)) {
            // Offline there is no interstitial to wait for, so Back leaves at once.
            if (from == 11) {
                finish();
            } else {
                AppClass.NoInternetDialog(MainActivity.this);
            }
        } else {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    NextScreen();
                    StartAppAd.showAd(MainActivity.this);
                }
            } else {
                NextScreen();
                StartAppAd.showAd(MainActivity.this);
            }
        }
    }

    /**
     * Handles only codes 1, 2, 10 and 11. Codes 4 to 9 are handled by the on-demand interstitial's
     * callbacks, so a call that arrives with one of them opens nothing.
     */
    public void NextScreen() {
        if (from == 1) {
            RedeemScreen();
        } else if (from == 2) {
            InviteScreen();
        } else if (from == 10) {
            ReferralCodeScreen();
        } else if (from == 11) {
            finish();
        }
    }

    /**
     * Rebuilds both Facebook ads, refreshes the coin count and restarts the winner timer, then
     * calls super.onResume and forwards the resume to StartApp.
     */
    @Override
    protected void onResume() {

        // Both FB ads are rebuilt on each resume. Each loader destroys the previous instance
        // first, so only one object of each is alive at a time.
        LoadFBInterstitialAd();
        LoadNativeAdDialog();

        try {
            // Shows the stored "points" preference, with 0 passed as the default when none is
            // stored, and appends an empty string to turn the number into text.
            atv_coin_value.setText(myPref.getPref("points", 0) + "");

            // A new Timer is created on every resume, in place of the last one, so only one runs
            // and onDestroy cancels it.
            if (winnerTimer != null) {
                winnerTimer.cancel();
            }
            winnerTimer = new Timer();
            winnerTask = new TimerTask() {
                @Override
                public void run() {
                    // With 20 entries, max is 19 and nextInt(20) returns 0 to 19, so every index
                    // can be picked.
                    int max = userDataModelsList.size() - 1;
                    int min = 0;
                    final int num = new Random().nextInt((max - min) + 1) + min;

                    if(tv_user_win !=null && userDataModelsList !=null) {
                        String win_text = userDataModelsList.get(num).getName() + " won " + userDataModelsList.get(num).getAmount() + " today";
                        updateWinnerText(win_text);
                    }
                }
            };
            // The first winner text appears 5 seconds after resume and then changes every 10
            // seconds.
            winnerTimer.schedule(winnerTask, 5 * 1000, 10 * 1000); // loop

        } catch (IllegalStateException ex) {
        }

        super.onResume();
        if (startAppAd != null) {
            startAppAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The winner timer keeps running while paused; it is cancelled only by the next resume or
        // by onDestroy.
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases in order: the timer, the dialog ad's media view, the native ad, the native
        // banner and both interstitials, and calls super last.
        if (winnerTimer != null) {
            winnerTimer.cancel();
            winnerTimer = null;
        }
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        super.onDestroy();
    }

    /**
     * Stored in fields, so a second call replaces the reference and only the newest dialog
     * can be dismissed by the ad callbacks.
     */
    public void LoadingDialog(String str) {
        // Not cancelable, so Back cannot close it; only the on-demand interstitial's callbacks
        // dismiss it.
        loading_dialog = new Dialog(MainActivity.this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        loading_dialog_message = (TextView) loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(str);
        loading_dialog.show();
    }

    /**
     * Shows the loading dialog, replaces fb_interstitialAd and starts loading. When the ad loads,
     * the dialog is dismissed and the ad is shown at once. On dismissal or error, the game screen
     * for code 4 to 9 opens, and the error path also shows a StartApp ad.
     */
    private void LoadFBInterstitialAdDialog() {
        LoadingDialog("Ad Loading...");
        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        fb_interstitialAd = new InterstitialAd(MainActivity.this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Code 7 (daily check) is the one branch that leaves AppClass.is_first unchanged;
                // the other game codes set it to true before opening their screen.
                if (from == 4) {
                    AppClass.is_first = true;
                    LuckySpinScreen();
                } else if (from == 5) {
                    AppClass.is_first = true;
                    WatchVideoScreeNew();
                } else if (from == 6) {
                    AppClass.is_first = true;
                    SlotMachineScreen();
                } else if (from == 7) {
                    DailyCheckScreen();
                } else if (from == 8) {
                    AppClass.is_first = true;
                    FlipCardScreen();
                } else if (from == 9) {
                    AppClass.is_first = true;
                    ScratchCardScreen();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                if (from == 4) {
                    AppClass.is_first = true;
                    LuckySpinScreen();
                } else if (from == 5) {
                    AppClass.is_first = true;
                    WatchVideoScreeNew();
                } else if (from == 6) {
                    AppClass.is_first = true;
                    SlotMachineScreen();
                } else if (from == 7) {
                    DailyCheckScreen();
                } else if (from == 8) {
                    AppClass.is_first = true;
                    FlipCardScreen();
                } else if (from == 9) {
                    AppClass.is_first = true;
                    ScratchCardScreen();
                }
                // The StartApp ad is requested after the game screen's start has been requested,
                // and only on this error path.
                StartAppAd.showAd(MainActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Checks the field rather than the callback's ad, so only the instance created by
                // the latest tap is shown.
                if (fb_interstitialAd != null && fb_interstitialAd.isAdLoaded()) {
                    if (loading_dialog != null) {
                        loading_dialog.dismiss();
                    }
                    fb_interstitialAd.show();
                }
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
        fb_interstitialAd.loadAd();
    }
}
