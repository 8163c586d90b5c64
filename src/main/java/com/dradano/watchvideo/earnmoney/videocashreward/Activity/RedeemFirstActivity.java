/*
 * Shows the user's stored coin balance, offers two payout screens, and fills two ad slots on the
 * same screen. onCreate wires the PayPal and Paytm rows to onClick, then starts a Facebook native
 * banner load and a Facebook native ad load. Each Facebook listener either inflates the loaded ad
 * and hides its StartApp placeholder, or on error hands off to a StartApp native request that
 * fills a separate layout. The balance is re-read from MyPref under "points" in every onResume.
 * onDestroy releases the Facebook media view and ads, skipping any that are null.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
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

/**
 * The activity is its own click listener for both payout rows, so onClick dispatches on the
 * clicked view's id.
 */
public class RedeemFirstActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Balance label; it is written only in onResume, which runs after onCreate, so it is filled on
     * first show as well as on return.
     */
    TextView atv_coin_value;
    MyPref myPref;
    RelativeLayout rl_paypal, rl_paytm;
    RelativeLayout rel_fb_ad_layout, rel_fb_ad_layout_native_banner;
    /**
     * Ad helper built at field initialisation; the activity forwards its own onResume and onPause
     * to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Held so onAdLoaded can check that the callback's ad is this instance, and so onDestroy can
     * unregister and destroy it.
     */
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Set only inside InflateAd, so it stays null unless a Facebook native ad loads; that is why
     * onDestroy null-checks it.
     */
    MediaView nativeAdMedia;
    RelativeLayout rl_startappNative, rl_startappNativeBanner;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout_native_banner;
    private LinearLayout adView_native_banner;
    /**
     * Each StartApp fallback assigns a fresh instance before loading, so this first instance is
     * not the one that gets loaded.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the listener of the most recent StartApp request; each fallback replaces it.
     */
    AdEventListener nativeAdListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_first);
        AppClass.BottomNavigationColor(this);

        myPref = new MyPref(this);
        atv_coin_value = (TextView) findViewById(R.id.atv_coin_value);
        rl_paypal = findViewById(R.id.rl_paypal);
        // Both rows send clicks to this activity's onClick.
        rl_paypal.setOnClickListener(this);
        rl_paytm = findViewById(R.id.rl_paytm);
        rl_paytm.setOnClickListener(this);

        // The two loads run independently and each slot falls back on its own, so one slot may
        // show a Facebook ad while the other shows StartApp.
        LoadFBNativeBannerAd();
        LoadNativeAd();
    }

    @Override
    public void onClick(View view) {
        // Clicks on any id other than the two rows fall through and do nothing.
        switch (view.getId()) {
            case R.id.rl_paypal:
                RedeemPaypalScreen();
                break;
            case R.id.rl_paytm:
                RedeemPaytmScreen();
                break;
        }
    }

    public void RedeemPaypalScreen() {
        // Opens the redeem screen on top of this one; when the user comes back, onResume refreshes
        // the balance.
        Intent intent = new Intent(this, RedeemPaypalActivity.class);
        startActivity(intent);
    }

    public void RedeemPaytmScreen() {
        Intent intent = new Intent(this, RedeemPaytmActivity.class);
        startActivity(intent);
    }

    public void onBackPressed() {
        // Shows a StartApp ad and then finishes this screen.
        StartAppAd.showAd(this);
        finish();
    }

    @Override
    protected void onResume() {
        // Reads the stored "points" count with default 0, so a missing value shows "0"; appending
        // "" turns the number into text for setText, e.g. 250 becomes "250".
        atv_coin_value.setText(myPref.getPref("points", 0) + "");
        super.onResume();
        // Passes the resume on to the StartApp helper after the activity's own super.onResume.
        if (startAppAd != null)
            startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null)
            startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        // The media view is released first, then each ad is detached from its views with
        // unregisterView before destroy, all before super.onDestroy.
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
        super.onDestroy();
    }

    //---------------------------------------FB Native Banner Ad-------------------------------------
    private void LoadFBNativeBannerAd() {

        rel_fb_ad_layout_native_banner = (RelativeLayout) findViewById(R.id.ad_layout_native_banner);
        // The slot is made visible before the request, so its space is held whether Facebook or
        // the StartApp fallback fills it.
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);
        // The placement id comes from AppClass.fb_native_banner, and the device id in AppHelper is
        // registered for test ads before loading.
        nativeBannerAd = new NativeBannerAd(this, AppClass.fb_native_banner);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the StartApp native banner
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rl_startappNativeBanner = findViewById(R.id.rl_startappNativeBanner);
                // The StartApp banner placeholder is hidden as soon as Facebook reports a load,
                // even if the check below then skips inflation.
                rl_startappNativeBanner.setVisibility(View.GONE);
                // Only inflate the ad that is currently held
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                NativeBannerInflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // load the ad
        nativeBannerAd.loadAd();
    }

    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        // Detaches the ad from any view it was registered to earlier, so the registration at the
        // end of this method starts fresh.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout_native_banner = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = (RelativeLayout) adView_native_banner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout_native_banner);
        // Clearing before adding at index 0 leaves exactly one AdChoices control in the container
        // if this runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView_native_banner.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is clickable; the icon view is passed as the ad's icon,
        // not as a click target.
        nativeBannerAd.registerViewForInteraction(adView_native_banner, nativeAdIconView, clickableViews);
    }

    /**
     * Fallback banner from StartApp, reached only from the Facebook banner's onError. It replaces
     * the startAppNativeAd field; the listener reads results from the instance that answered.
     */
    private void LoadStartNativeBanner() {

        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> adDetails;
                // The ad object passed back is cast to StartAppNativeAd to read its results; only
                // the first entry is used, matching the request for one ad.
                adDetails = ((StartAppNativeAd) ad).getNativeAds();
                NativeAdDetails nativeAdDetails = null;
                if (adDetails.size() > 0)
                    nativeAdDetails = adDetails.get(0);
                // With an empty result the method returns before touching any layout, so the slot
                // stays empty.
                if (nativeAdDetails == null)
                    return;

                // StartApp results go into nativebannerAdLayout, a different container from the
                // one the Facebook banner uses.
                final LinearLayout adLayout = (LinearLayout) findViewById(R.id.nativebannerAdLayout);
                LayoutInflater mInflater = LayoutInflater.from(RedeemFirstActivity.this);
                LinearLayout ad_holder = (LinearLayout) mInflater.inflate(R.layout.startapp_native_ad_small, adLayout, false);
                adLayout.addView(ad_holder);

                ImageView nativeAdImage = ad_holder.findViewById(R.id.native_ad_media);

                nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                // These three views are looked up on ad_holder, since both StartApp layouts hold
                // the same ids.
                TextView iv_title = (TextView) ad_holder.findViewById(R.id.iv_title);
                TextView tv_desc = (TextView) ad_holder.findViewById(R.id.tv_desc);
                RatingBar ad_stars = (RatingBar) ad_holder.findViewById(R.id.ad_stars);

                iv_title.setText(nativeAdDetails.getTitle());
                tv_desc.setText(nativeAdDetails.getDescription());
                ad_stars.setRating(nativeAdDetails.getRating());

                // The whole container, not just the inflated holder, is registered for clicks and
                // impressions.
                nativeAdDetails.registerViewForInteraction(adLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };

        // One ad is requested and its bitmap downloaded with it, so getImageBitmap already has an
        // image when onReceiveAd runs.
        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(1)    // Load one Native Ad
                .setAutoBitmapDownload(true)    // Retrieve Image Bitmaps Automatically
                .setPrimaryImageSize(2);
        startAppNativeAd.loadAd(prefs, nativeAdListener);
    }

    //------------------------------------FB Native Ad-----------------------------------------------
    private void LoadNativeAd() {

        rel_fb_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        // The large slot is shown before loading, as with the banner slot.
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        // The placement id comes from AppClass.fb_native; the same test device id is registered
        // again.
        nativeAd = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the StartApp native ad
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                rl_startappNative = findViewById(R.id.rl_startappNative);
                // The StartApp placeholder for the large slot is hidden as soon as Facebook
                // reports a load.
                rl_startappNative.setVisibility(View.GONE);
                // Only inflate the ad that is currently held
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
        // load the ad
        nativeAd.loadAd();
    }

    /**
     * Fills the large slot from the loaded ad: advertiser name, body, social context, call to
     * action and sponsored label as text, with the media and icon views handed to the ad at
     * registration.
     */
    private void InflateAd(NativeAd nativeAd) {

        // Detaches the ad from any previously registered view before it is registered to the new
        // one.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        // Each call appends one more inflated view to the container.
        nativeAdLayout.addView(adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Cleared first so repeated inflation leaves a single AdChoices control.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        // Stored in a field rather than a local so onDestroy can destroy it.
        nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Title and button are the click targets; media and icon are passed to the ad as separate
        // arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction( adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * StartApp fallback for the large slot. It overwrites startAppNativeAd and nativeAdListener,
     * the same fields the banner fallback uses. If both fallbacks run, each listener still reads
     * the instance that answered it.
     */
    private void LoadStartNative() {

        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                ArrayList<NativeAdDetails> adDetails;
                // As in the banner fallback, only the first returned ad is used, and an empty list
                // leaves the slot untouched.
                adDetails = ((StartAppNativeAd) ad).getNativeAds();
                NativeAdDetails nativeAdDetails = null;
                if (adDetails.size() > 0)
                    nativeAdDetails = adDetails.get(0);
                if (nativeAdDetails == null)
                    return;

                // The large StartApp result goes into nativeAdLayout, separate from the Facebook
                // native container.
                final LinearLayout adLayout = (LinearLayout) findViewById(R.id.nativeAdLayout);
                LayoutInflater mInflater = LayoutInflater.from(RedeemFirstActivity.this);
                // Uses the big StartApp layout where the banner fallback uses the small one; the
                // child views are looked up on ad_holder.
                LinearLayout ad_holder = (LinearLayout) mInflater.inflate(R.layout.startapp_native_ad_big, adLayout, false);
                adLayout.addView(ad_holder);

                ImageView nativeAdImage = ad_holder.findViewById(R.id.native_ad_media);
                nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                TextView iv_title = (TextView) ad_holder.findViewById(R.id.iv_title);
                TextView tv_desc = (TextView) ad_holder.findViewById(R.id.tv_desc);
                RatingBar ad_stars = (RatingBar) ad_holder.findViewById(R.id.ad_stars);

                iv_title.setText(nativeAdDetails.getTitle());
                tv_desc.setText(nativeAdDetails.getDescription());
                ad_stars.setRating(nativeAdDetails.getRating());
                // Registers the whole container for clicks and impressions, as the banner fallback
                // does.
                nativeAdDetails.registerViewForInteraction(adLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };
        // Same preferences as the banner fallback: one ad with its bitmap fetched automatically.
        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(1)    // Load one Native Ad
                .setAutoBitmapDownload(true)    // Retrieve Image Bitmaps Automatically
                .setPrimaryImageSize(2);
        startAppNativeAd.loadAd(prefs, nativeAdListener);
    }

}
