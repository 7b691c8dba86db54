/*
 * Connects ActivityPayment's annotated fields and click handler to the views of its layout. The
 * constructor finds each view by id, casts it to its field's type and assigns it, and sends taps
 * on the back and add-account views to onViewClicked through debouncing listeners. unbind undoes
 * this by nulling the fields and detaching both listeners, and it may run only once.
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

public class ActivityPayment_ViewBinding implements Unbinder {
  private ActivityPayment target;

  /**
   * Both clickable views are kept so unbind can remove the listeners set on them.
   */
  private View btnBackView;
  private View btnAddAccountView;

  public ActivityPayment_ViewBinding(ActivityPayment target) {
    // Without a given source view, the window's decor view is searched, which holds the content
    // view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPayment_ViewBinding(final ActivityPayment target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method, so an error about a missing view shows
    // what needed it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ryPaymentsList = Utils.findRequiredViewAsType(source, R.id.ry_payments_list, "field 'ryPaymentsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_account, "field 'btnAddAccount' and method 'onViewClicked'");
    target.btnAddAccount = Utils.castView(view, R.id.btn_add_account, "field 'btnAddAccount'", AdamCgPro.class);
    btnAddAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtNoAccounts = Utils.findRequiredViewAsType(source, R.id.txt_no_accounts, "field 'txtNoAccounts'", BariolRegular.class);
  }

  @Override
  public void unbind() {
    ActivityPayment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.ryPaymentsList = null;
    target.btnAddAccount = null;
    target.txtNoAccounts = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAddAccountView.setOnClickListener(null);
    btnAddAccountView = null;
  }
}
