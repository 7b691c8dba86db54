/*
 * Connects the nine fields of PremiumUsersAdapter.ViewHolder to views in the inflated premium-user
 * row, and nulls them on unbind. Every lookup runs eagerly in the constructor and throws if an id
 * is missing or has a different view class. The holder's constructor attaches a click listener to
 * lytMain right after binding, so lytMain must resolve here. unbind may run only once; a second
 * call finds target already null and throws.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.CircleImageView;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.makeramen.roundedimageview.RoundedImageView;

public class PremiumUsersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PremiumUsersAdapter.ViewHolder target;

  public PremiumUsersAdapter$ViewHolder_ViewBinding(PremiumUsersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BariolBold.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", BariolRegular.class);
    // imgWallpaper resolves to the makeramen RoundedImageView, not the app's own RoundedImageView
    // used in photo rows, so the layout must declare that class for this id.
    target.imgWallpaper = Utils.findRequiredViewAsType(source, R.id.img_wallpaper, "field 'imgWallpaper'", RoundedImageView.class);
    target.imgFavourite = Utils.findRequiredViewAsType(source, R.id.img_favourite, "field 'imgFavourite'", ImageView.class);
    target.txtLikesLabel = Utils.findRequiredViewAsType(source, R.id.txt_likes_label, "field 'txtLikesLabel'", BariolBold.class);
    target.txtLikes = Utils.findRequiredViewAsType(source, R.id.txt_likes, "field 'txtLikes'", BariolBold.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", CircleImageView.class);
    target.imgOnlineStatus = Utils.findRequiredViewAsType(source, R.id.img_online_status, "field 'imgOnlineStatus'", ImageView.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PremiumUsersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtCountry = null;
    target.imgWallpaper = null;
    target.imgFavourite = null;
    target.txtLikesLabel = null;
    target.txtLikes = null;
    target.imgProfilePic = null;
    target.imgOnlineStatus = null;
    target.lytMain = null;
  }
}
