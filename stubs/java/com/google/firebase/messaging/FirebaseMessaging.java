// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging). No push service
// here: getToken gives a completed task with this install's token (made once per process), and
// subscribeToTopic completes at once. Pushes reach the app only when a test or a tester hands a
// RemoteMessage to the app's FirebaseMessagingService.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = "stand-in-fcm-token-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.completed(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Task.completed(null);
    }
}
