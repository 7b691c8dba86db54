/*
 * Handles taps on the ringing call notification and its full-screen intent. The extra stored under
 * CALL_RESPONSE_ACTION_KEY picks the outcome: answering opens the call activity as the passive
 * side, declining sends a reject to the server, and "DIALOG_CALL" opens the incoming-call screen.
 * Whenever the intent carries extras, the notification shade is then closed and
 * HeadsUpNotificationService is stopped, which takes down its foreground notification.
 */
package com.milafen.sns.Talk.firebase.callService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.milafen.sns.Talk.ActivityCallIncoming;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.appRtc.call.CallActivityNew;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.socketModels.RejectCall;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadsUpNotificationActionReceiver extends BroadcastReceiver {

    String TAG = "HeadsUpNotificationActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent without extras does nothing at all, so the service keeps ringing.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getStringExtra(ConstantApp.CALL_RESPONSE_ACTION_KEY);
            String name = intent.getStringExtra("name");
            String image = intent.getStringExtra("image");
            String userId = intent.getStringExtra("userId");
            String country = intent.getStringExtra("country");
            String userIdV2 = intent.getStringExtra("userIdV2");
            // A missing isVideo extra falls back to false, which means a voice call.
            boolean isVideo = intent.getBooleanExtra("isVideo", false);

            // A null action skips the response, but the shade is still closed and the service
            // still stopped below.
            if (action != null) {
                performClickAction(context, action, name, image, userId, country, isVideo, userIdV2);

            }

            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);
            // Runs after the response has been handled, including for DIALOG_CALL, so the ringing
            // stops as soon as any action fires.
            context.stopService(new Intent(context, HeadsUpNotificationService.class));
        }
    }

    /**
     * Matches action against the three values the service puts into its pending intents; any other
     * value does nothing.
     */
    private void performClickAction(Context context, String action, String name, String image,
                                    String userId, String country, boolean isVideo, String userIdV2) {
        if (action.equals(ConstantApp.CALL_RECEIVE_ACTION)) {
            Intent activityIntent = new Intent(context, CallActivityNew.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("direct_call", true);
            activityIntent.putExtra("call_answered", true);
            // The caller id travels here under "remoteUserId", not under "userId" as in the other
            // intents.
            activityIntent.putExtra("remoteUserId", userId);
            activityIntent.putExtra("name", name);
            activityIntent.putExtra("image", image);
            activityIntent.putExtra("country", country);
            activityIntent.putExtra("userIdV2", userIdV2);
            activityIntent.putExtra("isVideo", isVideo);
            // Set on the static AppConfig before startActivity, so the value is already in place
            // when the call activity starts.
            AppConfig.userType = "passive";
            context.startActivity(activityIntent);
        } else if (action.equals(ConstantApp.CALL_CANCEL_ACTION)) {
            rejectCall(context, name, userId);
        } else if (action.equals("DIALOG_CALL")) {

            Intent intent = new Intent(context, ActivityCallIncoming.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", name);
            intent.putExtra("image", image);
            intent.putExtra("userId", userId);
            intent.putExtra("country", country);
            intent.putExtra("userIdV2", userIdV2);
            intent.putExtra("isVideo", isVideo);
            context.startActivity(intent);
        }
    }

    /**
     * Sends the same reject request as the FCM service's busy reply: this user's stored id (or
     * "0"), the caller's name and the caller's id, posted asynchronously. Only a failure is
     * logged.
     */
    void rejectCall(Context context, String name, String otherId) {
        RejectCall rejectCall = new RejectCall(new SharedPreferenceHelper()
                .getSharedPreferenceString(context, AppConfig.userId, "0"),
                name, otherId);
        Call<JsonObject> call = ApiClient.getSocketClient(context)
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
}
