/*
 * Shows a full-screen splash for one second, then sends the user to LoginActivity if no "email_id"
 * preference is stored, or to StartScreenActivity otherwise. Both routes call finish(), so back
 * does not return here. StartScreen first resets the "check_in_day" counter when it has reached 7
 * and clears AppClass.from_login.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

public class SplashActivity extends AppCompatActivity {

    MyPref myPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature to run before setContentView, so this order must
        // stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_splash);
        AppClass.BottomNavigationColor(this);

        myPref = new MyPref(this);
        // The Handler is built on the main thread, so run() and the screen switch happen on the UI
        // thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An unset or blank "email_id" is treated as not signed in.
                if (myPref.getPref("email_id", "").isEmpty()) {
                    LoginScreen();
                } else {
                    StartScreen();
                }
            }
        }, 1000);
    }

    public void StartScreen() {

        // Example: a stored day of 7 is reset to 0 before the start screen opens; any other value,
        // such as 6, is left as is.
        if (myPref.getPref("check_in_day", 0) == 7) {
            myPref.setPref("check_in_day", 0);
        }

        Intent intent = new Intent(SplashActivity.this, StartScreenActivity.class);
        // The flag is cleared here, before StartScreenActivity starts, so the next screen sees
        // that it was not opened from login.
        AppClass.from_login = false;
        startActivity(intent);
        finish();
    }

    public void LoginScreen() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
