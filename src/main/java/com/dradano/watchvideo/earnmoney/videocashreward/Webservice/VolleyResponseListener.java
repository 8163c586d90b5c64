package com.dradano.watchvideo.earnmoney.videocashreward.Webservice;

/**
 * Receives the result of a VolleyUtils request.
 */
public interface VolleyResponseListener {

    /**
     * For GET_METHOD, response is the body as a String.
     */
    void onResponse(Object response, WebCallid callid);

    void onError(String error);
}
