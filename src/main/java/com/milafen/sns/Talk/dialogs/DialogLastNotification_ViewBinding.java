/*
 * Finds the close icon, the notification image view and the progress bar of DialogLastNotification
 * by id, stores them in its fields and nulls them on unbind. The one-argument constructor searches
 * the window's decor view, so binding must follow setContentView.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;

public class DialogLastNotification_ViewBinding implements Unbinder {
  private DialogLastNotification target;

  public DialogLastNotification_ViewBinding(DialogLastNotification target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogLastNotification_ViewBinding(DialogLastNotification target, View source) {
    this.target = target;

    // Each lookup is independent, and any missing id throws with its field description.
    target.icClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'icClose'", ImageView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DialogLastNotification target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.icClose = null;
    target.imgNotification = null;
    target.progressBar = null;
  }
}
