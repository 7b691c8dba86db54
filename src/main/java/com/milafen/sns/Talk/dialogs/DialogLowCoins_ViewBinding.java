/*
 * Binds the low-coins dialog's five views and its click handling; ButterKnife.bind(this) in the
 * dialog's onCreate is what builds this object. The constructor finds each view by id and stores
 * it in the dialog's field. For the four clickable views it also installs a debouncing listener
 * that forwards to onViewClicked, and keeps each view so unbind can detach it. unbind clears both
 * the dialog's fields and those listeners, and may run only once.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogLowCoins_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private DialogLowCoins target;

  /**
   * The clickable views are kept apart from the dialog's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  private View btnBuyCoinsView;
  private View btnCancelView;
  private View btnFreeCoinView;
  private View icCloseView;

  public DialogLowCoins_ViewBinding(DialogLowCoins target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DialogLowCoins_ViewBinding(final DialogLowCoins target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, using the quoted text to name the
    // field; the typed and cast variants also throw if the view has another class.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", BariolRegular.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_coins, "field 'btnBuyCoins' and method 'onViewClicked'");
    target.btnBuyCoins = Utils.castView(view, R.id.btn_buy_coins, "field 'btnBuyCoins'", AdamCgPro.class);
    btnBuyCoinsView = view;
    // The debouncing listener drops further clicks until the current one is handled. It passes the
    // clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", AdamCgPro.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_free_coin, "field 'btnFreeCoin' and method 'onViewClicked'");
    target.btnFreeCoin = Utils.castView(view, R.id.btn_free_coin, "field 'btnFreeCoin'", AdamCgPro.class);
    btnFreeCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    icCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogLowCoins target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.btnBuyCoins = null;
    target.btnCancel = null;
    target.btnFreeCoin = null;
    target.icClose = null;

    // Detaching the listeners drops their references to the dialog held by the views.
    btnBuyCoinsView.setOnClickListener(null);
    btnBuyCoinsView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnFreeCoinView.setOnClickListener(null);
    btnFreeCoinView = null;
    icCloseView.setOnClickListener(null);
    icCloseView = null;
  }
}
