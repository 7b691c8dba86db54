/*
 * Connects the imgImage field of PhotosAdapter.ViewHolder to the R.id.img_image view of an
 * inflated photo row, and clears it on unbind; creating the binding performs the lookup.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.imageView.RoundedImageView;

public class PhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotosAdapter.ViewHolder target;

  public PhotosAdapter$ViewHolder_ViewBinding(PhotosAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no such id or the view is not a
    // RoundedImageView.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    PhotosAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
  }
}
