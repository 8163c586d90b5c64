/*
 * Lets the user enter a referral code in a dialog and, on Redeem, adds a fixed reward of points
 * once, saved in MyPref, with Facebook and StartApp ads shown around it. The code dialog accepts
 * only text equal to the stored "referral_code" preference and copies it into atv_referral_code.
 * Redeem then checks that label and the "referral_already_code" flag to pick the win dialog or the
 * sorry dialog. onResume rebuilds conform_dialog with the layout that matches the flag, so both
 * dialog methods depend on onResume having run. The page's native ad tries Facebook first and
 * falls back to StartApp on error.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class ReferralCodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * atv_referral_code only gets text from the code dialog's OK path, so a non-empty label means
     * a code was accepted.
     */
    AppTextView atv_referral_code, atv_coin_value;
    Button btn_reedem_now;
    MyPref myPref;
    /**
     * Replaced by a new Dialog on each ShowDialog call.
     */
    private Dialog email_dialog;
    /**
     * Rebuilt on every onResume with spin_win_dialog or sorry_dialog, depending on the
     * "referral_already_code" flag. Win_ShowDialog, Sorry_ShowDialog and the StartApp dialog ad
     * all look up their views in whichever instance the field holds at that moment.
     */
    private Dialog conform_dialog;


    RelativeLayout rel_fb_ad_layout;

    //FB Native
    MediaView nativeAdMedia;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    //FB Interstitial Ads
    InterstitialAd fb_interstitialAd;
    /**
     * The ad listeners only null-check it before dismissing it.
     */
    private Dialog loading_dialog;
    private TextView loading_dialog_message;

    //StartApp Native
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Replaced by a new instance in both StartApp loaders, so the field holds the most recent
     * request.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Shared by LoadStartNative and LoadStartNativeDialog; each call overwrites it with its own
     * listener.
     */
    AdEventListener nativeAdListener;

    RelativeLayout rl_startappNative;


    /**
     * The reward, kept as a decimal string. It is shown in the win text and parsed with
     * Integer.parseInt when the points are credited, so it must stay a valid int or parseInt
     * throws NumberFormatException.
     */
    String result = "500";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_code);

        AppClass.BottomNavigationColor(this);
        myPref = new MyPref(this);

        atv_referral_code = (AppTextView) findViewById(R.id.atv_referral_code);
        atv_referral_code.setOnClickListener(this);

        btn_reedem_now = (Button) findViewById(R.id.btn_reedem_now);
        btn_reedem_now.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_reedem_now.setOnClickListener(this);

        atv_coin_value = (AppTextView) findViewById(R.id.atv_coin_value);


        //------------------Native Ad---------------------------------
        LoadNativeAd();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atv_referral_code:
                ShowDialog();
                break;

            case R.id.btn_reedem_now:
                // Empty means no code has passed the dialog's match check yet, so the user is told
                // to enter one before any reward logic runs.
                if (atv_referral_code.getText().toString().isEmpty()) {
                    AppClass.ShowErrorToast(this, "Please Enter Referral Code.");
                } else if (myPref.getPref("referral_already_code", false) == false) {
                    Win_ShowDialog();
                } else {
                    Sorry_ShowDialog();
                }
                break;
        }
    }


    private void ShowDialog() {
        // A new dialog is built on each tap, so the input field starts empty each time.
        email_dialog = new Dialog(this, R.style.TransparentBackground);
        email_dialog.setContentView(R.layout.enter_email_dialog);

        Button btn_ok = (Button) email_dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));

        Button btn_cancel = (Button) email_dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));

        AppTextView atv_note = (AppTextView) email_dialog.findViewById(R.id.atv_note);
        atv_note.setText("Note : Enter Uppercase & Number");

        final EditText et_enter_email = (EditText) email_dialog.findViewById(R.id.et_enter_email);
        et_enter_email.setHint("Enter Referral Code");
        et_enter_email.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        if (!et_enter_email.getText().toString().isEmpty()) {
            et_enter_email.setText(et_enter_email.getText().toString());
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.equals is case-sensitive, so the input must match the stored code
                // exactly, including the uppercase the note asks for. On a mismatch the dialog
                // stays open and only a toast is shown.
                if (et_enter_email.getText().toString().equals(myPref.getPref("referral_code", ""))) {
                    atv_referral_code.setText(et_enter_email.getText().toString());
                    email_dialog.dismiss();
                } else {
                    AppClass.ShowErrorToast(ReferralCodeActivity.this, "Please Enter Correct Referral Code.");
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email_dialog.dismiss();
            }
        });

        email_dialog.show();
    }

    private void Win_ShowDialog() {
        // Finds btn_get_points in the spin_win_dialog layout, which onResume sets while the flag
        // is false.
        Button btn_ok = (Button) conform_dialog.findViewById(R.id.btn_get_points);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));

        AppTextView atv_point_value = (AppTextView) conform_dialog.findViewById(R.id.atv_point_value);
        // With result "500" the text reads "You Won 500 Points".
        atv_point_value.setText("You Won " + result + " Points");

        // onResume may replace conform_dialog while this one is open, so the button closes the
        // dialog it belongs to.
        final Dialog win_dialog = conform_dialog;
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The win dialog closes before the interstitial's loading dialog opens, so the two
                // never overlap.
                win_dialog.dismiss();

                // The points below are credited whether the device is online or not; only the ad
                // depends on connectivity.
                if (AppClass.isOnline(ReferralCodeActivity.this)) {
                    LoadFBInterstitialAdDialog();
                } else {
                    AppClass.NoInternetDialog(ReferralCodeActivity.this);
                }

                // Example: stored points 1200 plus result "500" gives 1700, which is saved and
                // then shown in atv_coin_value.
                int pointss = myPref.getPref("points", 0);
                pointss = pointss + Integer.parseInt(result);
                myPref.setPref("points", pointss);
                atv_coin_value.setText("" + myPref.getPref("points", 0));
                // The flag is set only after the points are saved. Any later Redeem takes the
                // sorry path, so conform_dialog takes the sorry layout at once.
                myPref.setPref("referral_already_code", true);
                conform_dialog.setContentView(R.layout.sorry_dialog);
            }
        });

        conform_dialog.show();
    }

    /**
     * Expects conform_dialog to hold sorry_dialog, which has btn_ok. This is the layout onResume
     * picks once the flag is true, and the one the win button switches to.
     */
    private void Sorry_ShowDialog() {
        // Finds btn_ok, which sorry_dialog has and spin_win_dialog does not use; see the Javadoc
        // above.
        Button btn_ok = (Button) conform_dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
                // Shows a StartApp interstitial through the static helper as the sorry dialog
                // closes.
                StartAppAd.showAd(ReferralCodeActivity.this);
            }
        });

        conform_dialog.show();
    }

    //---------------------------------------- Loading Ad Dialog  -------------------------------------------------------

    public void LoadingDialog(String msg) {
        // Each call creates a new dialog and overwrites the field, so only the latest one can be
        // dismissed through it.
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        // Non-cancelable, so the user cannot dismiss it; only the interstitial callbacks close it:
        // onAdLoaded, onError and onInterstitialDismissed.
        loading_dialog.setCancelable(false);

        loading_dialog_message = (TextView) loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        loading_dialog_message.setText(msg);

        loading_dialog.show();
    }

    //---------------------------------------- FB Interstitial Ad Dialog  -------------------------------------------------------
    private void LoadFBInterstitialAdDialog() {
        LoadingDialog("Ad Loading...");

        //Load FB Interstitial
        if (fb_interstitialAd != null) {
            // The previous interstitial, if any, is destroyed before a new one is built, so one
            // instance and listener are active at a time.
            fb_interstitialAd.destroy();
            fb_interstitialAd = null;
        }

        // AppClass.fb_interstitial supplies the placement id; the device is registered as a test
        // device before loading.
        fb_interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);

        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                //Interstitial Ad Displayed
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Runs after the user closes the displayed interstitial.
                NextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB Interstitial:", "Interstitial Error...");
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // On a Facebook load error, a StartApp interstitial is shown instead, so the user
                // still sees an ad.
                StartAppAd.showAd(ReferralCodeActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
                // The field is re-checked here because a later LoadFBInterstitialAdDialog call or
                // onDestroy may have replaced or destroyed it. The loading dialog is closed before
                // show() so the ad is not covered.
                if (fb_interstitialAd != null) {
                    if (fb_interstitialAd.isAdLoaded()) {
                        if (loading_dialog != null) {
                            loading_dialog.dismiss();
                        }
                        fb_interstitialAd.show();
                    }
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


    @Override
    protected void onResume() {
        super.onResume();

        // Starts before conform_dialog is replaced below. Its listener reads the field only when
        // the ad arrives, so the ad goes into the newly built dialog if the load finishes after
        // this method.
        LoadStartNativeDialog();

        if (startAppAd != null) {
            startAppAd.onResume();
        }

        // Refreshes the balance on each resume so points changed on other screens appear here.
        atv_coin_value.setText("" + myPref.getPref("points", 0));

        // The flag picks the layout once per resume. After a win, the button switches the current
        // dialog to sorry_dialog, and the next resume builds a sorry dialog.
        if (myPref.getPref("referral_already_code", false) == false) {
            conform_dialog = new Dialog(this, R.style.TransparentBackground);
            conform_dialog.setContentView(R.layout.spin_win_dialog);
            conform_dialog.setCancelable(false);

            // The width is set to match the screen and the height to wrap content; this must
            // follow setContentView on the same dialog.
            conform_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            conform_dialog = new Dialog(this, R.style.TransparentBackground);
            conform_dialog.setContentView(R.layout.sorry_dialog);
            conform_dialog.setCancelable(false);

            conform_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook native media view and native ad, and the interstitial, before the
        // activity's own teardown.
        if (nativeAdMedia != null) {
            nativeAdMedia.destroy();
        }

        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }

        if (fb_interstitialAd != null) {
            fb_interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is not passed to super; a StartApp interstitial is shown and the activity
        // is finished directly.
        StartAppAd.showAd(this);
        finish();
    }

    //-----------------Facebook Native Ads -----------------------------------------------

    private void LoadNativeAd() {
        rel_fb_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        // The container is made visible before the request, so its space is taken whichever
        // network fills it.
        rel_fb_ad_layout.setVisibility(View.VISIBLE);

        //Call and Load FB Native ADs
        nativeAd = new NativeAd(ReferralCodeActivity.this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On any Facebook native error, the StartApp native ad is loaded into the page
                // instead.
                LoadStartNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //Native ad is loaded and ready to be displayed
                rl_startappNative = (RelativeLayout) findViewById(R.id.rl_startappNative);
                // The StartApp container is hidden as soon as a Facebook ad loads, even before the
                // check below.
                rl_startappNative.setVisibility(View.GONE);

                // Only the ad held in the field is inflated, so a callback from an older or
                // released instance is dropped.
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                //Inflate Ad into Layout.
                InflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //Native ad impression
            }
        });

        // load Native Ad
        nativeAd.loadAd();
    }

    //Native Ad Into Layout
    private void InflateAd(NativeAd nativeAd) {
        // Clears any earlier registration before the views are registered again at the end of this
        // method.
        nativeAd.unregisterView();

        nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ReferralCodeActivity.this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        // Each call adds a new child to native_ad_container; nothing here removes earlier
        // children.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ReferralCodeActivity.this, nativeAd, nativeAdLayout);
        // The container is cleared first so it holds exactly one AdOptionsView, at index 0.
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
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

// -------------------------StartApp Native--------------------------

    private void LoadStartNative() {
        // Fills the page's nativeAdLayout; LoadStartNativeDialog below does the same inside
        // conform_dialog.
        startAppNativeAd = new StartAppNativeAd(ReferralCodeActivity.this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                //start app ad Loaded

                NativeAdDetails nativeAdDetails = null;
                // The callback's Ad is cast to StartAppNativeAd to get its list. Only the first
                // entry is used, in line with setAdsNumber(1) below.
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();    // get NativeAds list
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }

                // An empty list leaves the page unchanged.
                if (nativeAdDetails == null) {
                    return;
                }

                LinearLayout nativeAdLayout = (LinearLayout) findViewById(R.id.nativeAdLayout);
                LinearLayout view = (LinearLayout) LayoutInflater.from(ReferralCodeActivity.this).inflate(R.layout.startapp_native_ad_big,
                        nativeAdLayout, false);
                nativeAdLayout.addView(view);

                // set views
                ImageView nativeAdImage = (ImageView) view.findViewById(R.id.native_ad_media);
                nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                ((TextView) findViewById(R.id.iv_title)).setText(nativeAdDetails.getTitle());
                ((TextView) findViewById(R.id.tv_desc)).setText(nativeAdDetails.getDescription());
                ((RatingBar) findViewById(R.id.ad_stars)).setRating(nativeAdDetails.getRating());

                // The whole nativeAdLayout container is registered for clicks, not only the
                // inflated view.
                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                //Start Native Ad Load Fail...
            }
        };

        // One ad is requested, with bitmaps downloaded automatically so getImageBitmap can be read
        // in onReceiveAd without a separate fetch.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }

    private void LoadStartNativeDialog() {
        startAppNativeAd = new StartAppNativeAd(ReferralCodeActivity.this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                //start app ad Loaded

                NativeAdDetails nativeAdDetails = null;
                ArrayList<NativeAdDetails> ads = ((StartAppNativeAd) ad).getNativeAds();    // get NativeAds list
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }

                if (nativeAdDetails == null) {
                    return;
                }

                // Both spin_win_dialog and sorry_dialog must contain nativeAdLayout, iv_title,
                // tv_desc and ad_stars, since conform_dialog may hold either one. The ad is added
                // even while the dialog is hidden and appears when the dialog is next shown.
                LinearLayout nativeAdLayout = (LinearLayout) conform_dialog.findViewById(R.id.nativeAdLayout);
                LinearLayout view = (LinearLayout) LayoutInflater.from(ReferralCodeActivity.this).inflate(R.layout.startapp_native_ad_big,
                        nativeAdLayout, false);
                nativeAdLayout.addView(view);

                // set views
                ImageView nativeAdImage = (ImageView) view.findViewById(R.id.native_ad_media);
                nativeAdImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                ((TextView) conform_dialog.findViewById(R.id.iv_title)).setText(nativeAdDetails.getTitle());
                ((TextView) conform_dialog.findViewById(R.id.tv_desc)).setText(nativeAdDetails.getDescription());
                ((RatingBar) conform_dialog.findViewById(R.id.ad_stars)).setRating(nativeAdDetails.getRating());

                nativeAdDetails.registerViewForInteraction(nativeAdLayout);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                //Start Native Ad Load Fail...

            }
        };

        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), nativeAdListener);
    }



    // -----------------------------------------------------------------------------------------------------------------
    public void NextScreen() {
    }
}
