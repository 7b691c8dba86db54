/*
 * Fills the five view fields of a PaymentsAdapter.ViewHolder from its inflated row and clears them
 * again in unbind. The image field uses the RoundedImageView type from the makeramen library.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;
import com.makeramen.roundedimageview.RoundedImageView;

public class PaymentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentsAdapter.ViewHolder target;

  @UiThread
  public PaymentsAdapter$ViewHolder_ViewBinding(PaymentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view has another type. The
    // quoted field name goes into the message.
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtBankName'", BariolRegular.class);
    target.txtBranch = Utils.findRequiredViewAsType(source, R.id.txt_branch, "field 'txtBranch'", BariolRegular.class);
    target.txtAccountNumber = Utils.findRequiredViewAsType(source, R.id.txt_account_number, "field 'txtAccountNumber'", BariolRegular.class);
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", RoundedImageView.class);
    target.imgDefaultCheck = Utils.findRequiredViewAsType(source, R.id.img_default_check, "field 'imgDefaultCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind call is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBankName = null;
    target.txtBranch = null;
    target.txtAccountNumber = null;
    target.imgImage = null;
    target.imgDefaultCheck = null;
  }
}
