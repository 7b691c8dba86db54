/*
 * Reports the end of the last call to the server, then stops itself. On Android O and later it
 * first runs as a foreground service with a notification. It reads lastCallID from shared
 * preferences: zero sends a cancel request, and any other value sends an end-call request. Both
 * requests go out asynchronously through the Retrofit socket client. Any HTTP response clears the
 * stored call and caller ids before stopping; a network failure only stops the service and leaves
 * the ids stored. SwipeKillService starts it when the app task is removed while lastCallID is
 * nonzero.
 */
package com.milafen.sns.Talk.helper.callEndService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;
import com.milafen.sns.Talk.util.web.socketModels.CancelCall;
import com.milafen.sns.Talk.util.web.socketModels.EndCall;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallEndService extends Service {

    /**
     * Starting with startForegroundService, as SwipeKillService does on O and later, obliges the
     * service to call startForeground soon. So the channel and notification are set up before any
     * network work, or the system stops the app.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel id must match the builder's id below. Creating a channel that already
            // exists with the same id does nothing, so repeated starts are harmless.
            NotificationChannel chan = new NotificationChannel("TALK_CALL_END", "Talk call ending service", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "TALK_CALL_END");
            Notification notification = notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Call ending")
                    .setContentText("Call ending")
                    .build();
            // Notification id 100 is removed again by stopForeground(true) in the callbacks.
            startForeground(100, notification);
        }

        // Zero is both the default for an unset key and the value the callbacks write back, so it
        // means no call id is known. For example, a stored id of 57 takes the endCall path and
        // sends "57".
        if (new SharedPreferenceHelper().getSharedPreferenceInt(getApplicationContext(), AppConfig.lastCallID, 0) == 0) {
            cancelCall();
        } else {
            endCall();
        }

        // START_STICKY lets the system recreate the service after killing it. onStartCommand then
        // runs again and resends a request for whatever ids are still stored.
        return START_STICKY;


    }

    /**
     * Builds the request from userId (default "0"), lastCallerID (default "") and lastCallID
     * turned into a string with + "". It logs the request as JSON before sending.
     */
    void endCall() {

        EndCall endCall = new EndCall(new SharedPreferenceHelper().getSharedPreferenceString(getApplicationContext(), AppConfig.userId, "0"), new SharedPreferenceHelper().getSharedPreferenceString(getApplicationContext(), AppConfig.lastCallerID, ""), new SharedPreferenceHelper().getSharedPreferenceInt(getApplicationContext(), AppConfig.lastCallID, 0) + "");
        Helper helper = new Helper();
        helper.printLogError("CallEndService : End call - ", new Gson().toJson(endCall));

        // enqueue returns at once, so onStartCommand finishes before the server answers. The
        // service stays alive until one of the two callbacks calls stopSelf.
        ApiClient.getSocketClient(getApplicationContext()).create(ApiInterface.class).endCall(endCall).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Retrofit leaves body null for non-2xx responses, so only the status code is
                // logged. Either way the call counts as handled.
                if (response.body() != null) {
                    helper.printLogError("CallEndService : End call - ", response.body().toString());
                } else {
                    helper.printLogError("CallEndService : End call - ", response.code() + "");
                }
                // Clearing the ids on every response, error codes included, makes
                // SwipeKillService's nonzero check fail on the next task removal. That keeps the
                // request from being sent again.
                new SharedPreferenceHelper().setSharedPreferenceInt(getApplicationContext(), AppConfig.lastCallID, 0);
                new SharedPreferenceHelper().setSharedPreferenceString(getApplicationContext(), AppConfig.lastCallerID, "");
                stopForeground(true);
                stopSelf();
            }

            // The ids are kept here, so a later start of this service retries the same request.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                helper.printLogError("CallEndService : End call - ", t.toString());
                stopForeground(true);
                stopSelf();
            }
        });
    }

    /**
     * The cancel request has no call id, only the user id and the last caller id read from the
     * same preference keys.
     */
    private void cancelCall() {
        CancelCall endCall = new CancelCall(new SharedPreferenceHelper().getSharedPreferenceString(getApplicationContext(), AppConfig.userId, "0"), new SharedPreferenceHelper().getSharedPreferenceString(getApplicationContext(), AppConfig.lastCallerID, ""));
        Helper helper = new Helper();
        helper.printLogError("CallEndService : End call - ", new Gson().toJson(endCall));

        ApiClient.getSocketClient(getApplicationContext()).create(ApiInterface.class).cancelCall(endCall).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.body() != null) {
                    helper.printLogError("CallEndService : cancel call - ", response.body().toString());
                } else {
                    helper.printLogError("CallEndService : cancel call - ", response.code() + "");
                }
                // This is the same cleanup as after end-call, so both paths leave no stored call
                // or caller.
                new SharedPreferenceHelper().setSharedPreferenceInt(getApplicationContext(), AppConfig.lastCallID, 0);
                new SharedPreferenceHelper().setSharedPreferenceString(getApplicationContext(), AppConfig.lastCallerID, "");
                stopForeground(true);
                stopSelf();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                helper.printLogError("CallEndService : cancel call - ", t.toString());
                stopForeground(true);
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    void stopService() {
        stopSelf();
    }


    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
