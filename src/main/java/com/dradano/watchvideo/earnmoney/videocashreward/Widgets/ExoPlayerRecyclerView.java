package com.dradano.watchvideo.earnmoney.videocashreward.Widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradano.watchvideo.earnmoney.videocashreward.Adapters.PlayerViewHolder;
import com.dradano.watchvideo.earnmoney.videocashreward.Model.VideosModel;

import java.util.ArrayList;

/**
 * RecyclerView that plays the video of its most visible row. One VideoView is moved into the
 * mediaContainer of the row it plays; when a scroll settles the row then in view takes over.
 * Needs a LinearLayoutManager and rows that are PlayerViewHolders.
 */
public class ExoPlayerRecyclerView extends RecyclerView {

    private ArrayList<VideosModel> mediaObjects = new ArrayList<>();
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private ImageView mediaCoverImage, volumeControl;
    private ProgressBar progressBar;
    /**
     * -1 means nothing is playing, so any row can start on the next playVideo.
     */
    private int playPosition = -1;
    private boolean isMuted = false;
    private boolean playPending = false, pendingEndOfList = false;

    public ExoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        Initialize(context);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Initialize(context);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Initialize(context);
    }

    private void Initialize(Context context) {
        // A single VideoView serves the whole list and is moved between rows.
        videoView = new VideoView(context);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The video starts by itself once prepared (start() was asked before)
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The MediaPlayer exists only once prepared; until then SetVolume only updates the
                // icon.
                mediaPlayer = mp;
                SetVolume();
                if (progressBar != null) {
                    progressBar.setVisibility(GONE);
                }
                if (mediaCoverImage != null) {
                    mediaCoverImage.setVisibility(GONE);
                }
            }
        });

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    // At the bottom the last row plays, even when another one shows more
                    playVideo(!recyclerView.canScrollVertically(1));
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A play asked for before the rows were laid out runs once they are
        if (playPending && getChildCount() > 0) {
            playPending = false;
            // Posted so the row change happens after this layout pass, not inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    playVideo(pendingEndOfList);
                }
            });
        }
    }

    public void setMediaObjects(ArrayList<VideosModel> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    /**
     * Plays the most visible row, or the last row when isEndOfList. The row already playing is
     * left running.
     */
    public void playVideo(boolean isEndOfList) {
        // Any other layout manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        if (firstVisible == NO_POSITION) {
            // No rows laid out yet
            playPending = true;
            pendingEndOfList = isEndOfList;
            return;
        }

        int targetPosition;
        if (isEndOfList) {
            // The last index of the data; if that row is not on screen, the null child check below
            // ends the call.
            targetPosition = mediaObjects.size() - 1;
        } else {
            // The row with the most visible height wins; the first one on a tie
            targetPosition = firstVisible;
            int maxHeight = -1;
            for (int i = firstVisible; i <= lastVisible; i++) {
                // Child index is position minus firstVisible; with firstVisible 3, position 5 is
                // child 2.
                int height = getVisibleHeight(getChildAt(i - firstVisible));
                if (height > maxHeight) {
                    maxHeight = height;
                    targetPosition = i;
                }
            }
        }

        if (targetPosition < 0 || targetPosition == playPosition) {
            return;
        }

        View child = getChildAt(targetPosition - firstVisible);
        // The row's tag must be its PlayerViewHolder, or nothing plays.
        if (child == null || !(child.getTag() instanceof PlayerViewHolder)) {
            return;
        }
        PlayerViewHolder holder = (PlayerViewHolder) child.getTag();

        // Runs before the fields are replaced, so the old row gets its cover back.
        ResetVideoView();
        playPosition = targetPosition;
        mediaCoverImage = holder.mediaCoverImage;
        volumeControl = holder.volumeControl;
        progressBar = holder.progressBar;

        // ResetVideoView took the view out of its old row; a view can have only one parent.
        holder.mediaContainer.addView(videoView);
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if (volumeControl != null) {
            // Mute state lives on the list, so it carries over from row to row.
            volumeControl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    isMuted = !isMuted;
                    SetVolume();
                }
            });
        }
        SetVolume();

        // Indexed by adapter position, so mediaObjects must be in the adapter's order.
        videoView.setVideoURI(Uri.parse(mediaObjects.get(targetPosition).getVideo_url()));
        videoView.start();
    }

    /**
     * Stops the video and takes the player out of its row.
     */
    public void releasePlayer() {
        ResetVideoView();
        // Cleared so the next playVideo starts again even on the same row.
        playPosition = -1;
    }

    /**
     * Stops the current video and gives its row back its cover.
     */
    private void ResetVideoView() {
        videoView.stopPlayback();
        // Cleared so SetVolume does not touch a stopped player.
        mediaPlayer = null;

        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        if (mediaCoverImage != null) {
            mediaCoverImage.setVisibility(VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Applies the mute state to the prepared player; the volume icon is dimmed while muted.
     */
    private void SetVolume() {
        if (volumeControl != null) {
            volumeControl.setAlpha(isMuted ? 0.4f : 1f);
        }
        if (mediaPlayer != null) {
            if (isMuted) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
        }
    }

    /**
     * Height of the row's part that lies inside this list.
     */
    private int getVisibleHeight(View child) {
        if (child == null) {
            return 0;
        }
        // With a list 1000 tall, a row from -200 to 300 shows 300 and one from 800 to 1300 shows
        // 200.
        return Math.min(child.getBottom(), getHeight()) - Math.max(child.getTop(), 0);
    }
}
