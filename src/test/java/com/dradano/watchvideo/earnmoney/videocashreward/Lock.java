package com.dradano.watchvideo.earnmoney.videocashreward;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.dradano.watchvideo.earnmoney.videocashreward.Utils.MyPref;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-hour lock the games share, as the user meets it: its stored end and its reminder.
 */
class Lock {

    /**
     * Shared pattern for stored ends: 24-hour, whole seconds, default locale. The instance keeps
     * state, so it suits single-threaded use only.
     */
    static final SimpleDateFormat STORED = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    /** Checks that key holds an end one hour after before, and returns it. */
    static Date endsAnHourAfter(String key, long before) throws Exception {
        Date unlock = STORED.parse(new MyPref(RuntimeEnvironment.getApplication()).getPref(key, ""));
        // 3 600 000 ms is one hour. The 2 s tolerance covers the time between before and the
        // claim, plus dropped milliseconds. E.g. before at 10:00:00.700 and a stored 11:00:00 are
        // 700 ms apart.
        assertTrue(Math.abs(unlock.getTime() - before - 3600_000) < 2000);
        return unlock;
    }

    /** Fires the alarm scheduled for unlock, as the system would, and checks its notification. */
    static void remindsAt(Date unlock, String message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm must trigger at exactly the unlock millisecond.
        assertEquals(unlock.getTime(), alarm.getTriggerAtMs());
        // Sends the PendingIntent as the system would. idle then lets its receiver run on the main
        // looper.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the first posted notification, and fails if none was posted.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Lets the hour pass: moves the end stored under key into the past. */
    static void pass(String key) {
        // One second in the past, so the end has already passed when the screen next reads it.
        new MyPref(RuntimeEnvironment.getApplication()).setPref(key, STORED.format(new Date(System.currentTimeMillis() - 1000)));
    }
}
