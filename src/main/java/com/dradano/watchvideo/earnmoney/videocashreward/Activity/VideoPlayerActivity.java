/*
 * Plays the videos passed in the starting Intent. ExoPlayerRecyclerView and MediaRecyclerAdapter
 * both receive the same list, and the adapter also gets a Glide RequestManager for loading images.
 * onCreate sets up the list view, scrolls to the start row and posts the first playVideo call.
 * onDestroy releases the player.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dradano.watchvideo.earnmoney.videocashreward.Adapters.MediaRecyclerAdapter;
import com.dradano.watchvideo.earnmoney.videocashreward.Model.VideosModel;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.DividerItemDecoration;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.ExoPlayerRecyclerView;

import java.util.ArrayList;

/**
 * Shows a vertical list of videos from the "videolist" extra, from the row at "position". Playback
 * is driven by ExoPlayerRecyclerView.
 */
public class VideoPlayerActivity extends AppCompatActivity {


    ExoPlayerRecyclerView mRecyclerView;
    private MediaRecyclerAdapter mAdapter;
    private ArrayList<VideosModel> videosModelList = new ArrayList<>();
    /**
     * Starts true and is cleared after the first playback is posted in onCreate.
     */
    private boolean firstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        AppClass.BottomNavigationColor(this);
        initView();

        // This is an unchecked cast: the "videolist" extra must be a Serializable ArrayList of
        // VideosModel.
        videosModelList = (ArrayList<VideosModel>) getIntent().getSerializableExtra("videolist");

        // The view and the adapter share this one list instance.
        mRecyclerView.setMediaObjects(videosModelList);
        mAdapter = new MediaRecyclerAdapter(videosModelList, initGlide());
        mRecyclerView.setAdapter(mAdapter);
        // The row tapped in the list ("position") is brought into view, so it is the one that plays.
        mRecyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));
        if (firstTime) {
            // Posting to the main looper runs playVideo after onCreate returns, once the
            // RecyclerView has had a chance to lay out the scrolled rows.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.playVideo(false);
                }
            });
            firstTime = false;
        }

    }

    @Override
    protected void onDestroy() {
        // Guarded because mRecyclerView is assigned in initView; releasing frees the player before
        // the activity is torn down.
        if (mRecyclerView != null)
            mRecyclerView.releasePlayer();
        super.onDestroy();
    }

    private void initView() {
        mRecyclerView = (ExoPlayerRecyclerView) findViewById(R.id.exoPlayerRecyclerView);
        // LinearLayout.VERTICAL has the same value as RecyclerView's vertical orientation, so the
        // list scrolls top to bottom, not reversed.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_drawable);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        // The request manager is tied to this activity's lifecycle, with empty default request
        // options.
        return Glide.with(this).setDefaultRequestOptions(options);
    }
}
