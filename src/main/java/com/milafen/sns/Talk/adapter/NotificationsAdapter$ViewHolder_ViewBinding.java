/*
 * Fills the view fields of a NotificationsAdapter.ViewHolder from its inflated row and later
 * clears them. The constructor looks up each of the five views by id in the source row and casts
 * it to the field's type. unbind drops those references and may run only once per binding.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.RoundedImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  @UiThread
  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type. The
    // quoted field name goes into that error message.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", RoundedImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolBold.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'txtSubTitle'", BariolBold.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", BariolRegular.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    // this.target is nulled before the fields, so a second unbind call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.txtTitle = null;
    target.txtSubTitle = null;
    target.txtContent = null;
    target.txtDate = null;
  }
}
