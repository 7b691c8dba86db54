/*
 * Fills a reward history row's category, reward and date views when its ViewHolder is built, and
 * nulls them in unbind(). The field names, including txtRewatd, must match the holder's
 * declarations for this to compile.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;

/**
 * Fills the three reward history columns from source. Each lookup throws if its id is missing or
 * the view has another class.
 */
public class RewardHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardHistoryAdapter.ViewHolder target;

  public RewardHistoryAdapter$ViewHolder_ViewBinding(RewardHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txtCategory'", BariolBold.class);
    target.txtRewatd = Utils.findRequiredViewAsType(source, R.id.txt_rewatd, "field 'txtRewatd'", BariolBold.class);
    // Every lookup runs in the constructor, so a row layout missing any of the three ids fails as
    // soon as a holder is created.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BariolBold.class);
  }

  @Override
  public void unbind() {
    RewardHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() fail at the check above instead of running
    // twice.
    this.target = null;

    target.txtCategory = null;
    target.txtRewatd = null;
    target.txtDate = null;
  }
}
