/*
 * Every button gets the app font and the same listener, the activity itself, and onClick tells
 * them apart by view id before acting. Initialize has to run after setContentView in onCreate,
 * because all four lookups need the inflated layout. The three helper buttons receive this
 * activity as their Context.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;

/**
 * Screen between the splash or login and the home screen: Start opens MainActivity, and Share,
 * Rate and More Apps show AppClass's dialogs.
 */
public class StartScreenActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_start, btn_share, btn_rate, btn_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        AppClass.BottomNavigationColor(this);

        Initialize();
    }

    /**
     * Each button follows the same three steps: look up, set the typeface from AppClass, then
     * attach this activity as its listener.
     */
    public void Initialize() {
        btn_start = findViewById(R.id.btn_start);
        btn_start.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_start.setOnClickListener(this);

        btn_share = findViewById(R.id.btn_share);
        btn_share.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_share.setOnClickListener(this);

        btn_rate = findViewById(R.id.btn_rate);
        btn_rate.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_rate.setOnClickListener(this);

        btn_more = findViewById(R.id.btn_more);
        btn_more.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed below falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.btn_start:
                MainScreen();
                break;
            case R.id.btn_share:
                AppClass.ShareApp(StartScreenActivity.this);
                break;
            case R.id.btn_rate:
                AppClass.RateApp(StartScreenActivity.this);
                break;
            case R.id.btn_more:
                AppClass.MoreApp(StartScreenActivity.this);
                break;
        }
    }

    public void MainScreen() {
        // A plain explicit intent with no extras; MainActivity receives nothing from this screen.
        Intent in = new Intent(StartScreenActivity.this, MainActivity.class);
        startActivity(in);
        // Finished like splash and login, so Back on the home screen leaves the app.
        finish();
    }
}
