package com.milafen.sns.Talk;

import static org.junit.Assert.assertEquals;


import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.app.MyApplication;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** J40: the stored THEME is applied when the application starts (1 night, 2 day, 0 system). */
    @Test
    public void appliesStoredThemeAtStart() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        int[] expected = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO};
        for (int theme = 0; theme < 3; theme++) {
            new SharedPreferenceHelper().setSharedPreferenceInt(app, AppConfig.theme, theme);
            app.onCreate();
            assertEquals(expected[theme], AppCompatDelegate.getDefaultNightMode());
        }
    }
}
