package com.dradano.watchvideo.earnmoney.videocashreward.Webservice;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dradano.watchvideo.earnmoney.videocashreward.R;

/**
 * Volley requests of the app. Answers arrive on the main thread.
 */
public class VolleyUtils {

    /**
     * Sends a GET to url. The body goes to listener.onResponse with callid, a failure's message to
     * listener.onError. With showProgress a loading dialog stays up until either arrives.
     */
    public static void GET_METHOD(Context context, String url, final VolleyResponseListener listener, final WebCallid callid, boolean showProgress) {
        // Shown before the request is queued, so it is up for the whole call.
        final Dialog loading_dialog = showProgress ? LoadingDialog(context) : null;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (loading_dialog != null) {
                            loading_dialog.dismiss();
                        }
                        // The raw body is handed on; parsing is left to the listener.
                        listener.onResponse(response, callid);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loading_dialog != null) {
                    loading_dialog.dismiss();
                }
                // Some Volley errors carry no message; their name is passed instead
                listener.onError(error.getMessage() != null ? error.getMessage() : error.toString());
            }
        });

        // Each call builds its own request queue.
        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Shows the app's loading dialog; it cannot be cancelled, only the answer closes it.
     */
    private static Dialog LoadingDialog(Context context) {
        // Showing a dialog needs a context that can hold windows, such as an Activity.
        Dialog loading_dialog = new Dialog(context, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading_ad);
        loading_dialog.setCancelable(false);
        TextView loading_dialog_message = (TextView) loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText("Loading...");
        loading_dialog.show();
        return loading_dialog;
    }
}
