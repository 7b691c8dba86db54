// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging): a push with an
// optional notification part and a data map. The constructors are the stand-in's own, for whoever
// plays the push service (a test or a tester).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Notification notification;
    private final Map<String, String> data;

    /** A push; notification may be null (a data-only push). */
    public RemoteMessage(Notification notification, Map<String, String> data) {
        this.notification = notification;
        this.data = data == null ? Collections.emptyMap() : new HashMap<>(data);
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
