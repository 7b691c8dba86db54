/*
 * Sets up app-wide behaviour at process start: it registers itself with ProcessLifecycleOwner,
 * keeps a LocalBroadcastManager and applies the saved theme choice. Afterwards, each time the app
 * as a whole moves to or from the background it sends a local "detectBackground" broadcast
 * carrying a boolean isBackground extra.
 */
package com.milafen.sns.Talk.app;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milafen.sns.Talk.helper.SharedPreferenceHelper;

public class MyApplication extends Application implements LifecycleObserver {

    LocalBroadcastManager broadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // ProcessLifecycleOwner fires ON_START only once an activity starts, after onCreate
        // returns, so broadcastManager is set before either handler runs.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // A missing preference yields 0, meaning follow the system; values outside 0 to 2 match no
        // case.
        int currentTheme = new SharedPreferenceHelper().getSharedPreferenceInt(this, AppConfig.theme, 0);
        switch (currentTheme) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        // Receivers must register for this exact action and read isBackground.
        Intent i = new Intent("detectBackground");
        i.putExtra("isBackground",true);
        broadcastManager.sendBroadcast(i);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        Intent i = new Intent("detectBackground");
        i.putExtra("isBackground",false);
        broadcastManager.sendBroadcast(i);
    }
}
