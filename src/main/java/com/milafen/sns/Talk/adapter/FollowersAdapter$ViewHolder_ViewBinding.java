/*
 * Finds the single image view of a gallery row by its id and stores it in the holder's field;
 * unbind nulls that field again and may run only once.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class FollowersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowersAdapter.ViewHolder target;

  @UiThread
  public FollowersAdapter$ViewHolder_ViewBinding(FollowersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // class, so the row layout must contain all five ids.
    target.imgUserProfile = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserProfile'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", BariolBold.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolRegular.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolRegular.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FollowersAdapter.ViewHolder target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserProfile = null;
    target.txtUserName = null;
    target.txtCountry = null;
    target.txtDate = null;
    target.viewForeground = null;
  }
}
