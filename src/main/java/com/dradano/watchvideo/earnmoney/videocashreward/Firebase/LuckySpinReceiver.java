package com.dradano.watchvideo.earnmoney.videocashreward.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SplashActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.R;
import com.dradano.watchvideo.earnmoney.videocashreward.Utils.AppClass;

/**
 * Fired by LuckySpinActivity's daily alarm once the one-hour lock ends; tells the user the spins
 * are back.
 */
public class LuckySpinReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Id 1 is this game's own; the other receivers use 2 to 4.
        ShowNotification(context, AppClass.Lucky_Spin_Message, 1);
    }

    /**
     * Posts message under the app name, on the same channel and icon as
     * MyFireBaseMessagingService; tapping it opens SplashActivity. The other game receivers use it
     * too, each with its own id so their notifications don't replace each other.
     */
    public static void ShowNotification(Context context, String message, int id) {
        String channel_id = "id_product";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its user settings as they are, so
            // it is done on every call.
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Notifications regarding our products");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent in = new Intent(context, SplashActivity.class);
        // If SplashActivity is already in the task, the screens above it are closed rather than
        // stacked.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id as request code gives each game its own PendingIntent; a shared code would let
        // one overwrite another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, in, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channel_id);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // Tapping the notice also removes it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        // The same id replaces this game's earlier notice instead of adding a second one.
        notificationManager.notify(id, notificationBuilder.build());
    }
}
