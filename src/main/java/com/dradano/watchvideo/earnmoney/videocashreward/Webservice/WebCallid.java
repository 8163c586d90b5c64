package com.dradano.watchvideo.earnmoney.videocashreward.Webservice;

/**
 * Tags a request so the listener can tell which call answered.
 */
public enum WebCallid {
    /**
     * One value per kind of call; a new request needs its own value.
     */
    VIDEOS
}
