package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for firebase-messaging: one push message, built from the Bundle the push service hands
 * in. "from" is the sender, "gcm.notification.body" the notification's body, and every other
 * string entry is the message's data.
 */
public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The bundle's string entries, apart from the sender and the notification. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, or null when the bundle carries no notification body. */
    public Notification getNotification() {
        String body = bundle.getString("gcm.notification.body");
        if (body == null) {
            return null;
        }
        return new Notification(body);
    }

    /**
     * The notification part of a push message.
     */
    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
