package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;

/**
 * Binds imgImage from the item view and clears it again on unbind.
 */
public class FollowersImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowersImageAdapter.ViewHolder target;

  @UiThread
  public FollowersImageAdapter$ViewHolder_ViewBinding(FollowersImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowersImageAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
  }
}
