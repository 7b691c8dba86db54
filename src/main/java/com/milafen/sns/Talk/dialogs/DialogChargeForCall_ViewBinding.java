/*
 * Connects DialogChargeForCall's annotated fields to the views in its layout and releases them
 * again. The one-argument constructor searches the dialog window's decor view, and the
 * two-argument one searches any root it is given. setContentView must therefore have run first, or
 * the required lookups fail.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

public class DialogChargeForCall_ViewBinding implements Unbinder {
  private DialogChargeForCall target;

  public DialogChargeForCall_ViewBinding(DialogChargeForCall target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogChargeForCall_ViewBinding(DialogChargeForCall target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view is not the stated
    // type, and the message names the field; txtCoinAmount is filled here as well.
    target.txtCoinAmount = Utils.findRequiredViewAsType(source, R.id.txt_coin_amount, "field 'txtCoinAmount'", BariolRegular.class);
    target.txtMaleCoinAmount = Utils.findRequiredViewAsType(source, R.id.txt_male_coin_amount, "field 'txtMaleCoinAmount'", BariolRegular.class);
    target.txtFemaleCoinAmount = Utils.findRequiredViewAsType(source, R.id.txt_female_coin_amount, "field 'txtFemaleCoinAmount'", BariolRegular.class);
    target.icClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'icClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogChargeForCall target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoinAmount = null;
    target.txtMaleCoinAmount = null;
    target.txtFemaleCoinAmount = null;
    target.icClose = null;
  }
}
