/*
 * Holds the views of one media row and loads the video thumbnail into its cover image with a
 * RequestManager supplied at bind time. The constructor looks up the views once; onBind runs for
 * each binding, and the holder tags its own item view with itself.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dradano.watchvideo.earnmoney.videocashreward.Model.VideosModel;
import com.dradano.watchvideo.earnmoney.videocashreward.R;

public class PlayerViewHolder extends RecyclerView.ViewHolder {

    /**
     * findViewById returns null when the inflated layout has no view with that id, hence the
     * nullable public fields.
     */
    @Nullable
    public FrameLayout mediaContainer;
    @Nullable
    public ImageView mediaCoverImage, volumeControl;
    @Nullable
    public ProgressBar progressBar;
    /**
     * Replaced on every onBind with the adapter's manager.
     */
    public RequestManager requestManager;
    private View parent;

    public PlayerViewHolder(View itemView) {
        super(itemView);

        parent = itemView;
        mediaContainer = itemView.findViewById(R.id.mediaContainer);
        mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
        progressBar = itemView.findViewById(R.id.progressBar);
        volumeControl = itemView.findViewById(R.id.ivVolumeControl);


    }

    void onBind(VideosModel mediaObject, RequestManager requestManager)
    {

        this.requestManager = requestManager;
        // Code that holds only the item view can get this holder back through getTag().
        parent.setTag(this);
        // Glide loads the thumbnail asynchronously into the cover image.
        this.requestManager
                .load(mediaObject.getVideo_thumbnail())
                .into(mediaCoverImage);

    }

}
