/*
 * Builds and tears down the one view reference of a ProfilePhotoAdapter row: the constructor fills
 * the holder's field from the inflated row, and unbind() clears it once.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.RoundedImageView;

/**
 * Fills imgImage on a ProfilePhotoAdapter.ViewHolder. The lookup throws if img_image is missing
 * or is not a RoundedImageView.
 */
public class ProfilePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfilePhotoAdapter.ViewHolder target;

  public ProfilePhotoAdapter$ViewHolder_ViewBinding(ProfilePhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    ProfilePhotoAdapter.ViewHolder target = this.target;
    // A second unbind() throws instead of doing nothing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
  }
}
