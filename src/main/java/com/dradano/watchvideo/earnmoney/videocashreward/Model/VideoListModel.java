package com.dradano.watchvideo.earnmoney.videocashreward.Model;

import java.util.List;

/**
 * The server's answer, {"posts": [...]}, as Gson parses it.
 */
public class VideoListModel {
    /**
     * Null when the answer has no "posts" key.
     */
    List<VideosModel> posts;

    public List<VideosModel> getPosts() {
        return posts;
    }
}
