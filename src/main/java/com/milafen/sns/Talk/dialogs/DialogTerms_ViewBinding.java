/*
 * ButterKnife binding for DialogTerms: the constructor looks up the terms text and OK button in a
 * root view, stores them in the dialog's fields and sends OK taps to onViewClicked. unbind clears
 * them once.
 */
package com.milafen.sns.Talk.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.AdamCgPro;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

/**
 * Binds the terms text and the OK button of DialogTerms; OK taps go to onViewClicked.
 */
public class DialogTerms_ViewBinding implements Unbinder {
  private DialogTerms target;

  private View btnOkView;

  public DialogTerms_ViewBinding(DialogTerms target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogTerms_ViewBinding(final DialogTerms target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // BariolRegular.
    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txtTerms'", BariolRegular.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AdamCgPro.class);
    // The button view is kept so unbind can remove the listener set on it.
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogTerms target = this.target;
    // A second call finds target already null and fails here, so bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTerms = null;
    target.btnOk = null;

    // Removing the listener drops the anonymous class that holds the dialog from the button.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
