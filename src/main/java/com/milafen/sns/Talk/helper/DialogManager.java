package com.milafen.sns.Talk.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the app's plain alerts: a title, a message and one OK button that only closes the alert.
 */
public class DialogManager {

    /**
     * Does nothing when the context is an activity that is already destroyed, since a late network
     * answer can arrive after its screen has closed. A finishing activity still shows it (the call
     * screen closes, then tells why: "Not answered.").
     */
    public void showAlertDialog(Context context, String title, String message) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
