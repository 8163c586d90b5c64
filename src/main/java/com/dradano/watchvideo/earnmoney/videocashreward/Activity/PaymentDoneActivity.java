/*
 * Shows a screen with two buttons plus native ads. The rate button opens a reusable confirmation
 * dialog whose accept button launches a view intent for a store URL. The win-more button shows a
 * StartApp interstitial and closes the screen. At creation a Facebook native ad is requested for
 * the page (falling back to a StartApp native ad on error), and a StartApp native ad is requested
 * for the dialog. The two StartApp loaders share and overwrite the same ad and listener fields,
 * the dialog must exist before its loader runs, and the lifecycle callbacks forward to StartApp
 * and tear down the Facebook ad.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.dradano.watchvideo.earnmoney.videocashreward.AppHelper;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both screen buttons, dispatching on the view id in onClick.
 */
public class PaymentDoneActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_rate_us,btn_win_more_money;
    /**
     * Built once in onCreate and reused: each RateApp call rebinds its button listeners and shows
     * it again, and it also hosts the dialog's StartApp native ad.
     */
    Dialog conform_dialog;
    // fb native ad
    private NativeAd nativeAd;
    /**
     * Both are assigned only in InflateAd, so they stay null until a Facebook ad has loaded.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * The Facebook container is made visible as soon as loading starts; the StartApp page
     * container is hidden only once a Facebook ad arrives.
     */
    RelativeLayout rel_fb_ad_layout,rl_startappNative;
    /**
     * Created with the activity at construction and used only for onResume/onPause forwarding;
     * interstitials go through the static StartAppAd.showAd instead.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Replaced by each StartApp loader, so after a Facebook error the page request overwrites the
     * dialog request made in onCreate.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Overwritten together with startAppNativeAd by whichever loader ran last.
     */
    AdEventListener nativeAdListener;
    /**
     * Set only when a Facebook ad is inflated, hence the null check in onDestroy.
     */
    MediaView nativeAdMedia;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_payment_done);
        AppClass.BottomNavigationColor(this);

        btn_rate_us=findViewById(R.id.btn_rate_us);
        btn_rate_us.setOnClickListener(this);
        btn_rate_us.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(PaymentDoneActivity.this));

        btn_win_more_money=findViewById(R.id.btn_win_more_money);
        btn_win_more_money.setOnClickListener(this);
        btn_win_more_money.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(PaymentDoneActivity.this));

        // The dialog is created before LoadStartNativeDialog because that loader's callback looks
        // up its views inside it; no title, full width, height wrapping its content.
        conform_dialog = new Dialog(PaymentDoneActivity.this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.rate_dialog);
        conform_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Starts two independent requests: Facebook for the page, StartApp for the dialog.
        LoadNativeAd();
        LoadStartNativeDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_rate_us:
                RateApp();
                break;

            case R.id.btn_win_more_money:
                // Leaves through onBackPressed, which shows the interstitial again and finishes
                // the activity.
                StartAppAd.showAd(PaymentDoneActivity.this);
                onBackPressed();
                break;
        }
    }

    /**
     * Appends the package name directly to AppHelper.rate_url, so that prefix must already end
     * with whatever the target URL needs before the id; any exception while building the dialog is
     * only logged.
     */
    public  void RateApp() {
        try {
            String appUrl = AppHelper.rate_url+this.getPackageName();
            ConformRateDialog(appUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the buttons up in the dialog on every call; setOnClickListener replaces the previous
     * listeners, so each one captures only the latest appUrl.
     */
    public  void ConformRateDialog(final String appUrl) {
        Button btn_rate_now=conform_dialog.findViewById(R.id.btn_rate_now);
        Button btn_cancel=conform_dialog.findViewById(R.id.btn_cancel);

        btn_rate_now.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(PaymentDoneActivity.this));
        btn_cancel.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(PaymentDoneActivity.this));

        btn_rate_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no installed app handles the URL, the ActivityNotFoundException is logged
                    // and the dialog is still dismissed below.
                    Uri uri = Uri.parse(appUrl);
                    Intent showIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(showIntent);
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

    @Override
    public void onBackPressed() {
        // Does not call super; finish() alone closes the screen after the interstitial request.
        StartAppAd.showAd(PaymentDoneActivity.this);
        finish();
    }


    //FB Native Ad
    private  void LoadNativeAd(){
        // The container is shown before the ad arrives, so it takes up its space while loading.
        rel_fb_ad_layout=findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(PaymentDoneActivity.this, AppClass.fb_native);

        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to StartApp
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Hides the StartApp page container before the identity check, so it is hidden
                // even when the callback is ignored.
                rl_startappNative=(RelativeLayout)findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);

                // Ignores callbacks for an ad object other than the current request, or after the
                // field was cleared.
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
     * The parameter shadows the field; unregisterView first clears any earlier interaction binding
     * so the ad can be bound to the new views. The row is inflated unattached (false) and added
     * explicitly.
     */
    private void InflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PaymentDoneActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(PaymentDoneActivity.this, nativeAd, nativeAdLayout);
        // Clearing first and inserting at index 0 keeps a single AdChoices icon at the front of
        // the container.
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
        // INVISIBLE rather than GONE keeps the button's space; its text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action react to clicks; media and icon views are passed
        // separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    //Start Apps Native Ad
    private void LoadStartNative(){

        // A fresh request object is made each call, replacing the one created for the dialog.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener =new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // successfully received an ad, can show it now

                ArrayList<NativeAdDetails> nativeAds = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                // Only the first ad is used; an empty list returns without touching the layout,
                // leaving the area blank as onFailedToReceiveAd also does.
                NativeAdDetails currentAd = null;
                if(nativeAds.size()>0)
                    currentAd= nativeAds.get(0);

                if(currentAd == null){
                    return;
                }

                final LinearLayout llNative = findViewById(R.id.nativeAdLayout);

                LayoutInflater inflater = LayoutInflater.from(PaymentDoneActivity.this);
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, llNative, false);
                llNative.addView(adLayout);


                // The image view comes from the inflated row, while title, description and rating
                // below are found through the activity's view tree, which now contains that row.
                ImageView imageView = (ImageView) adLayout.findViewById(R.id.native_ad_media);
                Bitmap bitmap = currentAd.getImageBitmap();
                imageView.setImageBitmap(bitmap);

                TextView iv_title = findViewById(R.id.iv_title);
                iv_title.setText(currentAd.getTitle());

                TextView tv_desc = findViewById(R.id.tv_desc);
                tv_desc.setText(currentAd.getDescription());

                RatingBar ad_stars = findViewById(R.id.ad_stars);
                ad_stars.setRating(currentAd.getRating());

                // The whole container, not just the row, is registered for clicks.
                currentAd.registerViewForInteraction(llNative);

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // failed to receive an ad
            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                // Load only 1 ad
                .setAutoBitmapDownload(true)    // Retrieve images during the load
                .setPrimaryImageSize(2),
                nativeAdListener);
    }

    private void LoadStartNativeDialog(){

        // Same flow as LoadStartNative, but every lookup goes through conform_dialog; its content
        // view was set in onCreate, so the lookups work before the dialog is first shown.
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener =new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // successfully received an ad, can show it now

                ArrayList<NativeAdDetails> nativeAds = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                NativeAdDetails currentAd = null;
                if(nativeAds.size()>0)
                    currentAd= nativeAds.get(0);

                if(currentAd == null){
                    return;
                }

                // The row is added to the dialog's own nativeAdLayout, not the activity's.
                final LinearLayout llNative = conform_dialog.findViewById(R.id.nativeAdLayout);
                LayoutInflater inflater = LayoutInflater.from(PaymentDoneActivity.this);
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.startapp_native_ad_big, llNative, false);
                llNative.addView(adLayout);


                ImageView imageView = (ImageView) adLayout.findViewById(R.id.native_ad_media);
                Bitmap bitmap = currentAd.getImageBitmap();
                imageView.setImageBitmap(bitmap);

                TextView iv_title = conform_dialog.findViewById(R.id.iv_title);
                iv_title.setText(currentAd.getTitle());

                TextView tv_desc = conform_dialog.findViewById(R.id.tv_desc);
                tv_desc.setText(currentAd.getDescription());

                RatingBar ad_stars = conform_dialog.findViewById(R.id.ad_stars);
                ad_stars.setRating(currentAd.getRating());

                // Registers the dialog container so clicks anywhere in it count for the StartApp
                // ad.
                currentAd.registerViewForInteraction(llNative);

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // failed to receive an ad
            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)                // Load only 1 ad
                .setAutoBitmapDownload(true)    // Retrieve images during the load
                .setPrimaryImageSize(2),
                nativeAdListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the StartApp object created with this activity.
        if (startAppAd != null) {
            startAppAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause in the same way as onResume.
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The media view is destroyed, and the ad is unregistered then destroyed, before
        // super.onDestroy; each is skipped when no Facebook ad was created or inflated.
        if(nativeAdMedia!=null)
            nativeAdMedia.destroy();
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        super.onDestroy();
    }
}
