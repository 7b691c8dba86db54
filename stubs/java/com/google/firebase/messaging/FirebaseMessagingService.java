// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging): an Android
// Service whose subclass receives new tokens and pushes. Nothing delivers pushes here; a test or a
// tester calls onMessageReceived / onNewToken on the running service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
