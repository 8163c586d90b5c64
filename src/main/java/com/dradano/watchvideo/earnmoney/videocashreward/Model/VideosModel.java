package com.dradano.watchvideo.earnmoney.videocashreward.Model;

import java.io.Serializable;

/**
 * One post of the video list. Gson fills the fields by their names, which match the server's
 * JSON keys; Serializable so the list can travel in an Intent.
 */
public class VideosModel implements Serializable {
    /**
     * Gson maps these by field name, so renaming a field stops it from being filled.
     */
    String video_title;
    String video_thumbnail;
    String video_url;

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getVideo_url() {
        return video_url;
    }
}
