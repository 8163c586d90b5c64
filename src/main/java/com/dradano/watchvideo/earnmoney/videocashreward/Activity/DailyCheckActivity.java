/*
 * Runs a seven-day check-in screen that awards points and surrounds the flow with ads. Two
 * preference values drive it. "check_in_day" (0 to 7) decides, through Check_In and animateButton,
 * which single day tile is enabled and bouncing. "previous_check_in_date" (a yyyy/MM/dd string)
 * decides in onClick whether today's claim is allowed. A successful claim adds the tile's reward
 * to the stored "points" total, records today and the day number, shows the win dialog and re-runs
 * Check_In, while a repeat claim on the same calendar day shows the sorry dialog. Facebook native,
 * native banner and interstitial ads are tried first, and StartApp ads fill in when they fail or
 * are not loaded.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.dradano.watchvideo.earnmoney.videocashreward.Animation.MyBounceInterpolator;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for all seven day tiles; onClick dispatches on the view id, so a new
 * tile needs both a setOnClickListener call in onCreate and a case in the switch.
 */
public class DailyCheckActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One tile per day of the cycle. Check_In enables one of them and animateButton bounces the
     * same one, both keyed on the stored check_in_day.
     */
    RelativeLayout rl_day1,rl_day2,rl_day3,rl_day4,rl_day5,rl_day6,rl_day7;
    /**
     * Holds the most recent StartApp listener. Each LoadStartNative* method overwrites it, but
     * every loadAd call is handed its own listener object, so earlier requests still get their
     * callbacks.
     */
    AdEventListener nativeAdListener;
    /**
     * Containers for the Facebook native and native banner ads. LoadNativeAdDialog later reassigns
     * rel_fb_ad_layout to the win dialog's ad_layout, replacing the activity view stored here.
     */
    RelativeLayout rel_fb_ad_layout,rel_fb_ad_layout_native_banner;
    /**
     * StartApp fallback containers, looked up when the matching Facebook ad loads and then hidden
     * so the two ads do not share the slot.
     */
    RelativeLayout rl_startappNative,rl_startappNativeBanner;
    /**
     * Shows the stored points total; it is re-read from prefs after each claim and in onResume
     * rather than kept in a field.
     */
    AppTextView atv_coin_value;
    /**
     * Facebook interstitial, recreated on every onResume and offered after the win dialog is
     * dismissed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Scratch values for one claim: the stored total, the tile's reward, and their sum that is
     * written back under "points".
     */
    int old_point,new_point,final_point;
    /**
     * Scratch dates for a claim: date is the current moment, date1 the stored check-in day and
     * date2 today, the last two parsed at day precision.
     */
    Date date,date1,date2;
    /**
     * Shared day-precision format. onCreate must set it before any tap, because the first-claim
     * branch of day 1 uses it without creating its own.
     */
    SimpleDateFormat dateFormat;
    /**
     * Today's and the stored check-in day as yyyy/MM/dd strings; equal strings mean the same
     * calendar day in the device time zone.
     */
    String current_date,pref_date;
    /**
     * Preference store holding "points", "previous_check_in_date" and "check_in_day", the only
     * values this screen persists.
     */
    MyPref myPref;
    /**
     * Calendars wrapping date1 and date2 so the claim test can use before().
     */
    Calendar cal1,cal2;
    /**
     * Built once in onCreate and reused. ShowDialog and SorryDialog only refill the text and
     * rebind the button before show(). Both are non-cancelable, so their button is the way to
     * close them.
     */
    private Dialog conform_dialog_sorry,conform_dialog;
    /**
     * StartApp ad helper bound to this activity; onResume and onPause forward the lifecycle to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Replaced by every LoadStartNative* call, so only the last StartApp native request stays
     * referenced here.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Facebook native card inflated by InflateAd into the activity's native_ad_container.
     */
    private LinearLayout adView;
    /**
     * Facebook native card inflated by InflateAdDialog into the win dialog's container.
     */
    private LinearLayout adView1;
    /**
     * Facebook native banner card inflated by NativeBannerInflateAd.
     */
    private LinearLayout adView_native_banner;
    /**
     * Activity-level container that InflateAd appends its card to.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Win dialog container; InflateAdDialog clears it before adding a new card.
     */
    private NativeAdLayout nativeAdLayout1;
    private NativeAdLayout nativeAdLayout_native_banner;
    /**
     * nativeAd serves the activity screen and nativeAd1 the win dialog; onDestroy unregisters and
     * destroys both.
     */
    private NativeAd nativeAd,nativeAd1;
    private NativeBannerAd nativeBannerAd;
    /**
     * Kept as fields so onDestroy can destroy the media views that were registered with each ad.
     */
    MediaView nativeAdMedia,nativeAdMedia1;



    /**
     * Wires the seven tiles, builds both dialogs, starts every ad load, then applies the stored
     * day state. The dialogs are created before LoadStartNativeWinDialog and
     * LoadStartNativeSorryDialog run, because those callbacks search inside the dialogs. myPref
     * must exist before Check_In reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_check);
        AppClass.BottomNavigationColor(this);
        myPref = new MyPref(this);

        rl_day1 = findViewById(R.id.rl_day1);
        rl_day1.setOnClickListener(this);
        rl_day2 = findViewById(R.id.rl_day2);
        rl_day2.setOnClickListener(this);
        rl_day3 = findViewById(R.id.rl_day3);
        rl_day3.setOnClickListener(this);
        rl_day4 = findViewById(R.id.rl_day4);
        rl_day4.setOnClickListener(this);
        rl_day5 = findViewById(R.id.rl_day5);
        rl_day5.setOnClickListener(this);
        rl_day6 = findViewById(R.id.rl_day6);
        rl_day6.setOnClickListener(this);
        rl_day7 = findViewById(R.id.rl_day7);
        rl_day7.setOnClickListener(this);

        atv_coin_value=findViewById(R.id.atv_coin_value);

        // Win dialog uses the spin_win_dialog layout. The window size is set after setContentView
        // so the dialog spans the full width and wraps its height.
        conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.setContentView(R.layout.spin_win_dialog);
        conform_dialog.setCancelable(false);
        conform_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Sorry dialog with the same window sizing; SorryDialog fills its title text each time it
        // is shown.
        conform_dialog_sorry = new Dialog(this, R.style.TransparentBackground);
        conform_dialog_sorry.setContentView(R.layout.sorry_dialog);
        conform_dialog_sorry.setCancelable(false);
        conform_dialog_sorry.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Starts four independent loads: the on-screen Facebook native ad with its StartApp
        // fallback, the Facebook native banner, and StartApp natives for the win and sorry
        // dialogs. All of them finish asynchronously through their listeners.
        LoadNativeAd();
        LoadFBNativeBannerAd();
        LoadStartNativeWinDialog();
        LoadStartNativeSorryDialog();

        // Works at day precision only. Formatting drops the time, so parsing the string back
        // yields midnight, and two claims on the same day compare equal.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        // Applies the enabled tile and the bounce from the stored day before any tap can arrive.
        Check_In();
    }

    /**
     * Handles a tap on a day tile. Tile n grants 50 + 50·n points, from 100 for day 1 up to 400
     * for day 7, and stores n as check_in_day. Every tile compares the stored check-in day with
     * today, and only a stored day strictly earlier than today pays out, so a second tap on the
     * same day shows the sorry dialog. Day 1 also pays when no date has ever been stored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_day1:
                // First check-in ever. The empty stored date could not be parsed, so this branch
                // grants day 1 without any comparison.
                if (myPref.getPref("previous_check_in_date","").isEmpty())
                {
                    old_point= myPref.getPref("points",0);
                    new_point=100;
                    // Example: a stored 0 plus 100 gives 100. The sum is saved before the label is
                    // refreshed from prefs, so the label shows what was actually stored.
                    final_point=old_point+new_point;
                    myPref.setPref("points",final_point);
                    atv_coin_value.setText(""+ myPref.getPref("points",0));
                    date = new Date();
                    current_date = dateFormat.format(date).toString();
                    // Writing today's day string is what blocks a second claim until the calendar
                    // day changes.
                    myPref.setPref("previous_check_in_date",current_date);
                    // Storing 1 makes Check_In enable and animate the day 2 tile next.
                    myPref.setPref("check_in_day",1);
                    ShowDialog("100");
                    // Runs after the pref writes so the tile just claimed is disabled and the next
                    // one starts bouncing.
                    Check_In();
                }else {
                    // Day 1 when a date is already stored, which happens after a finished cycle
                    // (check_in_day 7). It uses the same same-day test as the other tiles.
                    pref_date = myPref.getPref("previous_check_in_date","");
                    dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    date = new Date();
                    current_date = dateFormat.format(date).toString();
                    try {
                        // Parsing both strings with one format puts them at midnight of their day
                        // in the device time zone, so only the date part is compared.
                        date1 = dateFormat.parse(pref_date);
                        date2 = dateFormat.parse(current_date);
                        cal1 = Calendar.getInstance();
                        cal2 = Calendar.getInstance();
                        cal1.setTime(date1);
                        cal2.setTime(date2);
                        // A stored day equal to today fails, and so does a later one, for example
                        // after the device clock moved back. Any earlier day passes, so a gap of
                        // several days still advances to the next tile in order.
                        if (cal1.before(cal2))
                        {
                            // Points are read back from prefs rather than from a field, so the
                            // total stays correct across activity restarts. For example, 250
                            // stored plus 100 makes 350.
                            old_point= myPref.getPref("points",0);
                            new_point=100;
                            final_point=old_point+new_point;
                            myPref.setPref("points",final_point);
                            atv_coin_value.setText(""+ myPref.getPref("points",0));
                            date = new Date();
                            current_date = dateFormat.format(date).toString();
                            myPref.setPref("previous_check_in_date",current_date);
                            myPref.setPref("check_in_day",1);
                            ShowDialog("100");
                            Check_In();
                        }else
                        {
                            SorryDialog();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Same flow as day 1's dated branch, with 150 points and check_in_day 2. The tile is
            // reachable after Check_In enabled it because check_in_day was 1.
            case R.id.rl_day2:
                pref_date = myPref.getPref("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                date = new Date();
                current_date = dateFormat.format(date).toString();
                try {
                    // If nothing was ever stored, parsing the empty string throws ParseException,
                    // and the claim is dropped by the catch below.
                    date1 = dateFormat.parse(pref_date);
                    date2 = dateFormat.parse(current_date);
                    cal1 = Calendar.getInstance();
                    cal2 = Calendar.getInstance();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    if (cal1.before(cal2))
                    {
                        old_point= myPref.getPref("points",0);
                        new_point=150;
                        // Example: 100 stored after day 1 plus 150 makes 250.
                        final_point=old_point+new_point;
                        myPref.setPref("points",final_point);
                        atv_coin_value.setText(""+ myPref.getPref("points",0));
                        date = new Date();
                        current_date = dateFormat.format(date).toString();
                        myPref.setPref("previous_check_in_date",current_date);
                        myPref.setPref("check_in_day",2);
                        ShowDialog("150");
                        Check_In();
                    }else
                    {
                        SorryDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Day 3 pays 200 and stores check_in_day 3, which moves the enabled tile to day 4.
            case R.id.rl_day3:
                pref_date = myPref.getPref("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                date = new Date();
                current_date = dateFormat.format(date).toString();
                try {
                    date1 = dateFormat.parse(pref_date);
                    date2 = dateFormat.parse(current_date);
                    cal1 = Calendar.getInstance();
                    cal2 = Calendar.getInstance();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    if (cal1.before(cal2))
                    {
                        old_point= myPref.getPref("points",0);
                        new_point=200;
                        // Example: 250 plus 200 makes 450.
                        final_point=old_point+new_point;
                        myPref.setPref("points",final_point);
                        atv_coin_value.setText(""+ myPref.getPref("points",0));
                        date = new Date();
                        current_date = dateFormat.format(date).toString();
                        myPref.setPref("previous_check_in_date",current_date);
                        myPref.setPref("check_in_day",3);
                        ShowDialog("200");
                        Check_In();
                    }else
                    {
                        SorryDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Day 4 pays 250 and stores check_in_day 4.
            case R.id.rl_day4:
                pref_date = myPref.getPref("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                date = new Date();
                current_date = dateFormat.format(date).toString();
                try {
                    date1 = dateFormat.parse(pref_date);
                    date2 = dateFormat.parse(current_date);
                    cal1 = Calendar.getInstance();
                    cal2 = Calendar.getInstance();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    if (cal1.before(cal2))
                    {
                        old_point= myPref.getPref("points",0);
                        new_point=250;
                        // Example: 450 plus 250 makes 700.
                        final_point=old_point+new_point;
                        myPref.setPref("points",final_point);
                        atv_coin_value.setText(""+ myPref.getPref("points",0));
                        date = new Date();
                        current_date = dateFormat.format(date).toString();
                        myPref.setPref("previous_check_in_date",current_date);
                        myPref.setPref("check_in_day",4);
                        ShowDialog("250");
                        Check_In();
                    }else
                    {
                        SorryDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Day 5 pays 300 and stores check_in_day 5.
            case R.id.rl_day5:
                pref_date = myPref.getPref("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                date = new Date();
                current_date = dateFormat.format(date).toString();
                try {
                    date1 = dateFormat.parse(pref_date);
                    date2 = dateFormat.parse(current_date);
                    cal1 = Calendar.getInstance();
                    cal2 = Calendar.getInstance();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    if (cal1.before(cal2))
                    {
                        old_point= myPref.getPref("points",0);
                        new_point=300;
                        // Example: 700 plus 300 makes 1000.
                        final_point=old_point+new_point;
                        myPref.setPref("points",final_point);
                        atv_coin_value.setText(""+ myPref.getPref("points",0));
                        date = new Date();
                        current_date = dateFormat.format(date).toString();
                        myPref.setPref("previous_check_in_date",current_date);
                        myPref.setPref("check_in_day",5);
                        ShowDialog("300");
                        Check_In();
                    }else
                    {
                        SorryDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Day 6 pays 350 and stores check_in_day 6, which enables day 7 next.
            case R.id.rl_day6:
                pref_date = myPref.getPref("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                date = new Date();
                current_date = dateFormat.format(date).toString();
                try {
                    date1 = dateFormat.parse(pref_date);
                    date2 = dateFormat.parse(current_date);
                    cal1 = Calendar.getInstance();
                    cal2 = Calendar.getInstance();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    if (cal1.before(cal2))
                    {
                        old_point= myPref.getPref("points",0);
                        new_point=350;
                        // Example: 1000 plus 350 makes 1350.
                        final_point=old_point+new_point;
                        myPref.setPref("points",final_point);
                        atv_coin_value.setText(""+ myPref.getPref("points",0));
                        date = new Date();
                        current_date = dateFormat.format(date).toString();
                        myPref.setPref("previous_check_in_date",current_date);
                        myPref.setPref("check_in_day",6);
                        ShowDialog("350");
                        Check_In();
                    }else
                    {
                        SorryDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Day 7 pays 400. Storing 7 makes Check_In wrap back to enabling day 1, and day 1's
            // dated branch then restarts the cycle with check_in_day 1.
            case R.id.rl_day7:
                pref_date = myPref.getPref("previous_check_in_date","");
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                date = new Date();
                current_date = dateFormat.format(date).toString();
                try {
                    date1 = dateFormat.parse(pref_date);
                    date2 = dateFormat.parse(current_date);
                    cal1 = Calendar.getInstance();
                    cal2 = Calendar.getInstance();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    if (cal1.before(cal2))
                    {
                        old_point= myPref.getPref("points",0);
                        new_point=400;
                        // Example: 1350 plus 400 makes 1750. One claim on each day of a full cycle
                        // adds 100+150+200+250+300+350+400 = 1750 in total.
                        final_point=old_point+new_point;
                        myPref.setPref("points",final_point);
                        atv_coin_value.setText(""+ myPref.getPref("points",0));
                        date = new Date();
                        current_date = dateFormat.format(date).toString();
                        myPref.setPref("previous_check_in_date",current_date);
                        myPref.setPref("check_in_day",7);
                        ShowDialog("400");
                        Check_In();
                    }else
                    {
                        SorryDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Enables exactly one tile for each stored value from 0 through 7. Value n enables tile n+1,
     * and 7 wraps to tile 1 the same way 0 does. Any other stored value matches no branch and
     * leaves every tile's enabled state unchanged. Disabled views do not deliver clicks, so this
     * is what stops taps on the wrong day from reaching onClick. animateButton runs first so the
     * bounce follows the same value.
     */
    public void Check_In()
    {
        animateButton();
        if (myPref.getPref("check_in_day",0)==0)
        {
            rl_day1.setEnabled(true);
            rl_day2.setEnabled(false);
            rl_day3.setEnabled(false);
            rl_day4.setEnabled(false);
            rl_day5.setEnabled(false);
            rl_day6.setEnabled(false);
            rl_day7.setEnabled(false);
        }else if (myPref.getPref("check_in_day",0)==1)
        {
            rl_day1.setEnabled(false);
            rl_day2.setEnabled(true);
            rl_day3.setEnabled(false);
            rl_day4.setEnabled(false);
            rl_day5.setEnabled(false);
            rl_day6.setEnabled(false);
            rl_day7.setEnabled(false);
        }else if (myPref.getPref("check_in_day",0)==2)
        {
            rl_day1.setEnabled(false);
            rl_day2.setEnabled(false);
            rl_day3.setEnabled(true);
            rl_day4.setEnabled(false);
            rl_day5.setEnabled(false);
            rl_day6.setEnabled(false);
            rl_day7.setEnabled(false);
        }else if (myPref.getPref("check_in_day",0)==3)
        {
            rl_day1.setEnabled(false);
            rl_day2.setEnabled(false);
            rl_day3.setEnabled(false);
            rl_day4.setEnabled(true);
            rl_day5.setEnabled(false);
            rl_day6.setEnabled(false);
            rl_day7.setEnabled(false);
        }else if (myPref.getPref("check_in_day",0)==4)
        {
            rl_day1.setEnabled(false);
            rl_day2.setEnabled(false);
            rl_day3.setEnabled(false);
            rl_day4.setEnabled(false);
            rl_day5.setEnabled(true);
            rl_day6.setEnabled(false);
            rl_day7.setEnabled(false);
        }else if (myPref.getPref("check_in_day",0)==5)
        {
            rl_day1.setEnabled(false);
            rl_day2.setEnabled(false);
            rl_day3.setEnabled(false);
            rl_day4.setEnabled(false);
            rl_day5.setEnabled(false);
            rl_day6.setEnabled(true);
            rl_day7.setEnabled(false);
        }else if (myPref.getPref("check_in_day",0)==6)
        {
            rl_day1.setEnabled(false);
            rl_day2.setEnabled(false);
            rl_day3.setEnabled(false);
            rl_day4.setEnabled(false);
            rl_day5.setEnabled(false);
            rl_day6.setEnabled(false);
            rl_day7.setEnabled(true);
        }else if (myPref.getPref("check_in_day",0)==7)
        {
            rl_day1.setEnabled(true);
            rl_day2.setEnabled(false);
            rl_day3.setEnabled(false);
            rl_day4.setEnabled(false);
            rl_day5.setEnabled(false);
            rl_day6.setEnabled(false);
            rl_day7.setEnabled(false);
        }
    }

    /**
     * Bounces the tile that Check_In enables, using the same check_in_day mapping, and clears any
     * animation on the other six.
     */
    void animateButton(){
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Each bounce cycle lasts 1000 ms.
        myAnim.setDuration(1000);
        myAnim.setInterpolator(new MyBounceInterpolator(1.0, 1.0));
        if (myPref.getPref("check_in_day",0)==0)
        {
            rl_day1.startAnimation(myAnim);
            rl_day2.clearAnimation();
            rl_day3.clearAnimation();
            rl_day4.clearAnimation();
            rl_day5.clearAnimation();
            rl_day6.clearAnimation();
            rl_day7.clearAnimation();
        }else if (myPref.getPref("check_in_day",0)==1)
        {
            rl_day1.clearAnimation();
            rl_day2.startAnimation(myAnim);
            rl_day3.clearAnimation();
            rl_day4.clearAnimation();
            rl_day5.clearAnimation();
            rl_day6.clearAnimation();
            rl_day7.clearAnimation();
        }else if (myPref.getPref("check_in_day",0)==2)
        {
            rl_day1.clearAnimation();
            rl_day2.clearAnimation();
            rl_day3.startAnimation(myAnim);
            rl_day4.clearAnimation();
            rl_day5.clearAnimation();
            rl_day6.clearAnimation();
            rl_day7.clearAnimation();
        }else if (myPref.getPref("check_in_day",0)==3)
        {
            rl_day1.clearAnimation();
            rl_day2.clearAnimation();
            rl_day3.clearAnimation();
            rl_day4.startAnimation(myAnim);
            rl_day5.clearAnimation();
            rl_day6.clearAnimation();
            rl_day7.clearAnimation();
        }else if (myPref.getPref("check_in_day",0)==4)
        {
            rl_day1.clearAnimation();
            rl_day2.clearAnimation();
            rl_day3.clearAnimation();
            rl_day4.clearAnimation();
            rl_day5.startAnimation(myAnim);
            rl_day6.clearAnimation();
            rl_day7.clearAnimation();
        }else if (myPref.getPref("check_in_day",0)==5)
        {
            rl_day1.clearAnimation();
            rl_day2.clearAnimation();
            rl_day3.clearAnimation();
            rl_day4.clearAnimation();
            rl_day5.clearAnimation();
            rl_day6.startAnimation(myAnim);
            rl_day7.clearAnimation();
        }else if (myPref.getPref("check_in_day",0)==6)
        {
            rl_day1.clearAnimation();
            rl_day2.clearAnimation();
            rl_day3.clearAnimation();
            rl_day4.clearAnimation();
            rl_day5.clearAnimation();
            rl_day6.clearAnimation();
            rl_day7.startAnimation(myAnim);
        }else if (myPref.getPref("check_in_day",0)==7)
        {
            rl_day1.startAnimation(myAnim);
            rl_day2.clearAnimation();
            rl_day3.clearAnimation();
            rl_day4.clearAnimation();
            rl_day5.clearAnimation();
            rl_day6.clearAnimation();
            rl_day7.clearAnimation();
        }

        // Restart the bounce each time it ends
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Loads a new animation and reads check_in_day again, so after a claim the loop
                // moves to the newly enabled tile. For values outside 0 to 7 no tile starts, and
                // the loop stops.
                animateButton();
            }
        });
    }

    /**
     * Fills the win dialog with the awarded amount; "150" shows "You Won 150 Points".
     * setOnClickListener replaces the previous listener, so reusing the dialog across claims does
     * not stack handlers.
     */
    private void ShowDialog(String point) {

        Button btn_ok = (Button) conform_dialog.findViewById(R.id.btn_get_points);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(DailyCheckActivity.this));
        AppTextView atv_point_value = (AppTextView) conform_dialog.findViewById(R.id.atv_point_value);
        atv_point_value.setText("You Won "+point+" Points");
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
                // ShowInterstitialAd then chooses between the Facebook interstitial, a StartApp
                // ad, or a no-internet dialog.
                ShowInterstitialAd();
            }
        });
        conform_dialog.show();
    }

    /**
     * Shown when a tile is tapped again on a day that was already claimed. Its button shows a
     * StartApp ad and then closes the dialog.
     */
    private void SorryDialog() {
        Button btn_ok = (Button) conform_dialog_sorry.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(DailyCheckActivity.this));
        AppTextView atv_sorry_title = (AppTextView) conform_dialog_sorry.findViewById(R.id.atv_sorry_title);
        atv_sorry_title.setText("Please Try Tomorrow.");
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StartAppAd.showAd(DailyCheckActivity.this);
                conform_dialog_sorry.dismiss();
            }
        });
        conform_dialog_sorry.show();
    }

    /**
     * Back shows a StartApp ad and closes the screen with finish() instead of calling the
     * superclass.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.showAd(this);
        finish();
    }

    /**
     * Requests the on-screen Facebook native ad. On error LoadStartNative fills the StartApp
     * container instead. On success the StartApp container is hidden and InflateAd builds the
     * card.
     */
    private void LoadNativeAd() {
        //  Fb Add
        rel_fb_ad_layout = findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(this, AppClass.fb_native);
        // Registers the device id from AppHelper as a Facebook test device, as each Facebook load
        // in this class does before requesting.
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
                rl_startappNative = (RelativeLayout) findViewById(R.id.rl_startappNative);
                rl_startappNative.setVisibility(View.GONE);
                // Ignores a callback for any ad other than the one currently held in nativeAd,
                // such as a stale request.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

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

        nativeAd.loadAd();
    }

    /**
     * Builds the Facebook native card. It unregisters earlier views, inflates native_ad into
     * native_ad_container, fills the text from the ad metadata, and registers the media, icon,
     * title and call-to-action.
     */
    private void InflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView is bound to both the ad and the outer container; index 0 places it first
        // after the choices container is cleared.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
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
        // Hidden with INVISIBLE rather than GONE, so the button keeps its space in the card's
        // layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and call-to-action respond to taps; the body and social-context text are
        // not registered.
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * StartApp fallback for the on-screen native slot. It requests one ad with bitmaps downloaded
     * automatically and, on receipt, inflates startapp_native_ad_big into nativeAdLayout. A failed
     * or empty response leaves the slot unchanged.
     */
    private void LoadStartNative(){
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                // The cast relies on the callback receiving the StartAppNativeAd that made the
                // request.
                ArrayList<NativeAdDetails>ads = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                NativeAdDetails nativeAd = null;
                if (ads.size() > 0) {
                    nativeAd = ads.get(0); // Take one Ad from the list
                }

                // If there are no ads - do nothing
                if (nativeAd == null){
                    return;
                }

                LinearLayout template = (LinearLayout) findViewById(R.id.nativeAdLayout); // take a LinearLayout for Ad
                LinearLayout nativeAdLayout = (LinearLayout) LayoutInflater.from(DailyCheckActivity.this).inflate(R.layout.startapp_native_ad_big, template, false);
                template.addView(nativeAdLayout); // add to the container

                ImageView primaryImage=(ImageView) nativeAdLayout.findViewById(R.id.native_ad_media);
                primaryImage.setImageBitmap(nativeAd.getImageBitmap());
                ((TextView)nativeAdLayout.findViewById(R.id.iv_title)).setText(nativeAd.getTitle());
                ((TextView)nativeAdLayout.findViewById(R.id.tv_desc)).setText(nativeAd.getDescription());
                ((RatingBar)nativeAdLayout.findViewById(R.id.ad_stars)).setRating(nativeAd.getRating());
                // The whole template container becomes the click target, not only the inflated
                // card inside it.
                nativeAd.registerViewForInteraction(template);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };
        // Load an ad
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Facebook native banner, following the same pattern as LoadNativeAd, with
     * LoadStartNativeBanner as the fallback and NativeBannerInflateAd building the view.
     */
    private void LoadFBNativeBannerAd() {
        //  Fb Add
        rel_fb_ad_layout_native_banner = findViewById(R.id.ad_layout_native_banner);
        rel_fb_ad_layout_native_banner.setVisibility(View.VISIBLE);
        nativeBannerAd = new NativeBannerAd(this, AppClass.fb_native_banner);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                LoadStartNativeBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Prepare the Native Ad view
                rl_startappNativeBanner = (RelativeLayout) findViewById(R.id.rl_startappNativeBanner);
                rl_startappNativeBanner.setVisibility(View.GONE);
                // Ignores callbacks for any ad other than the current nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                NativeBannerInflateAd(nativeBannerAd);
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
        nativeBannerAd.loadAd();
    }

    /**
     * Banner version of InflateAd. It uses an icon view instead of media and makes its container
     * visible here.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        nativeAdLayout_native_banner = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout_native_banner.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView_native_banner = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout_native_banner, false);
        nativeAdLayout_native_banner.addView(adView_native_banner);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView_native_banner.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout_native_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView_native_banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView_native_banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView_native_banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView_native_banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView_native_banner.findViewById(R.id.native_ad_call_to_action);

        // Set the text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call-to-action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action is registered as clickable here, whereas InflateAd also
        // registers the title.
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView_native_banner, nativeAdIconView, clickableViews);
    }

    /**
     * Same flow as LoadStartNative, but inflates the small layout into nativebannerAdLayout after
     * the Facebook banner fails.
     */
    private void LoadStartNativeBanner(){
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                ArrayList<NativeAdDetails>ads = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                NativeAdDetails nativeAd = null;
                if (ads.size() > 0) {
                    nativeAd = ads.get(0); // Take one Ad from the list
                }

                // If there are no ads - do nothing
                if (nativeAd == null){
                    return;
                }

                LinearLayout template = (LinearLayout) findViewById(R.id.nativebannerAdLayout); // take a LinearLayout for Ad
                LinearLayout nativeAdLayout = (LinearLayout) LayoutInflater.from(DailyCheckActivity.this).inflate(R.layout.startapp_native_ad_small, template, false);
                template.addView(nativeAdLayout); // add to the container

                ImageView primaryImage=(ImageView) nativeAdLayout.findViewById(R.id.native_ad_media);
                primaryImage.setImageBitmap(nativeAd.getImageBitmap());
                ((TextView)nativeAdLayout.findViewById(R.id.iv_title)).setText(nativeAd.getTitle());
                ((TextView)nativeAdLayout.findViewById(R.id.tv_desc)).setText(nativeAd.getDescription());
                ((RatingBar)nativeAdLayout.findViewById(R.id.ad_stars)).setRating(nativeAd.getRating());
                nativeAd.registerViewForInteraction(template);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };
        // Load an ad
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Starts a StartApp native load for the win dialog's nativeAdLayout during onCreate. Title,
     * description and rating are looked up across the whole dialog rather than inside the inflated
     * card, so each lookup resolves to the first view with that id anywhere in the dialog.
     */
    private void LoadStartNativeWinDialog(){
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                ArrayList<NativeAdDetails>ads = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                NativeAdDetails nativeAd = null;
                if (ads.size() > 0) {
                    nativeAd = ads.get(0); // Take one Ad from the list
                }

                // If there are no ads - do nothing
                if (nativeAd == null){
                    return;
                }

                // conform_dialog must already have its content view, which onCreate sets before
                // calling this method.
                LinearLayout template = (LinearLayout) conform_dialog.findViewById(R.id.nativeAdLayout); // take a LinearLayout for Ad
                LinearLayout nativeAdLayout = (LinearLayout) LayoutInflater.from(DailyCheckActivity.this).inflate(R.layout.startapp_native_ad_big, template, false);
                template.addView(nativeAdLayout); // add to the container

                ImageView primaryImage=(ImageView) nativeAdLayout.findViewById(R.id.native_ad_media);
                primaryImage.setImageBitmap(nativeAd.getImageBitmap());
                ((TextView)conform_dialog.findViewById(R.id.iv_title)).setText(nativeAd.getTitle());
                ((TextView)conform_dialog.findViewById(R.id.tv_desc)).setText(nativeAd.getDescription());
                ((RatingBar)conform_dialog.findViewById(R.id.ad_stars)).setRating(nativeAd.getRating());
                nativeAd.registerViewForInteraction(template);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };
        // Load an ad
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Same flow as LoadStartNativeWinDialog, targeting the sorry dialog's views.
     */
    private void LoadStartNativeSorryDialog(){
        startAppNativeAd = new StartAppNativeAd(this);
        nativeAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                ArrayList<NativeAdDetails>ads = ((StartAppNativeAd) ad).getNativeAds(); // get NativeAds list
                NativeAdDetails nativeAd = null;
                if (ads.size() > 0) {
                    nativeAd = ads.get(0); // Take one Ad from the list
                }

                // If there are no ads - do nothing
                if (nativeAd == null){
                    return;
                }

                // conform_dialog_sorry must already hold sorry_dialog, which onCreate ensures
                // before this load starts.
                LinearLayout template = (LinearLayout) conform_dialog_sorry.findViewById(R.id.nativeAdLayout); // take a LinearLayout for Ad
                LinearLayout nativeAdLayout = (LinearLayout) LayoutInflater.from(DailyCheckActivity.this).inflate(R.layout.startapp_native_ad_big, template, false);
                template.addView(nativeAdLayout); // add to the container

                ImageView primaryImage=(ImageView) nativeAdLayout.findViewById(R.id.native_ad_media);
                primaryImage.setImageBitmap(nativeAd.getImageBitmap());
                ((TextView)conform_dialog_sorry.findViewById(R.id.iv_title)).setText(nativeAd.getTitle());
                ((TextView)conform_dialog_sorry.findViewById(R.id.tv_desc)).setText(nativeAd.getDescription());
                ((RatingBar)conform_dialog_sorry.findViewById(R.id.ad_stars)).setRating(nativeAd.getRating());
                nativeAd.registerViewForInteraction(template);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        };
        // Load an ad
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);
    }

    /**
     * Runs on every return to the screen. It requests a fresh interstitial and a fresh win-dialog
     * native ad, replacing the previous ones, and re-reads the coin label from prefs so it matches
     * the stored total even if that changed while the screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadFBInterstitialAd();
        LoadNativeAdDialog();
        atv_coin_value.setText(""+ myPref.getPref("points",0));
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
     * Releases the Facebook objects before super.onDestroy. Media views are destroyed first, then
     * each ad is unregistered and destroyed. The null checks cover media views that were never
     * inflated because their ad never loaded.
     */
    @Override
    protected void onDestroy() {
        // Destroy native ad assets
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
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        //  fb Interstitial Ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    /**
     * Requests the Facebook native ad for the win dialog. Because onResume calls this each time,
     * the previous nativeAd1 is unregistered and destroyed first. On error the dialog's StartApp
     * slot is shown; on success it is hidden and InflateAdDialog fills the Facebook container.
     */
    private void LoadNativeAdDialog() {
        //  Fb Add
        rel_fb_ad_layout = conform_dialog.findViewById(R.id.ad_layout);
        rel_fb_ad_layout.setVisibility(View.VISIBLE);
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
            nativeAd1.destroy();
        }
        nativeAd1 = new NativeAd(this, AppClass.fb_native);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);
        nativeAd1.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                ((RelativeLayout) conform_dialog.findViewById(R.id.rl_startappNative)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                ((RelativeLayout) conform_dialog.findViewById(R.id.rl_startappNative)).setVisibility(View.GONE);
                // Ignores a callback from an ad that has since been replaced by a newer request
                // made on resume.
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
        });

        // Request an ad
        nativeAd1.loadAd();
    }

    /**
     * Dialog version of InflateAd. Clearing the container before adding means each resume replaces
     * the old card instead of stacking another. nativeAdMedia1 is kept so onDestroy can release
     * it.
     */
    private void InflateAdDialog(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout1 = conform_dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdLayout1, false);
        nativeAdLayout1.removeAllViews();
        nativeAdLayout1.addView(adView1);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        nativeAdMedia1 = adView1.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView1, nativeAdMedia1, nativeAdIcon, clickableViews);
    }

    /**
     * Destroys any previous interstitial and loads a new one. The listener only logs, so
     * ShowInterstitialAd checks isAdLoaded itself at show time.
     */
    private void LoadFBInterstitialAd() {
        //  fb Interstitial Ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // Create the interstitial unit with a placement ID.
        interstitialAd = new InterstitialAd(this, AppClass.fb_interstitial);
        AdSettings.addTestDevice(AppHelper.fb_test_device_id);

        // Set listeners for the Interstitial Ad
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
     * When offline, shows the AppClass no-internet dialog. When online, shows the Facebook
     * interstitial if it has loaded, and otherwise a StartApp ad, which covers both a missing and
     * a not-yet-loaded Facebook ad.
     */
    private void ShowInterstitialAd() {
        if (!AppClass.isOnline(DailyCheckActivity.this)) {
            AppClass.NoInternetDialog(DailyCheckActivity.this);
        } else {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(DailyCheckActivity.this);
                }
            } else {
                StartAppAd.showAd(DailyCheckActivity.this);
            }
        }
    }
}
