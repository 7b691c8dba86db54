/*
 * Finds the notification dialog's eight views by id in the given root and stores them in the
 * dialog's fields, then clears them again in unbind. No click listeners are bound here; the dialog
 * sets its own close handler after binding.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogNotification_ViewBinding implements Unbinder {
  private DialogNotification target;

  public DialogNotification_ViewBinding(DialogNotification target) {
    // The decor view holds the layout only after setContentView, which is why the dialog binds
    // after that call.
    this(target, target.getWindow().getDecorView());
  }

  public DialogNotification_ViewBinding(DialogNotification target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the quoted text
    // names the field in the message.
    target.icLogo = Utils.findRequiredViewAsType(source, R.id.ic_logo, "field 'icLogo'", ImageView.class);
    target.txtTalk = Utils.findRequiredViewAsType(source, R.id.txt_talk, "field 'txtTalk'", BariolBold.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", BariolRegular.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.lytImage = Utils.findRequiredViewAsType(source, R.id.lyt_image, "field 'lytImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialogNotification target = this.target;
    // Clearing twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icLogo = null;
    target.txtTalk = null;
    target.txtTitle = null;
    target.txtMessage = null;
    target.imgNotification = null;
    target.progressBar = null;
    target.imgClose = null;
    target.lytImage = null;
  }
}
