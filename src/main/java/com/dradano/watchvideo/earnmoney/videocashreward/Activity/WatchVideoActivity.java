/*
 * Opens VideosByCategoryActivity for a given URL, but only after AppClass reports that the device
 * is online.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;

public class WatchVideoActivity extends AppCompatActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        AppClass.BottomNavigationColor(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * Passes the URL under the "url" key that VideosByCategoryActivity reads in onCreate. When
     * offline, it shows a warning toast and starts nothing.
     */
    public void VideosByCategoryActivity(String url){
        if (AppClass.isOnline(WatchVideoActivity.this)) {
            Intent intent = new Intent(WatchVideoActivity.this,VideosByCategoryActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
        else {
            AppClass.ShowWarningToast(this,"Please Check Your Internet Connection.");
        }
    }

}
