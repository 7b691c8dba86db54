/*
 * Logs its own start and destruction and otherwise waits for onTaskRemoved. Android calls that
 * when the app's task is removed from recents. If a call id is still stored at that point, it
 * starts CallEndService so the server is told the call ended.
 */
package com.milafen.sns.Talk.helper.callEndService;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.Helper;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;

public class SwipeKillService extends Service {
    public int onStartCommand(Intent intent, int flags, int startId) {
        Helper helper = new Helper();
        helper.printLog("CallEndService", "Service Started");

        // START_NOT_STICKY means the system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Helper helper = new Helper();
        helper.printLog("CallEndService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        Helper helper = new Helper();
        helper.printLogError("CallEndService", "Service Ends");

        // Only a nonzero lastCallID starts CallEndService, which then takes its end-call path.
        // When no call is stored, nothing is sent.
        if (new SharedPreferenceHelper().getSharedPreferenceInt(getApplicationContext(),AppConfig.lastCallID,0)!=0){
            Intent intent = new Intent(this, CallEndService.class);
            // From O on, an app leaving the foreground must use startForegroundService.
            // CallEndService meets this by calling startForeground on that same SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            }else {
                startService(intent);
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
