/*
 * Wires the transaction activity's list, buttons and text views to its layout. The back, purchase
 * and redeem views all route clicks to the same onViewClicked method, which branches on the view
 * id. Plain fields are looked up with a type check in one step. Clickable views are fetched
 * untyped, cast into the field, kept here and given a debouncing listener. unbind may run only
 * once; it nulls every field on the activity and removes all three listeners.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class ActivityTransaction_ViewBinding implements Unbinder {
  private ActivityTransaction target;

  /**
   * These references exist only so unbind can detach the listeners; the activity's own fields are
   * nulled separately.
   */
  private View btnBackView;
  private View btnPurchaseView;
  private View btnRedeemView;

  public ActivityTransaction_ViewBinding(ActivityTransaction target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityTransaction_ViewBinding(final ActivityTransaction target, View source) {
    this.target = target;

    View view;
    target.ryTransactionsList = Utils.findRequiredViewAsType(source, R.id.ry_transactions_list, "field 'ryTransactionsList'", RecyclerView.class);
    // The message names both the field and the method, so a missing id reports every binding that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Each button gets its own listener instance, but all of them pass the clicked view through to
    // one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purchase, "field 'btnPurchase' and method 'onViewClicked'");
    target.btnPurchase = Utils.castView(view, R.id.btn_purchase, "field 'btnPurchase'", AdamCgPro.class);
    btnPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btnRedeem' and method 'onViewClicked'");
    target.btnRedeem = Utils.castView(view, R.id.btn_redeem, "field 'btnRedeem'", AdamCgPro.class);
    btnRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If either of these views is missing or has the wrong type, the constructor throws before
    // returning, so a bound activity always has every field set.
    target.txtTotalCoins = Utils.findRequiredViewAsType(source, R.id.txt_total_coins, "field 'txtTotalCoins'", AdamCgPro.class);
    target.txtNoTransactions = Utils.findRequiredViewAsType(source, R.id.txt_no_transactions, "field 'txtNoTransactions'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    ActivityTransaction target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryTransactionsList = null;
    target.btnBack = null;
    target.btnPurchase = null;
    target.btnRedeem = null;
    target.txtTotalCoins = null;
    target.txtNoTransactions = null;

    // Listeners are removed after the fields are nulled; the views are still reachable through the
    // local references kept here.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPurchaseView.setOnClickListener(null);
    btnPurchaseView = null;
    btnRedeemView.setOnClickListener(null);
    btnRedeemView = null;
  }
}
