/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * logs the payloads, reads the "message" and "AnotherActivity" data entries and passes them to
 * sendNotification along with the launcher bitmap. sendNotification creates the notification
 * channel on Android O and later. It then builds a notification whose tap opens SplashActivity
 * with the AnotherActivity value as an extra, and posts it under a random id. A refreshed token is
 * only logged.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Firebase;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SplashActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.R;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FireBaseMessageService";
    /**
     * Reassigned with the launcher bitmap on every incoming message, just before it is passed on
     * as the large icon.
     */
    Bitmap bitmap;
    String channel_id = "";
    public static final String FIRE_BASE_TOKEN = "fire_base_token";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.d(TAG, "Refreshed token");

        //You can implement this method to store the token on your server

        sendRegistrationToServer(s);
    }

    /**
     * Only writes a fixed log line; the token value itself is neither logged nor kept.
     */
    private void sendRegistrationToServer(String token) {
        Log.d("token", "received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // A key that is absent from the data map gives null, and that null is passed through as
        // the notification text.
        String notificationText = remoteMessage.getData().get("message");
        String imageUrl = remoteMessage.getData().get("image");
        String AnotherActivity = remoteMessage.getData().get("AnotherActivity");

        // The launcher icon is used as the large icon
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Any exception while building or posting the notification is caught and logged, so one
        // bad message does not end the callback with an error.
        try {
            sendNotification(notificationText, bitmap, AnotherActivity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }
    }

    private void sendNotification(String messageBody, Bitmap image, String AnotherActivity) {

        // The builder gets the fixed channel id on every version; before Android O the id is
        // ignored, and from O on it must match the channel created below.
        channel_id = "" + "id_product";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id);
        // Notification channels exist only from API 26. Creating one again with an existing id
        // does not reset settings the user has changed, such as importance.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            channel_id = "" + "id_product";
            CharSequence channel_name = "Product";
            String channel_description = "Notifications regarding our products";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, importance);
            notificationChannel.setDescription(channel_description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channel_id);
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", AnotherActivity);
        // FLAG_ONE_SHOT lets this intent fire only once.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notificationIcon = getNotificationIcon();

        notificationBuilder.setLargeIcon(image);
        notificationBuilder.setSmallIcon(notificationIcon);
        notificationBuilder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Each notification gets a random id from 0 to 999, so messages normally appear as
        // separate entries; a repeated id replaces the earlier one.
        notificationManager.notify(getRandomInteger(1000, 0), notificationBuilder.build());
    }

    /**
     * Returns a value from minimum up to maximum minus one. Math.random() is below 1, so with
     * (1000, 0) the product is below 1000 and the cast truncates it to 0..999. The maximum comes
     * first in the argument list.
     */
    public int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    /**
     * Lollipop and later get the status-bar drawable; older versions fall back to the launcher
     * icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        return useWhiteIcon ? R.drawable.ic_stat_name : R.mipmap.ic_launcher;
    }

}
