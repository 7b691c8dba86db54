package com.milafen.sns.Talk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start here, where Robolectric plays the phone (`mvn -B test -Dtest=TalkHost`, see the
 * README): with the backend stand-in on 127.0.0.1 and the permissions the app asks for granted (the
 * user's "Allow"), it opens the launcher activity that the manifest names and prints what each screen
 * shows, following the screens the app opens by itself.
 */
public class TalkHost extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        for (int screens = 0; activity != null && screens < 5; screens++) {
            // the screen runs for up to 3 s, or until it opens the next one
            for (int i = 0; i < 150 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog");
                print(dialog.getWindow().getDecorView());
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
