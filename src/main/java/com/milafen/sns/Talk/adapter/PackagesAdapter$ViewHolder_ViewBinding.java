/*
 * Fills the five view fields of a PackagesAdapter.ViewHolder from its inflated row by id, and
 * clears them again in unbind.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class PackagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackagesAdapter.ViewHolder target;

  @UiThread
  public PackagesAdapter$ViewHolder_ViewBinding(PackagesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view is not of the given type.
    // The quoted text names the field in that error.
    target.imgWallet = Utils.findRequiredViewAsType(source, R.id.img_wallet, "field 'imgWallet'", ImageView.class);
    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txt_coins, "field 'txtCoins'", BariolBold.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", BariolBold.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", RelativeLayout.class);
    target.lytBottom = Utils.findRequiredViewAsType(source, R.id.lyt_bottom, "field 'lytBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, since this.target is cleared before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWallet = null;
    target.txtCoins = null;
    target.txtAmount = null;
    target.buy = null;
    target.lytBottom = null;
  }
}
