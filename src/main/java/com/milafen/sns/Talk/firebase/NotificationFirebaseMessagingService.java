/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and stores each new token in
 * shared preferences under AppConfig.notificationToken. A push with a notification payload becomes
 * a local notification that opens the splash screen, with extras taken from the push's data map. A
 * data-only push is acted on only while the stored logged-in flag is true, and its "type" field
 * chooses between ringing for an incoming call and tearing down the ringing UI after a rejection.
 * When a call arrives while AppConfig.isOnCall is set, a busy reply goes to the socket API
 * instead. Each handled path ends with a local broadcast ("notificationReceiver" or "callReject")
 * for receivers in this process.
 */
package com.milafen.sns.Talk.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milafen.sns.Talk.ActivityCallIncoming;
import com.milafen.sns.Talk.ActivitySplashScreen;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.firebase.callService.HeadsUpNotificationService;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.socketModels.RejectCall;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-message state: login state and on-call status are read from shared preferences and
 * the static AppConfig each time a message arrives.
 */
public class NotificationFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used only to tag the log line when the busy reply fails.
     */
    private static final String TAG = "FCM Service";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        new Helper().printLog("TOKEN_NEW_SERVICE", "onNewToken: " + s);
        // Each refresh overwrites the previously stored token, so only the latest one can be read
        // back.
        new SharedPreferenceHelper().setSharedPreferenceString(this,
                AppConfig.notificationToken, s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A notification payload takes precedence: the data map is then passed on only for
        // notification extras, and the call switch below is never reached.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(), remoteMessage.getData());
        } else {
            // The default of false means a data push received before any login is dropped
            // silently.
            if (new SharedPreferenceHelper().getSharedPreferenceBoolean(this,
                    AppConfig.isLoggedIn, false)) {
                // 1 = incoming call, 2 = call rejected
                switch (Integer.parseInt(remoteMessage.getData().get("type").toString())) {
                    // Type values other than 1 and 2 match no case and do nothing.
                    case 1:
                        // The static flag is read at the moment the push arrives and decides
                        // between ringing and an automatic busy reply.
                        if (!AppConfig.isOnCall) {
                            // start foreground service.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // From Oreo on, the caller's details go to
                                // HeadsUpNotificationService as extras; the keys here must match
                                // the ones that service reads in onStartCommand.
                                Intent serviceIntent = new Intent(getApplicationContext(), HeadsUpNotificationService.class);
                                serviceIntent.putExtra("name", remoteMessage.getData().get("name"));
                                serviceIntent.putExtra("image", remoteMessage.getData().get("image"));
                                serviceIntent.putExtra("userId", remoteMessage.getData().get("user_id"));
                                serviceIntent.putExtra("country", remoteMessage.getData().get("country"));
                                serviceIntent.putExtra("userIdV2", remoteMessage.getData().get("userIdV2"));
                                // Any call_type other than "1" sets isVideo, so "1" gives a voice
                                // call and, for example, "2" gives a video call.
                                serviceIntent.putExtra("isVideo", !remoteMessage.getData().get("call_type").equals("1"));
                                // A service started this way must call startForeground shortly
                                // afterwards, which HeadsUpNotificationService does in
                                // onStartCommand.
                                ContextCompat.startForegroundService(getApplicationContext(), serviceIntent);
                            } else {
                                // Before Oreo the incoming-call screen is launched directly;
                                // ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
                                // keeps it lit for a while after the lock is released.
                                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                                PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                        PowerManager.ON_AFTER_RELEASE), "TAG:TALK");
                                wl.acquire();
                                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                                // from a service context rather than from an activity.
                                Intent intent = new Intent(this, ActivityCallIncoming.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("name", remoteMessage.getData().get("name"));
                                intent.putExtra("image", remoteMessage.getData().get("image"));
                                intent.putExtra("userId", remoteMessage.getData().get("user_id"));
                                intent.putExtra("country", remoteMessage.getData().get("country"));
                                intent.putExtra("userIdV2", remoteMessage.getData().get("userIdV2"));
                                intent.putExtra("isVideo", !remoteMessage.getData().get("call_type").equals("1"));
                                startActivity(intent);
                                wl.release();

                            }
                        } else {
                            // send busy signal.
                            rejectCall(remoteMessage.getData().get("name"),
                                    remoteMessage.getData().get("user_id"));
                        }
                        break;
                    // The caller rejected or hung up, so any ringing UI must go.
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // stop foreground service for incoming.
                            getApplicationContext().stopService(new Intent(this, HeadsUpNotificationService.class));
                            // Collapses the notification shade in case it was pulled down over the
                            // call notification.
                            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                            getApplicationContext().sendBroadcast(closeDialog);
                        }
                        // This local broadcast is sent on every API level, so in-process receivers
                        // registered for "callReject" hear about it whether or not the foreground
                        // service was used.
                        Intent intent = new Intent("callReject");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        break;
                }
            }
        }
    }

    /**
     * Builds a RejectCall from this user's stored id (the string "0" if none is stored), the
     * caller's name and the caller's id, and posts it asynchronously through the socket API
     * client. The response is ignored and a failure is only logged, so the busy reply is never
     * retried.
     */
    void rejectCall(String name, String otherId) {
        RejectCall rejectCall = new RejectCall(new SharedPreferenceHelper()
                .getSharedPreferenceString(this, AppConfig.userId, "0"),
                name, otherId);
        Call<JsonObject> call = ApiClient.getSocketClient(this)
                .create(ApiInterface.class).rejectCall(rejectCall);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                new Helper().printLogError(TAG, t.toString());
            }
        });
    }

    /**
     * Posts the visible notification for pushes that carry a notification payload. The data map's
     * "type" decides which extras the splash screen receives, and "subtype" can replace the body
     * text with a fixed label.
     */
    private void sendNotification(String title, String messageBody, Map<String, String> data) {

        Intent intent = new Intent(this, ActivitySplashScreen.class);
        // If the splash screen is already in the task, the activities above it are cleared instead
        // of a further copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (data != null && data.containsKey("type")) {
            // A type other than the three listed leaves the intent without extras, and only
            // REQUEST forwards messageFrom.
            switch (data.get("type")) {
                case "MESSAGE":
                    intent.putExtra("type", "MESSAGE");
                    break;
                case "REQUEST":
                    intent.putExtra("type", data.get("type"));
                    intent.putExtra("messageFrom", data.get("messageFrom"));
                    break;
                case "DEFAULT":
                    intent.putExtra("type", "DEFAULT");
                    break;
            }
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, each new notification rewrites the extras
        // of the same pending intent. FLAG_IMMUTABLE is added only from M, the level where it
        // first exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "Default")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        if (data != null) {
            // Only MESSAGE notifications are grouped; every other type stays ungrouped.
            if (data.containsKey("type") && data.get("type").equals("MESSAGE")) {
                notificationBuilder.setGroup("MESSAGE");
            }
            if (data.containsKey("subtype")) {
                // For example, subtype "photo" shows "Photo" instead of the push body, and any
                // unlisted subtype keeps the body unchanged.
                switch (data.get("subtype").toString()) {
                    case "gift":
                        notificationBuilder.setContentText("Gift");
                        break;
                    case "photo":
                        notificationBuilder.setContentText("Photo");
                        break;
                    case "sticker":
                        notificationBuilder.setContentText("Sticker");
                        break;
                }
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this is
            // safe to repeat for each push; the id must equal the "Default" passed to the builder.
            NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each push replace the previous notification instead of adding
        // another one.
        notificationManager.notify(0, notificationBuilder.build());
        // Sent only after the notification has been posted, for in-process receivers registered
        // for "notificationReceiver".
        Intent intentM = new Intent("notificationReceiver");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentM);
    }
}
