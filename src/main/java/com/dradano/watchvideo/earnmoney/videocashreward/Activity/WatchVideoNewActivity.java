/*
 * Credits the user with points for watching a StartApp rewarded video and surrounds that flow with
 * native and interstitial ads. onCreate builds the reward dialog and starts two native-ad loads: a
 * Facebook ad for the screen, which falls back to a StartApp native ad on error, and a StartApp ad
 * placed inside the reward dialog. Tapping the watch button loads and plays the rewarded video.
 * Its completion opens the dialog, and confirming adds result to the "points" preference and shows
 * an interstitial. The static AppClass.is_first flag switches the interstitial between Facebook
 * and StartApp, and NextScreen clears it after a Facebook interstitial is dismissed.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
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
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class WatchVideoNewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the stored "points" total; it is refreshed in onResume and after each reward.
     */
    AppTextView atv_coin_value;
    Button btn_watch_video;
    MyPref myPref;
    /**
     * Recreated on every watch tap in LoadStartAppRewarded, so the load callbacks always show the
     * newest instance.
     */
    StartAppAd rewardedVideo;
    /**
     * Built once in onCreate and reused for every reward. LoadStartNativeDialog fills its
     * native-ad slot, and ShowDialog rebinds its button each time it opens.
     */
    private Dialog conform_dialog;
    /**
     * The listeners below check it for null before dismissing.
     */
    private Dialog loading_dialog;
    private TextView loading_dialog_message;
    /**
     * Only receives the lifecycle calls forwarded in onResume and onPause; every interstitial in
     * this class is shown through the static StartAppAd.showAd instead.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private InterstitialAd fb_interstitialAd;
    RelativeLayout rel_fb_ad_layout, rl_startappNative;
    /**
     * Kept so the load listener can compare the loaded ad with it and so onDestroy can unregister
     * and destroy it.
     */
    private NativeAd nativeAd;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    MediaView nativeAdMedia;
    /**
     * Shared by LoadStartNative and LoadStartNativeDialog, and each of them replaces it, along
     * with startAppNativeAd, before starting its own load.
     */
    AdEventListener nativeAdListener;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Points granted per completed video. It is kept as text because ShowDialog both displays it
     * and parses it with Integer.parseInt when crediting.
     */
    String result = "100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video_new);
        AppClass.BottomNavigationColor(this);
        myPref = new MyPref(this);
        atv_coin_value = findViewById(R.id.atv_coin_value);

        btn_watch_video = findViewById(R.id.btn_watch_video);
        btn_watch_video.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_watch_video.setOnClickListener(this);

        /*--------------Conform Point Dialog------------------*/
        conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        // Not cancelable, so the only way out is the get-points button, which is also where the
        // reward is credited.
        conform_dialog.setCancelable(false);
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both native loads start together; the screen area falls back to StartApp only if the
        // Facebook request reports an error.
        LoadNativeAd();
        LoadStartNativeDialog();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_watch_video:
                btnShowRewardedClick();
                break;

        }
    }

    /**
     * Entry point for the watch button; all the work, including the loading dialog, happens in
     * LoadStartAppRewarded.
     */
    public void btnShowRewardedClick() {
        LoadStartAppRewarded();
    }

    /**
     * Runs from the rewarded video's completion callback. It sets the text from result and
     * replaces the button's click listener, so repeated rewards never stack listeners.
     */
    private void ShowDialog() {
        Button btn_get_points = (Button) conform_dialog.findViewById(R.id.btn_get_points);
        btn_get_points.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        AppTextView atv_point_value = (AppTextView) conform_dialog.findViewById(R.id.atv_point_value);
        atv_point_value.setText("You Won " + result + " Points");

        btn_get_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                conform_dialog.dismiss();
                // is_first true means a Facebook interstitial when online, or the no-internet
                // dialog when offline. False means a StartApp interstitial, after which the flag
                // is set so the next reward tries Facebook again.
                if (AppClass.is_first) {
                    /*------------FB INTERSTITIAL AD-------------*/
                    if (!AppClass.isOnline(WatchVideoNewActivity.this)) {
                        AppClass.NoInternetDialog(WatchVideoNewActivity.this);
                    } else {
                        LoadFBInterstitialAdDialog();
                    }
                } else {
                    /*-------------START AD-------------------*/
                    StartAppAd.showAd(WatchVideoNewActivity.this);
                    AppClass.is_first = true;
                }

                // The credit runs right after the interstitial is requested, without waiting for
                // it, and on the offline path too. A missing preference counts as 0; for example,
                // a stored 250 plus "100" gives 350, which is saved and shown.
                int total_point = myPref.getPref("points", 0) + Integer.parseInt(result);
                myPref.setPref("points", total_point);
                atv_coin_value.setText("" + myPref.getPref("points", 0));
            }
        });

        conform_dialog.show();
    }

    public void LoadingDialog(String message) {
        // Each call creates a new dialog and overwrites the reference, so only the latest
        // one can be dismissed through it.
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        // Not cancelable, so it stays up until one of the ad callbacks dismisses it.
        loading_dialog.setCancelable(false);
        loading_dialog_message = (TextView) loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    /*------------------------START APP REWARDED VIDEO ADS-----------------------*/
    private void LoadStartAppRewarded() {
        // The loading dialog covers the wait, and both load outcomes dismiss it before doing
        // anything else.
        LoadingDialog("Ad Loading...");
        rewardedVideo = new StartAppAd(this);
        // Attached before loading, and only onVideoCompleted is handled, so ShowDialog runs only
        // when the SDK reports the video as completed.
        rewardedVideo.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                ShowDialog();
            }
        });

        rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Shown straight from the load callback, so the video follows the tap without a
                // second action.
                rewardedVideo.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // On failure no reward dialog opens; the user only sees the loading dialog close.
                Log.e("WatchVideoNewActivity", "Failed to load rewarded video with reason: " + ad.getErrorMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        /*-------------START AD-------------------*/
        StartAppAd.showAd(this);
        // Finishes directly instead of calling super.onBackPressed, right after requesting a
        // StartApp interstitial.
        finish();
    }

    /**
     * Called once a Facebook interstitial is dismissed; clearing the shared flag makes the next
     * reward use a StartApp interstitial.
     */
    public void NextScreen() {
        AppClass.is_first = false;
    }

    /**
     * Makes the ad container visible before the request, then fills it through InflateAd on
     * success or hands over to LoadStartNative on error.
     */
    private void LoadNativeAd() {
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        nativeAd = new NativeAd(this, AppClass.fb_native);
        // Registers the test device id from AppHelper with the Facebook SDK before the load.
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                rl_startappNative = findViewById(R.id.rl_startappNative);
                // The StartApp native area is hidden as soon as a Facebook ad loads, so only one
                // native ad shows on the screen.
                rl_startappNative.setVisibility(View.GONE);
                // Only inflate the ad this listener was requested for
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Builds the Facebook native-ad view inside native_ad_container and registers it for clicks.
     */
    private void InflateAd(NativeAd nativeAd) {

        // Drops any earlier registration before the ad is bound to the new views.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Cleared first so the options view ends up as the only child, at index 0.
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
        // When there is no call to action, the button becomes INVISIBLE rather than GONE, so it
        // still keeps its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button take clicks; the media and icon views are
        // passed separately below.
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
     * Fallback for the screen's native ad when Facebook fails. It requests one StartApp native ad
     * and adds it to the activity's nativeAdLayout.
     */
    private void LoadStartNative() {

        startAppNativeAd = new StartAppNativeAd(this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();
                // An empty result returns early and leaves the layout untouched.
                NativeAdDetails nativeAd = ads.size() > 0 ? ads.get(0) : null;
                if (nativeAd == null) {
                    return;
                }

                LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.nativeAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(WatchVideoNewActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.native_ad_media);
                // The image comes from the inflated adView, while the title, description and
                // rating are looked up through the activity.
                TextView nativeAdTitle = (TextView) findViewById(R.id.iv_title);
                TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
                RatingBar ratingBar = (RatingBar) findViewById(R.id.ad_stars);

                // Set the Text.
                nativeAdImage.setImageBitmap(nativeAd.getImageBitmap());
                nativeAdTitle.setText(nativeAd.getTitle());
                tv_desc.setText(nativeAd.getDescription());
                ratingBar.setRating(nativeAd.getRating());


                // The whole container, not just adView, is registered for interaction.
                nativeAd.registerViewForInteraction(nativeAdLayout);

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        };

        // Asks for exactly one ad and has the SDK download its bitmap, so onReceiveAd can use
        // getImageBitmap directly.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Works like LoadStartNative, but finds its views through conform_dialog, so the ad lands in
     * the reward dialog. It runs from onCreate, before the dialog is first shown.
     */
    private void LoadStartNativeDialog() {

        // Overwrites the shared field, so onReceiveAd reads the ads of the request it answers.
        startAppNativeAd = new StartAppNativeAd(this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();
                NativeAdDetails nativeAd = ads.size() > 0 ? ads.get(0) : null;
                if (nativeAd == null) {
                    return;
                }

                // conform_dialog has had its content view since onCreate, so these lookups work
                // while the dialog is still hidden.
                LinearLayout nativeAdLayout = (LinearLayout) conform_dialog.findViewById(R.id.nativeAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(WatchVideoNewActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdLayout, false);
                nativeAdLayout.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdTitle = (TextView) conform_dialog.findViewById(R.id.iv_title);
                TextView tv_desc = (TextView) conform_dialog.findViewById(R.id.tv_desc);
                RatingBar ratingBar = (RatingBar) conform_dialog.findViewById(R.id.ad_stars);

                // Set the Text.
                nativeAdImage.setImageBitmap(nativeAd.getImageBitmap());
                nativeAdTitle.setText(nativeAd.getTitle());
                tv_desc.setText(nativeAd.getDescription());
                ratingBar.setRating(nativeAd.getRating());

                nativeAd.registerViewForInteraction(nativeAdLayout);

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /*------------START APP LIFE-CYCLE-------------*/
    @Override
    protected void onResume() {
        // Rereads the stored total each time the screen returns, so the text always matches the
        // preference.
        atv_coin_value.setText("" + myPref.getPref("points", 0));
        super.onResume();
        // Forwarded after super.onResume here, and after super.onPause in onPause.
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
        // Releases only the Facebook objects: the media view first, then the native ad is
        // unregistered and destroyed.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        // Reset to null so a destroyed interstitial is never touched again.
        if (null != fb_interstitialAd) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        super.onDestroy();
    }

    /*-------------FACEBOOK INTERSTITIAL ADS-------------*/
    private void LoadFBInterstitialAdDialog() {
        // Runs when is_first is true and the device is online. It shows a loading dialog, then
        // loads and shows a Facebook interstitial, and falls back to StartApp on error.
        LoadingDialog("Ad Loading...");
        // Destroys any earlier interstitial, so only one instance and its listener stay alive.
        if (null != fb_interstitialAd) {
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }
        fb_interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);

        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // The dialog is also dismissed here, not only in onAdLoaded. Only this dismissal
                // moves the alternation forward through NextScreen.
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                NextScreen();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // On error a StartApp interstitial is shown instead, but NextScreen is not called,
                // so is_first stays true and the next reward tries Facebook again.
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                /*-------------START AD-------------------*/
                StartAppAd.showAd(WatchVideoNewActivity.this);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // Shows the ad only if the field still holds a loaded ad, which covers a callback
                // that arrives after the field was replaced or cleared.
                if (null != fb_interstitialAd && fb_interstitialAd.isAdLoaded()) {
                    if (loading_dialog != null) {
                        loading_dialog.dismiss();
                    }
                    fb_interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked
                Log.e("FB Interstitial:", "Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        });
        // The request goes out last, after the listener is set, so every callback has a receiver.
        fb_interstitialAd.loadAd();
    }

}
