/*
 * Binds the six view fields of the pending-friend row holder by looking up each id in the row view
 * and casting it to the field's type, then sets all six back to null on unbind. The binding holds
 * its holder only until unbind, and unbind can run only once. The quoted field names appear in the
 * error raised when a required view is absent.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class FriendRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendRequestAdapter.ViewHolder target;

  public FriendRequestAdapter$ViewHolder_ViewBinding(FriendRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, so a layout change fails as soon as the row is created.
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserProfile'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", BariolBold.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolRegular.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolRegular.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
    target.imgDeliveredStatus = Utils.findRequiredViewAsType(source, R.id.img_delivered_status, "field 'imgDeliveredStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendRequestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserProfile = null;
    target.txtUserName = null;
    target.txtCountry = null;
    target.txtDate = null;
    target.viewForeground = null;
    target.imgDeliveredStatus = null;
  }
}
