/*
 * Runs as a foreground service while an incoming call rings; the FCM service starts it on Oreo and
 * later. A start with extras copies the caller's details into fields and reports delivery of the
 * call to the server. It then builds three broadcast pending intents to
 * HeadsUpNotificationActionReceiver (answer, decline and full screen) and posts a high-priority
 * call notification with a custom layout, on a ringtone channel, through startForeground. The
 * action receiver stops the service once the user responds, and the FCM service stops it when the
 * caller rejects.
 */
package com.milafen.sns.Talk.firebase.callService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.socketModels.CallDelivered;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadsUpNotificationService extends Service {

    /**
     * Ties the builder to the channel created in createChannel. An app cannot change a channel's
     * sound or vibration once it exists, so changing those settings needs a new id.
     */
    private String CHANNEL_ID = "VoipChannelTalk";
    private String CHANNEL_NAME = "Voip Channel";
    String TAG = "HeadsUpNotificationService";
    /**
     * Vibration timings in milliseconds, starting with a delay: wait 1 s, vibrate 1 s, pause 1 s,
     * vibrate 1 s, pause 1 s.
     */
    long[] pattern = {1000, 1000, 1000, 1000, 1000};
    /**
     * These fields hold the caller from the latest start with extras and are copied into each of
     * the three action intents.
     */
    String name;
    String image;
    String userId;
    String country;
    String userIdV2;
    boolean isVideo;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart after the system killed the service brings the same intent again, so the
        // delivery receipt is sent once more. Without extras the fields keep what they hold.
        if (intent != null && intent.getExtras() != null) {
            name = intent.getStringExtra("name");
            image = intent.getStringExtra("image");
            userId = intent.getStringExtra("userId");
            country = intent.getStringExtra("country");
            userIdV2 = intent.getStringExtra("userIdV2");
            isVideo = intent.getBooleanExtra("isVideo", false);
            // The receipt is sent before the try block, so it goes out even if building the
            // notification throws.
            callDelivered(this, userId);
        }

        // Any exception while building or posting the notification is printed and swallowed, so
        // onStartCommand still returns its restart mode.
        try {
            Intent actionReceive = new Intent(
                    this, HeadsUpNotificationActionReceiver.class);
            // Each of the three intents carries its own response value and its own action string,
            // so the system treats them as different intents.
            actionReceive.putExtra(ConstantApp.CALL_RESPONSE_ACTION_KEY, ConstantApp.CALL_RECEIVE_ACTION);
            actionReceive.putExtra("name", name);
            actionReceive.putExtra("image", image);
            actionReceive.putExtra("userId", userId);
            actionReceive.putExtra("country", country);
            actionReceive.putExtra("userIdV2", userIdV2);
            actionReceive.putExtra("isVideo", isVideo);
            actionReceive.setAction("RECEIVE_CALL");

            Intent actionCancel = new Intent(
                    this, HeadsUpNotificationActionReceiver.class);
            actionCancel.putExtra(ConstantApp.CALL_RESPONSE_ACTION_KEY, ConstantApp.CALL_CANCEL_ACTION);
            actionCancel.putExtra("name", name);
            actionCancel.putExtra("image", image);
            actionCancel.putExtra("userId", userId);
            actionCancel.putExtra("country", country);
            actionCancel.putExtra("userIdV2", userIdV2);
            actionCancel.putExtra("isVideo", isVideo);

            actionCancel.setAction("CANCEL_CALL");

            Intent actionDialog = new Intent(
                    this, HeadsUpNotificationActionReceiver.class);
            actionDialog.putExtra(ConstantApp.CALL_RESPONSE_ACTION_KEY, "DIALOG_CALL");
            actionDialog.putExtra("name", name);
            actionDialog.putExtra("image", image);
            actionDialog.putExtra("userId", userId);
            actionDialog.putExtra("country", country);
            actionDialog.putExtra("userIdV2", userIdV2);
            actionDialog.putExtra("isVideo", isVideo);

            actionDialog.setAction("DIALOG_CALL");

            // FLAG_IMMUTABLE exists only from M, so older devices get FLAG_UPDATE_CURRENT alone.
            int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            // The request codes 1200, 1201 and 1202, together with the distinct actions, keep the
            // three pending intents apart, so FLAG_UPDATE_CURRENT refreshes each one's extras
            // without mixing them up.
            PendingIntent piReceiveCall = PendingIntent
                    .getBroadcast(this, 1200, actionReceive, pendingIntentFlags);

            PendingIntent piCancelCall = PendingIntent
                    .getBroadcast(this, 1201, actionCancel, pendingIntentFlags);

            PendingIntent piDialogIntent = PendingIntent
                    .getBroadcast(this, 1202, actionDialog, pendingIntentFlags);

            // The channel has to exist before startForeground posts a notification to CHANNEL_ID.
            createChannel();

            final RemoteViews incomingCall = new RemoteViews(getPackageName(), R.layout.call_incoming_notification);
            // Only answer and decline are wired to buttons; the dialog intent is used as the
            // full-screen intent below.
            incomingCall.setOnClickPendingIntent(R.id.btn_answer, piReceiveCall);
            incomingCall.setOnClickPendingIntent(R.id.btn_decline, piCancelCall);
            incomingCall.setTextViewText(R.id.txt_call_type, isVideo ? "Incoming Video Call" : "Incoming Voice Call");
            incomingCall.setTextViewText(R.id.txt_name, name);

            // The avatar loads asynchronously, and the bitmap is written into this same
            // RemoteViews object when onResourceReady fires.
            Glide.with(this).asBitmap().load(image)
                    .circleCrop().placeholder(R.drawable.ic_logo_call_view).error(R.drawable.ic_logo_call_view)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).thumbnail(.2f).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    incomingCall.setImageViewBitmap(R.id.img_profile_pic, resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });


            // On Oreo and later the channel's IMPORTANCE_HIGH decides whether the notification
            // shows heads-up, and PRIORITY_HIGH only matters on older versions. With highPriority
            // set to true, the full-screen intent can fire the DIALOG_CALL broadcast directly when
            // the device is idle or locked.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentText(name)
                            .setCustomContentView(incomingCall)
                            .setStyle(
                                    new NotificationCompat.DecoratedCustomViewStyle()
                            )
                            .setContentTitle(isVideo ? "Incoming Video Call" : "Incoming Voice Call")
                            .setSmallIcon(R.drawable.ic_online_new)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setCategory(NotificationCompat.CATEGORY_CALL)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                            .setFullScreenIntent(piDialogIntent, true);
            // Id 120 identifies the foreground notification, which is removed when the service is
            // stopped.
            startForeground(120, notificationBuilder != null ? notificationBuilder.build() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the system to restart the service with the caller's intent if it is killed while
        // ringing.
        return START_REDELIVER_INTENT;
    }

    /**
     * The service is only ever started, never bound, so binding returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the high-importance channel with the default ringtone and ringtone audio usage, so
     * the alert sounds like a call rather than a plain notification. It is called on each start;
     * recreating an existing id creates no duplicate channel.
     */
    public void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // notification channels exist from Oreo on

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Call Notifications");
            // On a secure lock screen the notification's content is hidden.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(pattern);
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setLegacyStreamType(AudioManager.STREAM_RING).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            Objects.requireNonNull(getSystemService(NotificationManager.class)).createNotificationChannel(channel);
        }
    }

    /**
     * Reports to the server that the call reached this device, sending this user's stored id (or
     * "0") and the caller's id. The request is posted asynchronously, the response is ignored, and
     * a failure is only logged.
     */
    void callDelivered(Context context, String otherId) {
        CallDelivered callDelivered = new CallDelivered(new SharedPreferenceHelper()
                .getSharedPreferenceString(context, AppConfig.userId, "0"),
                otherId);
        Call<JsonObject> call = ApiClient.getSocketClient(context)
                .create(ApiInterface.class).callDelivered(callDelivered);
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

}
