/*
 * Binds and releases the six views of a user row held by ExploreWorldUsersAdapter.ViewHolder: each
 * is looked up by id in the inflated row, checked against its class and stored on the holder, and
 * unbind sets them all back to null.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.makeramen.roundedimageview.RoundedImageView;

public class ExploreWorldUsersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExploreWorldUsersAdapter.ViewHolder target;

  public ExploreWorldUsersAdapter$ViewHolder_ViewBinding(ExploreWorldUsersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", RoundedImageView.class);
    target.imgOnlineStatus = Utils.findRequiredViewAsType(source, R.id.img_online_status, "field 'imgOnlineStatus'", ImageView.class);
    target.icGender = Utils.findRequiredViewAsType(source, R.id.ic_gender, "field 'icGender'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BariolRegular.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", BariolRegular.class);
    // lytMain is the view the holder's click listener is attached to, so it must be bound here
    // before that listener is set.
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreWorldUsersAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice: target is nulled on the first call, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfilePic = null;
    target.imgOnlineStatus = null;
    target.icGender = null;
    target.txtName = null;
    target.txtAge = null;
    target.lytMain = null;
  }
}
