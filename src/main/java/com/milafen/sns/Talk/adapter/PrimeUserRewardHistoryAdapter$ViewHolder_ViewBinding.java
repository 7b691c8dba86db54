/*
 * Connects the four fields of PrimeUserRewardHistoryAdapter.ViewHolder to views in a
 * reward-history row, and clears them on unbind. Lookups run once in the constructor and throw if
 * an id is missing or has another view class. The spelling txtRewatd / txt_rewatd has to match
 * both the holder field and the layout id. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

public class PrimeUserRewardHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrimeUserRewardHistoryAdapter.ViewHolder target;

  public PrimeUserRewardHistoryAdapter$ViewHolder_ViewBinding(
      PrimeUserRewardHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txtCategory'", BariolBold.class);
    target.txtRewatd = Utils.findRequiredViewAsType(source, R.id.txt_rewatd, "field 'txtRewatd'", BariolBold.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", BariolBold.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrimeUserRewardHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCategory = null;
    target.txtRewatd = null;
    target.txtStatus = null;
    target.imgStatus = null;
  }
}
