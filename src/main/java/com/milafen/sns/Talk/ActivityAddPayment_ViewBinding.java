/*
 * Connects the add-payment activity's views to its fields and routes taps on the back and proceed
 * buttons to onViewClicked; unbind undoes all of it. Each lookup is required, so if any of the six
 * ids is absent from the layout, binding fails with a message naming the field.
 */
package com.milafen.sns.Talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.util.ui.editText.BariolRegular;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;

public class ActivityAddPayment_ViewBinding implements Unbinder {
  private ActivityAddPayment target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View view7f0900b9;

  /**
   * Kept so that unbind can detach the proceed button's listener.
   */
  private View view7f0900dd;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public ActivityAddPayment_ViewBinding(ActivityAddPayment target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddPayment_ViewBinding(final ActivityAddPayment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view7f0900b9 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spinnerBank = Utils.findRequiredViewAsType(source, R.id.spinner_bank, "field 'spinnerBank'", Spinner.class);
    target.spinnerBranch = Utils.findRequiredViewAsType(source, R.id.spinner_branch, "field 'spinnerBranch'", Spinner.class);
    target.edtAccountNumber = Utils.findRequiredViewAsType(source, R.id.edt_account_number, "field 'edtAccountNumber'", BariolRegular.class);
    target.edtAccountHolderName = Utils.findRequiredViewAsType(source, R.id.edt_account_holder_name, "field 'edtAccountHolderName'", BariolRegular.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'onViewClicked'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", AdamCgPro.class);
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddPayment target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.spinnerBank = null;
    target.spinnerBranch = null;
    target.edtAccountNumber = null;
    target.edtAccountHolderName = null;
    target.btnProceed = null;

    // Removing the listeners stops the buttons from keeping references to the activity.
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
