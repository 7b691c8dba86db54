package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;

/**
 * Fills the sticker ViewHolder's image and loading indicator. Each lookup throws if the view is
 * missing or has a different type.
 */
public class StickersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickersAdapter.ViewHolder target;

  public StickersAdapter$ViewHolder_ViewBinding(StickersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgSticker = Utils.findRequiredViewAsType(source, R.id.img_sticker, "field 'imgSticker'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StickersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSticker = null;
    target.progressBar = null;
  }
}
