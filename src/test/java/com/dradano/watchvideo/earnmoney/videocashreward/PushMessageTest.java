/*
 * Starts the messaging service with a plain intent carrying from and message extras, as a push is
 * delivered, then inspects what the shadow notification manager recorded. The test expects exactly
 * one notification and reads its title and text from the notification extras and its target from
 * the pending intent's saved intent.
 */
package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dradano.watchvideo.earnmoney.videocashreward.Activity.SplashActivity;
import com.dradano.watchvideo.earnmoney.videocashreward.Firebase.MyFireBaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push message: the messaging service, started with a message as the push service starts it,
 * posts a notification with that text that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushMessagePostsNotificationWithItsText() {
        Intent push = new Intent().putExtra("from", "sender").putExtra("message", "Win Real Money Today.");
        // startCommand hands the intent to onStartCommand; no looper is idled before the
        // notifications are read, so the notification must be posted synchronously.
        Robolectric.buildService(MyFireBaseMessagingService.class, push).create().startCommand(0, 1);

        Context app = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Win Real Money Today.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent; its saved intent shows which activity tapping the
        // notification opens.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
