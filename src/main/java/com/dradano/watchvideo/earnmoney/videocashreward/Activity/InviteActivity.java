/*
 * Reads the stored referral code once, when Initialize runs after the layout is set, and sends
 * clicks on the single button through the activity's own onClick to AppClass's share helper.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;

/**
 * Shows the user's referral code, set at login, and shares the app through AppClass.ShareApp.
 */
public class InviteActivity extends AppCompatActivity implements View.OnClickListener {

    AppTextView atv_referral_code;
    Button btn_invite;
    MyPref myPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        AppClass.BottomNavigationColor(this);

        Initialize();
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated
     * activity_invite layout.
     */
    public void Initialize() {
        myPref = new MyPref(InviteActivity.this);

        atv_referral_code = findViewById(R.id.atv_referral_code);
        // The empty default leaves the text blank when no code was ever stored; it is read only on
        // creation.
        atv_referral_code.setText(myPref.getPref("referral_code", ""));

        btn_invite = findViewById(R.id.btn_invite);
        btn_invite.setTypeface(AppClass.ChangeTypeFaceITCKabelStd(this));
        btn_invite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is the listener, so the view id tells which button was pressed.
        switch (v.getId()) {
            case R.id.btn_invite:
                AppClass.ShareApp(InviteActivity.this);
                break;
        }
    }
}
