/*
 * Fills the six view fields of a DialogSetProfilePhoto from its layout and empties them on
 * unbind(). A missing id, or a view of the wrong type, stops binding with an exception.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogSetProfilePhoto_ViewBinding implements Unbinder {
  private DialogSetProfilePhoto target;

  @UiThread
  public DialogSetProfilePhoto_ViewBinding(DialogSetProfilePhoto target) {
    // Without an explicit root, views are found in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSetProfilePhoto_ViewBinding(DialogSetProfilePhoto target, View source) {
    this.target = target;

    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", BariolBold.class);
    target.txtSetAsProfilePicture = Utils.findRequiredViewAsType(source, R.id.txt_set_as_profile_picture, "field 'txtSetAsProfilePicture'", BariolRegular.class);
    target.txtSetAsWallpaper = Utils.findRequiredViewAsType(source, R.id.txt_set_as_wallpaper, "field 'txtSetAsWallpaper'", BariolRegular.class);
    // The divider is kept as a plain View, so it is looked up without a type check.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", BariolRegular.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", BariolRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSetProfilePhoto target = this.target;
    // Clearing target before the fields makes a repeated unbind() throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeading = null;
    target.txtSetAsProfilePicture = null;
    target.txtSetAsWallpaper = null;
    target.dividerTop = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}
