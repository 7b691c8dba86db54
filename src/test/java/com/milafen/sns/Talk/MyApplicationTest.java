/*
 * Robolectric tests of MyApplication that check two start-up effects: the THEME value stored in
 * shared preferences sets AppCompat's default night mode when onCreate runs, and the app sends a
 * local "detectBackground" broadcast whenever its last visible activity stops or one starts again.
 * Both touch process-wide static state (the default night mode and the process lifecycle), so the
 * second test leaves the screen destroyed and the clock advanced before it returns.
 */
package com.milafen.sns.Talk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.app.MyApplication;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** The stored THEME is applied when the application starts (1 night, 2 day, 0 system). */
    @Test
    public void appliesStoredThemeAtStart() {
        // The Robolectric application is the app under test; onCreate is called again by hand for
        // each theme so every stored value is read afresh.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Indexed by the stored theme value: 0 gives follow-system, 1 gives night (YES), 2 gives
        // day (NO).
        int[] expected = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO};
        for (int theme = 0; theme < 3; theme++) {
            new SharedPreferenceHelper().setSharedPreferenceInt(app, AppConfig.theme, theme);
            app.onCreate();
            assertEquals(expected[theme], AppCompatDelegate.getDefaultNightMode());
        }
    }

    /**
     * "detectBackground" says isBackground true when the app's last screen stops and false when
     * one starts again. The manifest's lifecycle-process provider is set up as Android does at start.
     */
    @Test
    public void broadcastsWhenTheAppLeavesAndReturnsToView() {
        // Set up before any activity is built, so the process lifecycle is already watching when
        // the first screen starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        List<Boolean> seen = new ArrayList<>();
        // Every isBackground extra is appended in order; the assertions read only the last, and a
        // missing extra counts as false.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getBooleanExtra("isBackground", false));
            }
        }, new IntentFilter("detectBackground"));

        ActivityController<ActivityIntro> screen = Robolectric.buildActivity(ActivityIntro.class).setup();
        try {
            shadowOf(getMainLooper()).idle();
            assertEquals(false, seen.get(seen.size() - 1));
            screen.pause().stop();
            // The process lifecycle reports a stop only after a short delay, so the clock is
            // advanced a full second instead of just idling.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(true, seen.get(seen.size() - 1));
            // The same activity is restarted rather than rebuilt, as when the user returns to the
            // app.
            screen.restart().resume();
            shadowOf(getMainLooper()).idle();
            assertEquals(false, seen.get(seen.size() - 1));
        } finally {
            // The process lifecycle is static: leave it stopped, as the next test's process starts.
            screen.pause().stop().destroy();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
