// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message as delivered to
// FirebaseMessagingService, read from the extras of the MESSAGING_EVENT intent:
//  - "from": the sender; "google.message_id": the message id;
//  - every other String extra, except the reserved "google.*", "gcm.*", "collapse_key" and
//    "message_type" keys, is an entry of the data payload (getData());
//  - the "gcm.notification.title" / "gcm.notification.body" extras make the notification
//    payload (getNotification()), which is null when the message has neither.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final String from;
    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        Bundle bundle = extras != null ? extras : new Bundle();
        from = bundle.getString("from");
        messageId = bundle.getString("google.message_id");
        Map<String, String> payload = new HashMap<>();
        boolean hasNotification = false;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                hasNotification = true;
            } else if (value instanceof String && !isReserved(key)) {
                payload.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(payload);
        notification = hasNotification
                ? new Notification(bundle.getString(NOTIFICATION_PREFIX + "title"),
                        bundle.getString(NOTIFICATION_PREFIX + "body"))
                : null;
    }

    private static boolean isReserved(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                || key.equals("collapse_key") || key.equals("message_type");
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification payload. The app reads it only by serialising it with Gson and reading the
     * JSON keys back through its own model (the body under "zzHF", the title under "zzaoy"), so
     * the fields carry exactly those names.
     */
    public static final class Notification {
        private final String zzHF;   // body
        private final String zzaoy;  // title

        Notification(String title, String body) {
            this.zzaoy = title;
            this.zzHF = body;
        }
    }
}
