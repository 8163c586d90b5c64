/*
 * Keeps app-wide values in public static fields that any code can read or change, including flags,
 * string settings and fixed message texts. It also offers static helpers for screens: a
 * connectivity check, a font loader, bar colouring, MDToast toasts and four dialogs. RateApp,
 * ShareApp and MoreApp each save the application context into the private static field and then
 * build a confirmation dialog with the caller's context. In those dialogs the main button starts
 * an external intent, and every button dismisses its dialog. NoInternetDialog shows a single OK
 * button that only closes it.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.dradano.watchvideo.earnmoney.videocashreward.AppHelper;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.valdesekamdem.library.mdtoast.MDToast;

public class AppClass extends Application {
    /**
     * Overwritten by RateApp, ShareApp and MoreApp with the application context of the most recent
     * caller, so it never holds on to an Activity.
     */
    private static Context context;
    public static boolean isReady, from_login, is_first;
    /**
     * Holds the result of the most recent isOnline call, which writes it as a side effect.
     */
    public static boolean is_online;
    public static String startapp, fb_banner, fb_interstitial, fb_rectangle, fb_native, fb_native_banner, fb_rewarded;
    public static String firebase_key;

    //video_cat
    public static String video_cat_1, video_cat_2, video_cat_3, video_cat_4, video_cat_5, video_cat_6, video_cat_7, video_cat_8;

    //Message
    public static String Flip_Card_Message = "Your Lucky Flip Card Is Available Try It And Get More Coins For Earn Real Money.";
    public static String Scratch_Card_Message = "Your Scratch Card Is Available Try It And Get More Coins For Earn Real Money.";
    public static String Extra_Coin_Message = "Your Lucky Slot Machine Is Available Try It And Get More Coins For Earn Real Money.";
    public static String Lucky_Spin_Message = "Your Lucky Spin Is Available Try It And Get More Coins For Earn Real Money.";

    //Firebase Message Set
    public static String fire_base_morning_message = "Win Real Money Rs.100 To Rs.5000 By Watching Videos.";
    public static String fire_base_evening_message = "Win Real Money Rs.500 To Rs.1000 By Playing Some Games.";

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected. A network that is still connecting therefore gives false, and so
     * does having no active network.
     */
    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager)
                mContext.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() &&
                cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return is_online = true;
        }
        return is_online = false;
    }


    /**
     * Null until RateApp, ShareApp or MoreApp has run, since only they assign the field.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Loads the font from the assets folder on every call, so each dialog below builds it once per
     * button; the asset must exist under exactly this name.
     */
    public static Typeface ChangeTypeFaceITCKabelStd(Context mContext) {
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "GOTHICB.TTF");
        return typeface;
    }

    public static void BottomNavigationColor(Activity activityname) {
        // Status and navigation bar colour setters exist from API 21; on older versions the bars
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            activityname.getWindow().setStatusBarColor(ContextCompat.getColor(activityname, R.color.colorPrimaryDark));
            activityname.getWindow().setNavigationBarColor(activityname.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The toast helpers all use the short duration and differ only in the MDToast type they pass.
     */
    public static void ShowSuccessToast(Context context, String msg) {
        MDToast mdToast = MDToast.makeText(context, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
        mdToast.show();
    }

    public static void ShowInfoToast(Context context, String msg) {
        MDToast mdToast = MDToast.makeText(context, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
        mdToast.show();
    }

    public static void ShowWarningToast(Context context, String msg) {
        MDToast mdToast = MDToast.makeText(context, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
        mdToast.show();
    }

    public static void ShowErrorToast(Context context, String msg) {
        MDToast mdToast = MDToast.makeText(context, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
        mdToast.show();
    }


    /**
     * Appends the package name to AppHelper.rate_url to form the link. Any exception here or while
     * building the dialog is printed and ignored, so the caller gets neither a dialog nor an
     * error.
     */
    public static void RateApp(Context mContext) {
        try {
            context = mContext.getApplicationContext();
            String appUrl = AppHelper.rate_url + context.getPackageName();
            // The caller's context goes to the dialog rather than the application context, because
            // a dialog window needs an Activity context to be shown.
            ConformRateDialog(mContext, appUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ConformRateDialog(final Context mContext, String appUrl) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        // Window features must be requested before setContentView, so these two calls cannot swap
        // order.
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.rate_dialog);

        Button rate, cancel;
        rate = conform_dialog.findViewById(R.id.btn_rate_now);
        cancel = conform_dialog.findViewById(R.id.btn_cancel);

        rate.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        cancel.setTypeface(ChangeTypeFaceITCKabelStd(mContext));

        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only ActivityNotFoundException is caught, for example when no installed app can
                // open the URL; the dialog is dismissed either way.
                try {
                    Uri uri = Uri.parse(appUrl);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    /**
     * Shares the app name followed by " :", then a newline and the same store link RateApp builds.
     * For an app named Foo the text is "Foo :" on one line and the link on the next.
     */
    public static void ShareApp(Context mConetxt) {
        try {
            context = mConetxt.getApplicationContext();
            String appName = context.getResources().getString(R.string.app_name) + " :";
            String appUrl = AppHelper.rate_url + context.getPackageName();
            ConformShareDialog(mConetxt, appName, appUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ConformShareDialog(final Context mContext, final String appname, final String shareurl) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.share_dialog);

        Button ok, cancel;
        ok = conform_dialog.findViewById(R.id.btn_share_now);
        cancel = conform_dialog.findViewById(R.id.btn_cancel);

        ok.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        cancel.setTypeface(ChangeTypeFaceITCKabelStd(mContext));

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = appname + "\n" + shareurl;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser makes the user pick the target app each time instead of using a
                    // saved default.
                    mContext.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }


    /**
     * Stores the application context like the other entry points, then shows a dialog whose button
     * opens AppHelper.more_url.
     */
    public static void MoreApp(Context mContext) {

        try {
            context = mContext.getApplicationContext();
            ConformMoreDialog(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ConformMoreDialog(final Context mContext) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.more_dialog);

        Button more, cancel;
        more = conform_dialog.findViewById(R.id.btn_download_now);
        cancel = conform_dialog.findViewById(R.id.btn_cancel);
        more.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        cancel.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(AppHelper.more_url));
                    mContext.startActivity(in);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    /**
     * Not cancelable, so back presses and outside taps do nothing; only OK closes it, and the
     * connection is not checked again.
     */
    public static void NoInternetDialog(final Context mContext) {
        final Dialog conform_dialog = new Dialog(mContext, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.nointernet_dialog);
        conform_dialog.setCancelable(false);

        Button ok = conform_dialog.findViewById(R.id.btn_ok);
        ok.setTypeface(ChangeTypeFaceITCKabelStd(mContext));
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

}
