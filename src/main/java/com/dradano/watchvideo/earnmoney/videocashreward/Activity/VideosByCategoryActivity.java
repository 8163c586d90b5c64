/*
 * Fetches a list of videos from a URL handed over by the launching intent and shows it in a
 * vertical RecyclerView. onCreate reads the "url" extra, prepares the list and sends a GET through
 * VolleyUtils tagged WebCallid.VIDEOS. VolleyUtils then calls back onResponse or onError on this
 * activity, and onResponse parses the body with Gson and installs the adapter.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dradano.watchvideo.earnmoney.videocashreward.Adapters.VideosAdapter;
import com.dradano.watchvideo.earnmoney.videocashreward.Model.VideoListModel;
import com.dradano.watchvideo.earnmoney.videocashreward.Model.VideosModel;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;
import com.dradano.watchvideo.earnmoney.videocashreward.Webservice.VolleyResponseListener;
import com.dradano.watchvideo.earnmoney.videocashreward.Webservice.VolleyUtils;
import com.dradano.watchvideo.earnmoney.videocashreward.Webservice.WebCallid;

import java.util.List;

public class VideosByCategoryActivity extends AppCompatActivity implements VolleyResponseListener {

    RecyclerView riv_videos;
    String url;
    Gson gson;
    List<VideosModel> videosModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_by_category);
        AppClass.BottomNavigationColor(this);
        gson = new Gson();

        // The key must match the one WatchVideoActivity puts; if the extra is absent, url is null
        // and that null goes into the request below.
        url = getIntent().getStringExtra("url");

        riv_videos = findViewById(R.id.riv_videos);
        riv_videos.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        riv_videos.setLayoutManager(llm);
        riv_videos.setItemViewCacheSize(5000);

        // This activity serves as both context and listener, so the reply arrives in onResponse
        // below carrying the same VIDEOS tag.
        VolleyUtils.GET_METHOD(this,url,this, WebCallid.VIDEOS,true);
    }

    @Override
    public void onResponse(Object response, WebCallid callid) {
        Log.d("Res",response.toString());
        // Only VIDEOS is handled; a reply with any other callid is logged and otherwise ignored.
        switch (callid){

            case VIDEOS:
                VideoListModel videoListModel = gson.fromJson(response.toString(),VideoListModel.class);
                videosModelList = videoListModel.getPosts();

                // No adapter exists until this point, so the list shows nothing until the response
                // has been parsed.
                riv_videos.setAdapter(new VideosAdapter(this,videosModelList));
                break;
        }

    }

    @Override
    public void onError(String error) {
        AppClass.ShowErrorToast(this, error);
    }
}
