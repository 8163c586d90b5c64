/*
 * Shows each video in a RecyclerView as a media row whose cover image is filled with the video
 * thumbnail. Each row is a PlayerViewHolder: onCreateViewHolder inflates it, and onBindViewHolder
 * hands it the model at that position and the Glide RequestManager given to the constructor.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dradano.watchvideo.earnmoney.videocashreward.Model.VideosModel;
import com.dradano.watchvideo.earnmoney.videocashreward.R;

import java.util.ArrayList;

public class MediaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference; its size decides the row count.
     */
    private ArrayList<VideosModel> videosModelArrayList;
    private RequestManager requestManager;

    public MediaRecyclerAdapter(ArrayList<VideosModel> videosModelArrayList, RequestManager requestManager) {
        this.videosModelArrayList = videosModelArrayList;
        this.requestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PlayerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_media_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((PlayerViewHolder)holder).onBind(videosModelArrayList.get(position), requestManager);

    }

    @Override
    public int getItemCount() {
        return videosModelArrayList.size();
    }

}
