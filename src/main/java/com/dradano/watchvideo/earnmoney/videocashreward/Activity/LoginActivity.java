/*
 * Login screen that takes an email address through a dialog, seeds reward counters in preferences,
 * and then opens the start screen, while showing ads throughout. onCreate starts loading a
 * Facebook native banner and a Facebook native ad. If either fails, a StartApp native ad loads
 * into a separate slot instead. onCreate also preloads a Facebook interstitial. Tapping login
 * writes the defaults and calls ShowInterstitialAd: a loaded interstitial delays navigation until
 * its dismiss callback fires, and otherwise NextScreen runs at once and a StartApp ad is shown.
 * onResume and onPause forward to the StartApp ad, and onDestroy releases the Facebook ads.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_login;
    MyPref myPref;
    AppTextView atv_email;
    LinearLayout ll_email;
    /**
     * Holds the dialog most recently built by ShowDialog; its OK and Cancel listeners dismiss it
     * through this field.
     */
    private Dialog dialog;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout, nativeAdLayout_native_banner;
    private LinearLayout adView, adView_native_banner;
    /**
     * Created during field initialization with this activity as context; it is used only to
     * forward onResume and onPause.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Replaced with a fresh instance by each StartApp fallback loader, so after both fallbacks run
     * it refers to the last one started.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    RelativeLayout rel_fb_ad_layout, rel_fb_ad_layout_native_banner, rl_startappNative, rl_startappNativeBanner;
    MediaView nativeAdMedia;
    /**
     * Shared by both StartApp fallbacks and overwritten by whichever runs later; each loadAd call
     * gets the listener assigned just before it.
     */
    AdEventListener nativeAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_login);
        AppClass.BottomNavigationColor(this);
        myPref = new MyPref(LoginActivity.this);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_login.setOnClickListener(this);
        atv_email = findViewById(R.id.atv_email);
        ll_email = findViewById(R.id.ll_email);
        ll_email.setOnClickListener(this);

        // Both native ad requests are asynchronous; their listeners fill the slots later, and a
        // failed load falls back to StartApp.
        LoadFBNativeBannerAd();
        LoadNativeAd();

        // Preloaded here so the ad can already be loaded by the time the user taps login.
        LoadFBInterstitialAd();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                // Only emptiness is checked here; the format is checked in the dialog, which is
                // what fills atv_email.
                if (atv_email.getText().toString().isEmpty()) {
                    AppClass.ShowWarningToast(LoginActivity.this, "Please Enter Email Address.");
                } else {
                    // Every successful login overwrites these keys with fixed starting values: 10
                    // spins, 10 scratches, 8 flips, 8 slots, check-in day 0 and an empty previous
                    // check-in date. Counts stored by an earlier session are lost.
                    myPref.setPref("email_id", atv_email.getText().toString());
                    myPref.setPref("spin_left", 10);
                    myPref.setPref("scratch_left", 10);
                    myPref.setPref("flip_left", 8);
                    myPref.setPref("slot_left", 8);
                    myPref.setPref("check_in_day", 0);
                    myPref.setPref("previous_check_in_date", "");
                    // The referral code is a fixed literal, and the already-used flag is reset to
                    // false on every login.
                    myPref.setPref("referral_code", "SC9898");
                    myPref.setPref("referral_already_code", false);

                    // Navigation happens inside ShowInterstitialAd; when the device is offline, a
                    // dialog is shown and the user stays on this screen.
                    ShowInterstitialAd();
                }
                break;
            case R.id.ll_email:
                ShowDialog();
                break;
        }
    }

    /**
     * Sets AppClass.from_login before starting the next activity so it can tell it was opened from
     * here; finish removes the login screen from the back stack.
     */
    public void StartScreen() {
        Intent intent = new Intent(LoginActivity.this, StartScreenActivity.class);
        AppClass.from_login = true;
        startActivity(intent);
        finish();
    }

    /**
     * A new dialog with a new empty EditText is built on each tap of the email row.
     */
    private void ShowDialog() {

        dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.setContentView(R.layout.enter_email_dialog);

        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LoginActivity.this));
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LoginActivity.this));
        final EditText et_enter_email = dialog.findViewById(R.id.et_enter_email);
        et_enter_email.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(LoginActivity.this));

        if (!et_enter_email.getText().toString().isEmpty()) {
            et_enter_email.setText(et_enter_email.getText().toString());
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gives an error toast and invalid format gives a warning toast, and
                // in both cases the dialog stays open. Only text that passes Check_Email is copied
                // to atv_email, and then the dialog closes.
                if (et_enter_email.getText().toString().isEmpty()) {
                    AppClass.ShowErrorToast(LoginActivity.this, "Please Enter Email.");
                } else if (!Check_Email(et_enter_email.getText().toString())) {
                    AppClass.ShowWarningToast(LoginActivity.this, "Enter Valid Email Id.");
                } else {
                    atv_email.setText(et_enter_email.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public boolean Check_Email(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The slot is made visible before the request, so its space shows while the ad loads.
     */
    private void LoadFBNativeBannerAd() {
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);
        nativeBannerAd = new NativeBannerAd(this, AppClass.fb_native_banner);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook failure is not retried; the StartApp native banner is requested
                // instead.
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The StartApp banner slot is hidden on every successful load, before the identity
                // check. A callback for an ad object other than the current field is then ignored.
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.GONE);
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
     * unregisterView first detaches the ad from any views it was bound to before it is bound to
     * the newly inflated layout.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        // Inflated with attachToRoot false so the LinearLayout itself is returned, then added to
        // the container explicitly.
        adView_native_banner = (LinearLayout) LayoutInflater.from(LoginActivity.this).inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(LoginActivity.this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable; the icon view is passed
        // separately so the SDK fills it with the ad's icon.
        nativeBannerAd.registerViewForInteraction(adView_native_banner, nativeAdIconView, clickableViews);
    }

    /**
     * Requests one StartApp ad with automatic bitmap download, so getImageBitmap can return the
     * image inside onReceiveAd.
     */
    private void LoadStartNativeBanner() {

        startAppNativeAd = new StartAppNativeAd(LoginActivity.this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();    // get NativeAds list
                NativeAdDetails nativeAdDetails = null;

                // An empty ad list returns without touching the layout. Because
                // onFailedToReceiveAd is empty too, the banner slot then stays blank.
                if (ads.size() > 0)
                    nativeAdDetails = ads.get(0);

                // If there is no ad, return
                if (nativeAdDetails == null) {
                    return;
                }

                // The ad is added to the nativebannerAdLayout container, which is separate from
                // the Facebook banner container.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.nativebannerAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(LoginActivity.this).inflate(R.layout.startapp_native_ad_small, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView iv_image = (ImageView) adView.findViewById(R.id.native_ad_media);
                Bitmap bitmap = nativeAdDetails.getImageBitmap();
                iv_image.setImageBitmap(bitmap);

                // Title, description and rating are looked up on the inflated adView, since the
                // other slot holds views with the same ids.
                TextView tv_title = (TextView) adView.findViewById(R.id.iv_title);
                tv_title.setText(nativeAdDetails.getTitle());
                TextView tv_desc = (TextView) adView.findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAdDetails.getDescription());

                RatingBar ad_stars = (RatingBar) adView.findViewById(R.id.ad_stars);
                ad_stars.setRating(nativeAdDetails.getRating());

                // Registers the whole container rather than only the inflated view, so a tap
                // anywhere in the slot counts as an ad click.
                nativeAdDetails.registerViewForInteraction(nativeAdContainer);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)    // Retrieve ad's images automatically
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Mirrors LoadFBNativeBannerAd for the larger native slot: visible container, asynchronous
     * load, StartApp fallback on error.
     */
    private void LoadNativeAd() {
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // As in the banner listener, the StartApp slot is hidden before the check that the
                // callback belongs to the current nativeAd.
                rl_startappNative = findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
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
        });
        nativeAd.loadAd();
    }

    private void InflateAd(NativeAd nativeAd) {
        // Detaches the ad from earlier views before it is bound to the new layout.
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        // Kept in a field rather than a local so onDestroy can destroy the media view.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        // The title and the call to action are clickable, and the media and icon views are handed
        // to the SDK to render.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Same flow as LoadStartNativeBanner, but it uses the big StartApp layout and the
     * nativeAdLayout container.
     */
    private void LoadStartNative() {

        startAppNativeAd = new StartAppNativeAd(LoginActivity.this);

        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();    // get NativeAds list
                NativeAdDetails nativeAdDetails = null;

                if (ads.size() > 0)
                    nativeAdDetails = ads.get(0);

                // If there is no ad, return
                if (nativeAdDetails == null) {
                    return;
                }

                // Views below are looked up on the inflated adView because the banner slot uses
                // the same view ids.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdLayout);
                LinearLayout adView = (LinearLayout) LayoutInflater.from(LoginActivity.this).inflate(R.layout.startapp_native_ad_big, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView iv_image = (ImageView) adView.findViewById(R.id.native_ad_media);
                Bitmap bitmap = nativeAdDetails.getImageBitmap();
                iv_image.setImageBitmap(bitmap);

                TextView tv_title = (TextView) adView.findViewById(R.id.iv_title);
                tv_title.setText(nativeAdDetails.getTitle());
                TextView tv_desc = (TextView) adView.findViewById(R.id.tv_desc);
                tv_desc.setText(nativeAdDetails.getDescription());

                RatingBar ad_stars = (RatingBar) adView.findViewById(R.id.ad_stars);
                ad_stars.setRating(nativeAdDetails.getRating());

                // As with the banner, the whole container is registered for clicks.
                nativeAdDetails.registerViewForInteraction(nativeAdContainer);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)    // Retrieve ad's images automatically
                .setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Any previous interstitial is destroyed before a new one is created, so only one listener can
     * ever trigger navigation.
     */
    private void LoadFBInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(LoginActivity.this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Navigation after a shown interstitial happens only here, once the user closes
                // the ad.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are only logged. isAdLoaded then stays false, and ShowInterstitialAd
                // navigates immediately instead.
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
        // There are three paths: offline shows a dialog and stays on this screen; a loaded
        // interstitial is shown and navigation waits for its dismissal; otherwise NextScreen runs
        // and a StartApp ad is shown.
        if (!AppClass.isOnline(LoginActivity.this)){
            AppClass.NoInternetDialog(LoginActivity.this);
        }else {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // NextScreen runs before StartAppAd.showAd, so finish has already been called
                    // on this activity when it is passed as the context for the StartApp ad.
                    NextScreen();
                    StartAppAd.showAd(LoginActivity.this);
                }
            } else {
                NextScreen();
                StartAppAd.showAd(LoginActivity.this);
            }
        }
    }

    /**
     * Single navigation entry point, shared by the interstitial dismiss callback and the
     * no-interstitial paths.
     */
    public void NextScreen(){
        StartScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the StartApp ad instance created with this activity.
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
        // The media view is destroyed first, then both native ads are unbound from their views and
        // destroyed, and the interstitial is released, all before super.onDestroy.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }
        if (nativeAd != null){
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Setting the field to null stops a later LoadFBInterstitialAd call from destroying
            // this ad a second time.
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
