/*
 * Lists videos as rows of title and thumbnail and opens VideoPlayerActivity when a row is tapped.
 * The constructor copies the given models into the adapter's own list. onBindViewHolder fills a
 * row from the model at its position. The click listener set up in each ViewHolder passes that
 * same full list and the tapped position to the player screen.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.VideoPlayerActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Model.VideosModel;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Widgets.AppTextView;

import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<VideosModel> videosModelArrayList;

    /**
     * The models are copied into a new list, so changes the caller later makes to its own list do
     * not alter the rows shown here.
     */
    public VideosAdapter(Context context, List<VideosModel> videosModel) {
        mContext = context;
        videosModelArrayList = new ArrayList<>();
        videosModelArrayList.addAll(videosModel);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideosModel videosModel = videosModelArrayList.get(position);
        holder.atv_video_title.setText(videosModel.getVideo_title());

        // The thumbnail string is parsed as a Uri before Glide loads it into the row image.
        Glide.with(mContext)
                .load(Uri.parse(videosModel.getVideo_thumbnail()))
                .into(holder.iv_thumbnail);
    }

    @Override
    public int getItemCount() {
        return videosModelArrayList.size();
    }

    /**
     * Non-static so the click listener can read the adapter's context and list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_thumbnail;
        AppTextView atv_video_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            atv_video_title = itemView.findViewById(R.id.atv_video_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    // The whole ArrayList goes in as a Serializable extra, so VideosModel must be
                    // serializable for the intent to be written.
                    intent.putExtra("videolist", videosModelArrayList);
                    // getAdapterPosition() gives the row's current index, or -1
                    // (RecyclerView.NO_POSITION) if it is tapped while the adapter is laying out
                    // changes.
                    intent.putExtra("position", getAdapterPosition());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
