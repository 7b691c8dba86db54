/*
 * Binds the views of one gift row to its holder: the sticker image, a Lottie loading animation and
 * the coin amount text. Each view is looked up by id as a required view of the given type, and
 * unbind nulls the three fields, allowing only one unbind per binding.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

public class GiftsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftsAdapter.ViewHolder target;

  public GiftsAdapter$ViewHolder_ViewBinding(GiftsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here, and the quoted field name appears in the error.
    target.imgSticker = Utils.findRequiredViewAsType(source, R.id.img_sticker, "field 'imgSticker'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", LottieAnimationView.class);
    target.txtGiftAmount = Utils.findRequiredViewAsType(source, R.id.txt_gift_amount, "field 'txtGiftAmount'", AdamCgPro.class);
  }

  @Override
  public void unbind() {
    GiftsAdapter.ViewHolder target = this.target;
    // The target was nulled by the first unbind, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSticker = null;
    target.progressBar = null;
    target.txtGiftAmount = null;
  }
}
